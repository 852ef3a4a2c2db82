/*
 * Popup for choosing one of four room layouts, shared through the static RoomUtil.roomLayout. The
 * constructor highlights the current value without notifying anyone. A tap on an option stores the
 * new value, tells the owner through LayoutClick.clickLayout and swaps the four icons so that only
 * the chosen one shows its selected drawable. The close icon only notifies the owner through
 * LayoutClick.close, and dismiss restores the activity window's alpha.
 */
package cn.wx.rtcs.view.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.wx.rtcs.R;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.UIUtil;

/**
 * description ：布局
 */
public class RoomLayoutPop extends PopupWindow {

    private Context context;
    private final ImageView ivClose;
    private final ImageView ivTop;
    private final ImageView ivRight;
    private final ImageView ivLeft;
    private final ImageView ivFree;
    /**
     * Owner callbacks: close comes from the close icon, and clickLayout follows each real layout
     * change.
     */
    private LayoutClick layoutClick;

    public RoomLayoutPop(Context context, LayoutClick layoutClick) {
        this.context = context;
        this.layoutClick = layoutClick;
        @SuppressLint("InflateParams") View contentView = View.inflate(context, R.layout.pop_room_layout, null);

        //初始化
        ivClose = contentView.findViewById(R.id.iv_close);
        ivTop = contentView.findViewById(R.id.iv_top);
        ivRight = contentView.findViewById(R.id.iv_right);
        ivLeft = contentView.findViewById(R.id.iv_left);
        ivFree = contentView.findViewById(R.id.iv_free);

        //默认布局
        setSelectViewDefault(RoomUtil.roomLayout);

        //事件监听
        clickListener();

        setContentView(contentView);
        // Size comes from dimension resources, converted to pixels.
        setWidth((int) context.getResources().getDimension(R.dimen.dp_276));
        setHeight((int) context.getResources().getDimension(R.dimen.dp_258));
        // Non-focusable and not outside-touchable, so the pop stays open while the user keeps
        // working in the activity.
        setFocusable(false);
        //设置true，点击外部消失
        setOutsideTouchable(false);
        //设置背景透明
        setBackgroundDrawable(new ColorDrawable());
    }

    private void clickListener() {
        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon does not dismiss the pop by itself; it closes only if the owner
                // dismisses it.
                layoutClick.close();
            }
        });
        //上
        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectView(RoomUtil.ROOM_LAYOUT_TOP);
            }
        });
        //右
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectView(RoomUtil.ROOM_LAYOUT_RIGHT);
            }
        });
        //左
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectView(RoomUtil.ROOM_LAYOUT_LEFT);
            }
        });
        //自由
        ivFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The free option stores ROOM_LAYOUT_HIDE, the constant that both setSelectView
                // and setSelectViewDefault pair with the free icons.
                setSelectView(RoomUtil.ROOM_LAYOUT_HIDE);
            }
        });
    }

    /**
     * 设置布局
     */
    private void setSelectView(int type) {
        // Tapping the current layout returns early, so clickLayout is not called again for the
        // same value.
        if (RoomUtil.roomLayout == type) {
            return;
        }
        // Stored before clickLayout, which takes no argument, so an owner reading
        // RoomUtil.roomLayout inside the callback sees the new layout. A type that matches none of
        // the four constants is still stored, but it triggers no callback and leaves the icons
        // unchanged.
        RoomUtil.roomLayout = type;
        // Each branch notifies first, then sets all four icons: the selected drawable on the
        // chosen one and plain drawables on the other three, so no earlier highlight survives.
        if (type == RoomUtil.ROOM_LAYOUT_TOP) {
            layoutClick.clickLayout();
            ivTop.setImageResource(R.drawable.room_layout_top_select);
            ivLeft.setImageResource(R.drawable.room_layout_left);
            ivRight.setImageResource(R.drawable.room_layout_right);
            ivFree.setImageResource(R.drawable.room_layout_free);
        } else if (type == RoomUtil.ROOM_LAYOUT_RIGHT) {
            layoutClick.clickLayout();
            ivTop.setImageResource(R.drawable.room_layout_top);
            ivLeft.setImageResource(R.drawable.room_layout_left);
            ivRight.setImageResource(R.drawable.room_layout_right_select);
            ivFree.setImageResource(R.drawable.room_layout_free);
        } else if (type == RoomUtil.ROOM_LAYOUT_LEFT) {
            layoutClick.clickLayout();
            ivTop.setImageResource(R.drawable.room_layout_top);
            ivLeft.setImageResource(R.drawable.room_layout_left_select);
            ivRight.setImageResource(R.drawable.room_layout_right);
            ivFree.setImageResource(R.drawable.room_layout_free);
        } else if (type == RoomUtil.ROOM_LAYOUT_HIDE) {
            layoutClick.clickLayout();
            ivTop.setImageResource(R.drawable.room_layout_top);
            ivLeft.setImageResource(R.drawable.room_layout_left);
            ivRight.setImageResource(R.drawable.room_layout_right);
            ivFree.setImageResource(R.drawable.room_layout_free_select);
        }
    }

    //默认布局
    private void setSelectViewDefault(int value) {

        // Same icon mapping as setSelectView, but with no early return and no callback, so opening
        // the pop does not announce a change; an unknown value leaves the icons from the inflated
        // layout.
        if (value == RoomUtil.ROOM_LAYOUT_TOP) {
            ivTop.setImageResource(R.drawable.room_layout_top_select);
            ivLeft.setImageResource(R.drawable.room_layout_left);
            ivRight.setImageResource(R.drawable.room_layout_right);
            ivFree.setImageResource(R.drawable.room_layout_free);
        } else if (value == RoomUtil.ROOM_LAYOUT_RIGHT) {
            ivTop.setImageResource(R.drawable.room_layout_top);
            ivLeft.setImageResource(R.drawable.room_layout_left);
            ivRight.setImageResource(R.drawable.room_layout_right_select);
            ivFree.setImageResource(R.drawable.room_layout_free);
        } else if (value == RoomUtil.ROOM_LAYOUT_LEFT) {
            ivTop.setImageResource(R.drawable.room_layout_top);
            ivLeft.setImageResource(R.drawable.room_layout_left_select);
            ivRight.setImageResource(R.drawable.room_layout_right);
            ivFree.setImageResource(R.drawable.room_layout_free);
        } else if (value == RoomUtil.ROOM_LAYOUT_HIDE) {
            ivTop.setImageResource(R.drawable.room_layout_top);
            ivLeft.setImageResource(R.drawable.room_layout_left);
            ivRight.setImageResource(R.drawable.room_layout_right);
            ivFree.setImageResource(R.drawable.room_layout_free_select);
        }
    }

    //设置窗口
    public void show(View view) {
        // Anchored at the bottom centre of the anchor's window and lifted by UIUtil.muchY plus
        // dp_28 in pixels; for example, with muchY at 40 and dp_28 resolving to 56, the pop sits
        // 96 px above the bottom.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, UIUtil.muchY + (int) context.getResources().getDimension(R.dimen.dp_28));
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Alpha is set to full opacity rather than dimmed, so the activity behind stays fully
        // visible.
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Restores full window opacity on every close.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public interface LayoutClick {

        void close();

        void clickLayout();
    }
}
