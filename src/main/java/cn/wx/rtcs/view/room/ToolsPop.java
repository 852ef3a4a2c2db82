/*
 * Shows a small tools popup with one entry; tapping it closes the popup and then calls
 * ToolsListener.onClickSJXZ. The context must be an Activity, because show and dismiss cast it to
 * reset the window alpha to 1.
 */
package cn.wx.rtcs.view.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.wx.rtcs.R;
import cn.wx.view.utils.ScreenUtils;

/**
 * @description 房间工具弹框
 */
public class ToolsPop extends PopupWindow {
    private Context context;
    private ToolsListener toolsListener;
    public ToolsPop(Context context,ToolsListener toolsListener){
        this.context = context;
        this.toolsListener = toolsListener;
        View view = View.inflate(context, R.layout.pop_room_tools, null);
        View tvSjxz = view.findViewById(R.id.tv_sjxr);
        tvSjxz.setOnClickListener(v -> {
            // Closes before the listener runs, so the popup is already gone when onClickSJXZ
            // executes.
            dismiss();
            toolsListener.onClickSJXZ();
        });

        setContentView(view);
        setWidth((int) context.getResources().getDimension(R.dimen.dp_84));
        setHeight((int) context.getResources().getDimension(R.dimen.dp_84));
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void show(View anchor){
        // For a popup 84dp tall, -(anchor height + 84dp)/2 centres it vertically on the anchor: a
        // 48px anchor at density 2 gives -(48 + 168)/2 = -108px, placing both centres 24px above
        // the anchor's bottom.
        showAsDropDown(anchor, -ScreenUtils.dip2px(context,92),-(anchor.getHeight() + ScreenUtils.dip2px(context,84)) / 2);

        WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
        params.alpha = 1;
        ((Activity)context).getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
        params.alpha = 1;
        ((Activity)context).getWindow().setAttributes(params);
    }

    public interface ToolsListener{
        void onClickSJXZ();
    }
}
