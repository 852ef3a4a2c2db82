/*
 * Builds a small drop-down menu of up to four text options for a class item, shown or hidden
 * according to two flags passed to the constructor. Every option tap is handed to the caller's
 * listener, and each option turns red while pressed and grey again on release. The popup sizes
 * itself from resources and closes on outside touches. Showing and dismissing both reset the host
 * Activity's window alpha to full.
 */
package cn.wx.rtcs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.wx.rtcs.R;

public class ClassMorePop extends PopupWindow implements View.OnClickListener {
    private TextView tvNo1;
    private TextView tvNo2;
    private TextView tvNo3;
    private TextView tvNo4;
    private Context context;
    private View.OnClickListener mOnclick;

    public ClassMorePop(Context context
            , View.OnClickListener onclick, boolean isAddMode, boolean isEnrole) {
        this.context = context;
        this.mOnclick = onclick;
        //绘制视图
        View view = View.inflate(context, R.layout.pop_class_more, null);
        tvNo1 = view.findViewById(R.id.tv_1);
        tvNo2 = view.findViewById(R.id.tv_2);
        tvNo3 = view.findViewById(R.id.tv_3);
        tvNo4 = view.findViewById(R.id.tv_4);
        // Taps go to the caller's listener, not to this class's empty onClick, so the caller must
        // tell the options apart by view id (tv_1 to tv_4).
        tvNo1.setOnClickListener(mOnclick);
        tvNo2.setOnClickListener(mOnclick);
        tvNo3.setOnClickListener(mOnclick);
        tvNo4.setOnClickListener(mOnclick);
        // All four options start hidden and only the flags below reveal any. tv_3 and tv_4 stay
        // hidden in every case this constructor covers.
        tvNo1.setVisibility(View.GONE);
        tvNo2.setVisibility(View.GONE);
        tvNo3.setVisibility(View.GONE);
        tvNo4.setVisibility(View.GONE);
        //设置所有按钮的触摸效果
        setTouchColor(tvNo1);
        setTouchColor(tvNo2);
        setTouchColor(tvNo3);
        setTouchColor(tvNo4);
        //判断是新增还是维护状态
        if (isAddMode) {
            tvNo1.setText("编辑");
            tvNo2.setText("取消");
            tvNo1.setVisibility(View.VISIBLE);
            tvNo2.setVisibility(View.VISIBLE);
        }
        // This runs after the add-mode branch. With isAddMode true and isEnrole false, tv_1 ends
        // up reading "取消报名" and tv_2 still reads "取消". With isAddMode false and isEnrole true, no
        // option is visible.
        if (!isEnrole) {
            tvNo1.setText("取消报名");
            tvNo1.setVisibility(View.VISIBLE);
        }
        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth((int) context.getResources().getDimension(R.dimen.dp_112));
        //设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Together with the background drawable set below, this lets a touch outside the popup
        // close it.
        this.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为透明
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onClick(View v) {
    }

    //设置按钮的触摸颜色
    private void setTouchColor(TextView textView) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 按下为压 抬起为恢复
                // 为按钮绑定按下抬起事件监听器...
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        textView.setTextColor(context.getResources().getColor(R.color.color_DE6F6F));
                        break;
                    case MotionEvent.ACTION_UP:
                        textView.setTextColor(context.getResources().getColor(R.color.color_333333));
                        break;
                }
                // Returning false leaves the event unconsumed, so the caller's click listener
                // still fires after the colour change.
                return false;
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // The context must be an Activity or this cast throws. Alpha is set to 1 here, so the
        // screen behind stays undimmed while the menu shows.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

}
