/*
 * Draggable popup that picks a random member from userList. When RoomUtil.role is "1", the winner
 * is chosen in the constructor and the button steps through three texts. The first tap starts a
 * 100 ms avatar shuffle and broadcasts a start RPC. The second stops it, shows the preselected
 * user, broadcasts an end RPC and records the pick. The third hands the user to RandomClick.stage.
 * When the role is "2", the controls are hidden and the shuffle starts at once, until setStopView
 * shows the chosen user and a 1.5 s timer calls RandomClick.close.
 */
package cn.wx.rtcs.view.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EGSaveType;
import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.GUExtInfoBean;
import cn.wx.rtcs.bean.RandomBean;
import cn.wx.rtcs.utils.ClassRecordUtils;
import cn.wx.rtcs.utils.RoomPopDragUtil;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.quanodor.signal.CGUserInfo;

import java.util.List;
import java.util.Random;

/**
 * description ：随机抽人
 */
public class RandomMemberPop extends PopupWindow {

    private ClassRecordUtils classRecordUtils;
    private Context context;
    /**
     * The winner's id; for role "1" it is replaced in the constructor by a random member, and the
     * stop step shows and broadcasts this id rather than whichever avatar the shuffle showed last.
     */
    private String resultUserId;
    private final ImageView ivClose;
    private final ImageView ivRandomHead;
    private final TextView tvName;
    private final TextView tvBtn;
    private int pos = 0;
    /**
     * Bound to the main looper, so the shuffle runnable can update views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds between shuffle steps, so the avatar changes about ten times a second.
     */
    private long randomTime = 100;
    private RandomClick randomClick;
    private List<CGUserInfo> userList;
    private final int popWidth;
    private final int popHeight;
    /**
     * Set by the stop step's lookup loop and read right after it by addRandom.
     */
    private GUExtInfoBean userResult;
    /**
     * The self-reposting shuffle step, kept as a field so that removeCallbacks can cancel it from
     * the listeners, setStopView and dismiss.
     */
    private Runnable runnable;

    /**
     * onTick is empty, so only onFinish matters; it runs once, 1500 ms after start().
     */
    private CountDownTimer winnerCountDownTimer = new CountDownTimer(1500,
            1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Closing is left to the RandomClick owner instead of calling dismiss here.
            randomClick.close();
        }
    };

    public RandomMemberPop(ClassRecordUtils classRecordUtils, String resultUserId, Activity context, RandomClick randomClick, List<CGUserInfo> userList) {
        this.classRecordUtils = classRecordUtils;
        this.context = context;
        this.resultUserId = resultUserId;
        this.randomClick = randomClick;
        this.userList = userList;
        @SuppressLint("InflateParams") View contentView = View.inflate(context, R.layout.pop_random_layout, null);
        ivClose = contentView.findViewById(R.id.iv_close);
        ivRandomHead = contentView.findViewById(R.id.iv_random_head);
        tvName = contentView.findViewById(R.id.tv_random_name);
        tvBtn = contentView.findViewById(R.id.tv_btn_random);

        // The winner is fixed here, before any shuffle, with a uniform index in 0..size-1; for
        // example, with 5 members nextInt(5) yields 0 to 4.
        if (RoomUtil.role.equals("1")) {
            //随机上课点名时抽取
            this.resultUserId = userList.get(new Random().nextInt(userList.size())).getStrUserId();

        } else {
            // For any other role, the close icon and the button are hidden, so the pop changes
            // only through setStopView and dismiss.
            ivClose.setVisibility(View.INVISIBLE);
            tvBtn.setVisibility(View.INVISIBLE);//抽取上台学生不显示该按钮
        }

        // Role "2" starts the shuffle immediately; every other role first shows the first member
        // with the start text.
        if (RoomUtil.role.equals("2")) {
            getStartRandom();

        } else {
            setFirstData();
        }
        //事件监听
        clickListener();

        setContentView(contentView);

        // Dimension resources are converted to pixels and kept, because show() centres the pop
        // with them and the drag helper receives them.
        popWidth = (int) context.getResources().getDimension(R.dimen.dp_273);
        popHeight = (int) context.getResources().getDimension(R.dimen.dp_234);
        setWidth(popWidth);
        setHeight(popHeight);
        // The pop is neither focusable nor outside-touchable, so taps elsewhere reach the activity
        // and do not close it.
        setFocusable(false);
        //设置true，点击外部消失
        setOutsideTouchable(false);
        //设置背景透明
        setBackgroundDrawable(new ColorDrawable());

        //设置浮窗可拖动
        RoomPopDragUtil.drag(context, this, contentView, popWidth, popHeight);

    }

    /**
     * Posts the first step after 100 ms; each run shows a random member and reposts itself, so the
     * loop continues until runnable is removed from mHandler.
     */
    private void getStartRandom() {
        runnable = () -> {
            setRandomData();
            mHandler.postDelayed(runnable, randomTime);
        };
        mHandler.postDelayed(runnable, randomTime);
    }

    private void setRandomData() {
        // Any index can repeat, so the same member may show twice in a row; the avatar is
        // circle-cropped and falls back to the default head image while loading, on a null URL and
        // on failure.
        pos = new Random().nextInt(userList.size());
        GUExtInfoBean userResult = JSON.parseObject(userList.get(pos).getStrGUExtInfo(), GUExtInfoBean.class);
        Glide.with(context)
                .load(userResult.getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.headstu)
                .fallback(R.drawable.headstu)
                .error(R.drawable.headstu)
                .into(ivRandomHead);
        tvName.setText(userResult.getName());
    }

    private void clickListener() {
        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shuffle and the pending timer are stopped first, so neither updates views or
                // calls close again after the owner has closed the pop.
                mHandler.removeCallbacks(runnable);
                winnerCountDownTimer.cancel();
                // The owner is told first; then the whole room gets the close RPC with no payload
                // and the unsaved storage type.
                randomClick.close();
                //关闭
                WxSDKManager.getMsgManager().sendGroupRpcMsg(
                        RoomUtil.roomId,
                        RoomUtil.RPC_RANDOM_CLOSE,
                        "".getBytes(),
                        EGSaveType.GSaveT_UnSave,
                        null);
            }
        });
        // The button's text is its state: start, then stop, then invite. Each tap advances one
        // step, and the invite state stays until the owner acts.
        tvBtn.setOnClickListener(view -> {
            if (tvBtn.getText().equals("开始选择")) {
                // Starting begins the local shuffle, switches to the stop text and puts the
                // preselected resultUserId in the start message's RandomBean.
                getStartRandom();
                tvBtn.setText("停止");
                //开始
                WxSDKManager.getMsgManager().sendGroupRpcMsg(
                        RoomUtil.roomId,
                        RoomUtil.RPC_RANDOM_START,
                        JSON.toJSONBytes(new RandomBean(resultUserId)),
                        EGSaveType.GSaveT_UnSave,
                        null);
                TrackUtil.sendAppTrack(context, TrackUtil.RANDOM_START,"1", RoomUtil.roomId);
            } else if (tvBtn.getText().equals("停止")) {
                mHandler.removeCallbacks(runnable);
                tvBtn.setText("邀请上台");
                // Looks up resultUserId to show that member in place of the last shuffled avatar;
                // the first match ends the loop.
                for (CGUserInfo info : userList) {
                    if(info.getStrUserId().equals(resultUserId)){
                        userResult= JSON.parseObject(info.getStrGUExtInfo(),GUExtInfoBean.class);
                        //设置数据
                        Glide.with(context)
                                .load(userResult.getHeadImg())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.headstu)
                                .fallback(R.drawable.headstu)
                                .error(R.drawable.headstu)
                                .into(ivRandomHead);
                        tvName.setText(userResult.getName());
                        break;
                    }
                }
                //停止
                WxSDKManager.getMsgManager().sendGroupRpcMsg(
                        RoomUtil.roomId,
                        RoomUtil.RPC_RANDOM_END,
                        JSON.toJSONBytes(new RandomBean(resultUserId)),
                        EGSaveType.GSaveT_UnSave,
                        null);
                // Records the member found by the loop above, using the fields parsed from its
                // ext-info JSON.
                classRecordUtils.addRandom(userResult.getUserId(), userResult.getName(), userResult.getRole());
                TrackUtil.sendAppTrack(context,TrackUtil.RANDOM_STOP,"1",RoomUtil.roomId);
            } else if (tvBtn.getText().equals("邀请上台")) {
                // The invite tap only passes the id to the owner; the pop stays open until the
                // owner closes it.
                randomClick.stage(resultUserId);
                TrackUtil.sendAppTrack(context,TrackUtil.RANDOM_INVERT,"1",RoomUtil.roomId);
            }

        });
    }

    /**
     * Resets the button to its start text and shows the first member of the list, with no
     * randomness.
     */
    private void setFirstData() {
        tvBtn.setText("开始选择");
        pos = 0;
        GUExtInfoBean userResult = JSON.parseObject(userList.get(pos).getStrGUExtInfo(), GUExtInfoBean.class);
        Glide.with(context)
                .load(userResult.getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.headstu)
                .fallback(R.drawable.headstu)
                .error(R.drawable.headstu)
                .into(ivRandomHead);
        tvName.setText(userResult.getName());
    }

    //设置窗口
    public void show(View view) {
        int[] widthAndHeightToSize = UIUtil.getWidthAndHeightToSize(context);
        // x is half of the first value minus half of popWidth, and y is half of the second value
        // plus half of popHeight. With values 1920 and 1080 and a 546 by 468 pop, this gives
        // offsets 687 and 774 from the anchor view, as showAsDropDown measures them.
        showAsDropDown(view, (widthAndHeightToSize[0] / 2) - (popWidth / 2), (widthAndHeightToSize[1] / 2) + (popHeight / 2)); //显示PopWindow
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // The window alpha is forced to full opacity, undoing any dimming left by another pop.
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);

        // Runs after showing, so even a shuffling pop gets the start text and the first member;
        // the next shuffle step then replaces the avatar.
        setFirstData();
    }

    /**
     * 停止抽取并显示抽中的学生
     */
    public void setStopView(String userId) {
        // The shuffle is stopped first so it cannot overwrite the winner shown below.
        mHandler.removeCallbacks(runnable);

        // With no members or no winner id there is nothing to show, so the pop closes at once and
        // no timer starts.
        if (userList.size() == 0 || EmptyUtil.isEmpty(userId)) {
            dismiss();
            return;
        }

        //倒计时start
        winnerCountDownTimer.start();
        // The timer started above calls RandomClick.close 1.5 s later; the controls are hidden so
        // nothing can restart the shuffle in between.
        tvBtn.setVisibility(View.INVISIBLE);//抽取上台学生不显示该按钮
        ivClose.setVisibility(View.INVISIBLE);//关闭按钮

        for (CGUserInfo info : userList) {
            // Every matching entry is applied, because the loop does not break; with duplicate ids
            // the last one stays on screen.
            if (info.getStrUserId().equals(userId)) {
                //存在抽奖用户
                GUExtInfoBean userResult = JSON.parseObject(info.getStrGUExtInfo(), GUExtInfoBean.class);
                Glide.with(context)
                        .load(userResult.getHeadImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.drawable.headstu)
                        .fallback(R.drawable.headstu)
                        .error(R.drawable.headstu)
                        .into(ivRandomHead);
                tvName.setText(userResult.getName());
            }
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the runnable here also covers closes that bypass the close button, so the
        // handler stops updating a dismissed view.
        mHandler.removeCallbacks(runnable);

        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Callbacks to the owner: stage receives the picked id from the invite tap, and close is
     * called by the close icon and by the 1.5 s timer.
     */
    public interface RandomClick {
        void stage(String userId);

        void close();
    }
}
