/*
 * Shows a centred popup for one upcoming course with its name, start–end time, length and lecturer
 * from the DataBean. The two buttons each dismiss the popup first and then call the matching
 * listener, cancel for "稍后" and confirm for "进入课堂". The layout pop_remind_course must hold the
 * five view ids used here.
 */
package cn.wx.rtcs.view;

import android.content.Context;
import android.widget.TextView;

import cn.wx.net.bean.RemindCourseResp;
import cn.wx.rtcs.R;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Reminder of a course about to start: "稍后" closes it, "进入课堂" closes it and goes on to the room.
 */
public class RemindCoursePop extends CenterPopupView {
    private final RemindCourseResp.DataBean dataBean;
    private final OnCancelListener cancelListener;
    private final OnConfirmListener confirmListener;

    public RemindCoursePop(Context context, RemindCourseResp.DataBean dataBean, OnCancelListener cancelListener, OnConfirmListener confirmListener) {
        super(context);
        this.dataBean = dataBean;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_remind_course;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_csname)).setText(dataBean.getCourseName());
        ((TextView) findViewById(R.id.tv_cstime)).setText(dataBean.getTeachStime() + " - " + dataBean.getTeachEtime());
        ((TextView) findViewById(R.id.tv_lecturer)).setText(dataBean.getLengthString() + " | " + dataBean.getLecturerName());
        // Dismissing before the callback means the popup is already closing when the listener
        // moves on to another screen.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            cancelListener.onCancel();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            confirmListener.onConfirm();
        });
    }
}
