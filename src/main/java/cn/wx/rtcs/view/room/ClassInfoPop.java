/*
 * Course information popup showing teacher, course name, course number, start time and duration,
 * with a close icon and a button that copies the course number. The constructor stores the values,
 * inflates pop_room_classinfo and fills it once via setTextAndClick. show centers the popup in the
 * anchor's window and sets the duration text again. The context must be an Activity, since show
 * and dismiss cast it to change window alpha.
 */
package cn.wx.rtcs.view.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.wx.rtcs.R;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.TimeUtils;
import cn.wx.view.utils.ToastUtils;

public class ClassInfoPop extends PopupWindow {//课程信息

    private Context context;
    private String teacherName;
    private String className;
    private String classNumber;
    private long startTime;
    private long endTime;
    private String strLenTime;
    private final ImageView ivClose;
    private final TextView tvTeacher;
    private final TextView tvClassname;
    private final TextView tvClassNumber;
    private final TextView tvCopy;
    private final TextView tvStartTime;
    private final TextView tvTimeDuration;

    public ClassInfoPop(Context context,String teacherName,String className,String classNumber,long startTime,long endTime,String strLenTime) {
        this.context = context;
        this.teacherName = teacherName;
        this.className =  className;
        this.classNumber = classNumber;
        this.startTime = startTime;
        this.endTime = endTime;
        this.strLenTime = strLenTime;

        View view = View.inflate(context, R.layout.pop_room_classinfo, null);

        ivClose  = view.findViewById(R.id.iv_close);
        tvTeacher  = view.findViewById(R.id.tv_teacher);
        tvClassname  = view.findViewById(R.id.tv_classname);
        tvClassNumber  = view.findViewById(R.id.tv_class_number);
        tvCopy  = view.findViewById(R.id.tv_copy);
        tvStartTime  = view.findViewById(R.id.tv_start_time);
        tvTimeDuration  = view.findViewById(R.id.tv_time_duration);
        setTextAndClick();
        setContentView(view);
        setWidth((int) context.getResources().getDimension(R.dimen.dp_255));
        // The width is fixed at the dp_255 dimension; the height follows the content.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());

    }

    private void setTextAndClick() {
        tvTeacher.setText(teacherName);
        tvClassname.setText(className);
        tvClassNumber.setText(classNumber);
        // startTime is treated as milliseconds and divided down to seconds for formatting; for
        // example, 90,000 becomes 90.
        tvStartTime.setText(TimeUtils.transTimeSecond(startTime/1000));
        tvTimeDuration.setText(strLenTime);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制并提示
                PackageUtil.copyToClipboard(context,tvClassNumber.getText().toString());
                ToastUtils.showToast(context,"课程号已复制");

            }
        });
    }



    /**
     * Stores the new endTime and applies strLenTime to the duration view again before showing.
     * Gravity.CENTER places the popup in the middle of the anchor's window rather than next to the
     * anchor itself.
     */
    public void show(
            View anchor,long endTime) { //设置弹窗出现的位置
        // 更新时间
        this.endTime = endTime;
        tvTimeDuration.setText(strLenTime);

        showAtLocation(anchor, Gravity.CENTER, 0, 0);

        //设置APP的屏幕透明度
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Window alpha is set to 1f both here and in dismiss, so this popup does not dim the
        // activity.
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 消失回调接口
     */

    @Override
    public void dismiss() {
        super.dismiss();
        //恢复APP的屏幕透明度
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }




}
