/*
 * Shows a draggable popup while answering runs: it counts elapsed seconds and shows how many users
 * have submitted and how many have not. show starts the CountDownTimer, and each tick adds one to
 * currTime and shows it in tvTimer. updateTijiaoNum is called once per submission. The round ends
 * when the end button is tapped or when 99 minutes pass; either way the end callback gets the
 * total and the start data, and an RPC_DATIQI_END group message is sent to the room without
 * saving.
 */
package cn.wx.rtcs.view.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EGSaveType;
import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.DaTiQiStart;
import cn.wx.rtcs.utils.RoomPopDragUtil;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.TimeUtils;
import cn.wx.view.utils.UIUtil;

/**
 * 答题器，答题中的计时、提交人数统计及结束答题
 */
public class DaTiQiEndPop extends PopupWindow {
    private Context context;
    private TextView tvTimer;
    private TextView tvTijiao;
    private TextView tvWeitijiao;
    private TextView tvEnd;
    private DaTiQiEndClick daTiQiEndClick;
    // 计时，最长99分钟
    private int currTime = -1;
    /**
     * Used only as a one-second tick source that counts up; onFinish fires when the 99-minute
     * limit is reached.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(99L * 60L * 1000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            currTime++;
            tvTimer.setText(TimeUtils.seconds2mmss(currTime));
        }

        @Override
        public void onFinish() {
            // dismiss also cancels the timer.
            dismiss();
            daTiQiEndClick.end(totalUserNum, daTiQiStart);
            WxSDKManager.getMsgManager().sendGroupRpcMsg(RoomUtil.roomId,
                    RoomUtil.RPC_DATIQI_END, "".getBytes(), EGSaveType.GSaveT_UnSave, null);
        }
    };
    private int totalUserNum;
    /**
     * Counted locally; the not-submitted figure is derived from it.
     */
    private int tijiaoNum = 0;
    private DaTiQiStart daTiQiStart;

    //初始化固定数据
    public DaTiQiEndPop(Context context, int totalUserNum, DaTiQiStart daTiQiStart, DaTiQiEndClick daTiQiEndClick) {
        this.context = context;
        this.totalUserNum = totalUserNum;
        this.daTiQiStart = daTiQiStart;
        this.daTiQiEndClick = daTiQiEndClick;

        //初始化弹框样式
        View view = View.inflate(context, R.layout.pop_room_datiqi_end, null);
        tvTimer = view.findViewById(R.id.tv_timer);
        tvTijiao = view.findViewById(R.id.tv_tijiao);
        tvWeitijiao = view.findViewById(R.id.tv_weitijiao);
        tvEnd = view.findViewById(R.id.tv_end);

        //事件处理，设置固定数据
        clickListenerAndSetData();

        setContentView(view);
        int popWidth = (int) (context.getResources().getDimension(R.dimen.dp_272));
        int popHeight = (int) (context.getResources().getDimension(R.dimen.dp_276));
        setWidth(popWidth);
        setHeight(popHeight);
        setFocusable(false);//PopupWindow不获取焦点
        setOutsideTouchable(false);//外部点击不关闭
        //透明背景
        setBackgroundDrawable(new ColorDrawable());
        //为popupWindow提供拖动功能
        RoomPopDragUtil.drag(context, this, view, popWidth, popHeight);
    }

    /**
     * Example: with 30 users, after 3 calls the view shows 3 submitted and 27 not submitted.
     */
    public void updateTijiaoNum() {
        tijiaoNum++;
        tvTijiao.setText(String.valueOf(tijiaoNum));
        tvWeitijiao.setText(String.valueOf(totalUserNum - tijiaoNum));
    }

    private void clickListenerAndSetData() {
        tvTijiao.setText(String.valueOf(tijiaoNum));
        // At first every user is counted as not submitted.
        tvWeitijiao.setText(String.valueOf(totalUserNum));
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling first keeps onFinish from calling end and sending the message a
                // second time.
                countDownTimer.cancel();
                daTiQiEndClick.end(totalUserNum, daTiQiStart);
                WxSDKManager.getMsgManager().sendGroupRpcMsg(RoomUtil.roomId,
                        RoomUtil.RPC_DATIQI_END, "".getBytes(), EGSaveType.GSaveT_UnSave, null);
            }
        });
    }

    //显示弹框
    public void show(View anchor) {
        countDownTimer.start();
        // Reset right after start so the count restarts from 0 on each show.
        currTime = -1;
        int x, y;
        if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
            if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
                x = ScreenUtils.dip2px(context, 49F);
            } else {
                x = -ScreenUtils.dip2px(context, 280F);
            }
            y = ScreenUtils.dip2px(context, 276f);
        } else {
            x = UIUtil.getWidthAndHeightToSize(context)[0] - ScreenUtils.dip2px(context, 327f);
            y = ScreenUtils.dip2px(context, 284f);
        }
        showAsDropDown(anchor, x, -y);


        //设置背景透明度
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    //弹框消失
    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelled on every dismiss, so ticks stop however the popup is closed.
        countDownTimer.cancel();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Receives the total user count and the start data given to the constructor.
     */
    public interface DaTiQiEndClick {
        void end(int totalUserNum, DaTiQiStart daTiQiStart);
    }
}
