/*
 * Shows a floating, draggable answer sheet that a student fills in while the teacher runs a quiz.
 * The constructor builds one row per question from the quiz start data. The adapter's change
 * callback turns the submit button red once every row has a selection. Submitting packs the
 * answers with the user's name and id into JSON, sends them as an RPC message to the teacher, and
 * then dismisses the card. show starts an elapsed-time counter that dismiss cancels, and tapping
 * the header toggles between a collapsed strip and the full card, registering the new size for
 * dragging each time.
 */
package cn.wx.rtcs.view.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EUSaveType;
import cn.wx.net.WXClient;
import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.DaTiKa;
import cn.wx.rtcs.bean.DaTiKaTijiao;
import cn.wx.rtcs.bean.DaTiQiStart;
import cn.wx.rtcs.ui.room.adapter.DaTiKaAdapter;
import cn.wx.rtcs.utils.RoomPopDragUtil;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.TimeUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 *  答题卡
 */
public class DaTiKaPop extends PopupWindow {

    private Context context;
    private View popView;
    private TextView tvTimer;
    private ImageView ivShousuo;
    private RelativeLayout rlShousuo;
    private View viewLine;
    private RecyclerView recyclerView;
    private TextView tvSubmit;

    /**
     * True while the card is collapsed to its header strip; each ACTION_UP on the header flips it.
     */
    private boolean isShowSuo = false;

    /**
     * Starts at -1 because the timer's first tick increments before displaying, so the clock
     * begins at 00:00.
     */
    private int currTime = -1;
    private DaTiKaAdapter daTiKaAdapter;
    /**
     * Kept as a field because both collapse and expand rebuild the layout params and drag
     * registration with this same width.
     */
    private int popWidth;

    private DaTiQiStart daTiQiStart;
    private String teacherUserId;

    /**
     * Used as a count-up clock: it ticks once per second for up to 99 minutes, and on finishing it
     * closes the card.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000*60*99,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            currTime++;
            tvTimer.setText(TimeUtils.seconds2mmss(currTime));
        }
        @Override
        public void onFinish() {
            DaTiKaPop.this.dismiss();
        }
    };

    public DaTiKaPop(String teacherUserId, Context context, DaTiQiStart daTiQiStart){
        this.teacherUserId = teacherUserId;
        this.context = context;
        this.daTiQiStart = daTiQiStart;
        popView = View.inflate(context, R.layout.pop_room_datika, null);

        tvTimer = popView.findViewById(R.id.tv_timer);
        ivShousuo = popView.findViewById(R.id.iv_shousuo);
        rlShousuo = popView.findViewById(R.id.rl_shousuo);
        viewLine = popView.findViewById(R.id.view_line);
        recyclerView = popView.findViewById(R.id.recyclerView);
        tvSubmit = popView.findViewById(R.id.tv_submit);

        clickListenerAndSetData();

        this.setContentView(popView);

        popWidth = (int) context.getResources().getDimension(R.dimen.dp_316);
        int popHeight = (int) context.getResources().getDimension(R.dimen.dp_276);
        this.setWidth(popWidth);
        this.setHeight(popHeight);
        // Not focusable and not closed by outside touches, so the card stays up until submit,
        // timeout or an explicit dismiss.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable());
        // Resets the shared horizontal drag offset; the header handler later treats a non-zero
        // value as meaning this card has been moved.
        RoomPopDragUtil.mMoveX = 0;
        RoomPopDragUtil.drag(context, this, popView, popWidth, popHeight);
    }

    private void clickListenerAndSetData() {
        // Read once here, and used later by the header handler to keep the expanded card on
        // screen.
        final int screenHeight = UIUtil.getWidthAndHeightToSize(context)[1];
        rlShousuo.setOnTouchListener(new View.OnTouchListener() {
            float dy = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Saves the touch offset inside the header, so rawY minus dy at release
                        // gives the screen y for the header's top.
                        dy = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        //单击事件
                        isShowSuo = !isShowSuo;
                        if (isShowSuo) {
                            ivShousuo.setImageResource(R.drawable.pop_datiqi_kai);
                            viewLine.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            tvSubmit.setVisibility(View.GONE);
                            int popHeight = UIUtil.dp2px(context, 31);
                            DaTiKaPop.this.popView.setLayoutParams(new FrameLayout.LayoutParams(popWidth, popHeight));
                            // Drag is registered again with the 31dp height so the drag logic
                            // works with the collapsed size.
                            RoomPopDragUtil.drag(context, DaTiKaPop.this, DaTiKaPop.this.popView, popWidth, popHeight);
                        } else {
                            ivShousuo.setImageResource(R.drawable.pop_datiqi_shou);
                            viewLine.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            tvSubmit.setVisibility(View.VISIBLE);
                            int popHeight = UIUtil.dp2px(context, 276);
                            //这里再次 设置一下宽度和高度， 当手动关闭了，在展开不会错位
                            DaTiKaPop.this.popView.setLayoutParams(new FrameLayout.LayoutParams(popWidth, popHeight));
                            RoomPopDragUtil.drag(context, DaTiKaPop.this, DaTiKaPop.this.popView, popWidth, popHeight);
                            //如果已经有移动了  top 要重新复制 ,防止切换的时候从新高画
                            if(RoomPopDragUtil.mMoveX != 0){

                                int nowY = (int)(event.getRawY() - dy);
                                // Keeps the expanded card's bottom edge within screenHeight plus
                                // UIUtil.muchY. With screenHeight 1080, popHeight 600, muchY 0 and nowY
                                // 700, the bottom would be 1300, so nowY becomes 480.
                                if(nowY + popHeight >  screenHeight + UIUtil.muchY ){
                                    nowY = screenHeight - popHeight + UIUtil.muchY;
                                }
                                DaTiKaPop.this.update(RoomPopDragUtil.mMoveX, nowY, -1,
                                        -1, true);
                            }
                        }
                        // Reports every collapse or expand for the current room, whichever
                        // direction it went.
                        TrackUtil.sendAppTrack(context, TrackUtil.DATI_ZG_HIDE, "1",RoomUtil.roomId);
                        break;

                    default:
                        break;
                }
                return true;//只能返回true,否则只会回调down和move事件
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<DaTiKa> daTiKaList = daTiKaAdapter.getData();
                // Tapping submit before every question has an answer does nothing; the grey button
                // is the only feedback.
                if(isAnswerFinish(daTiKaList)){
                    DaTiKaTijiao daTiKaTijiao = getDaTiKaAnswer(daTiKaList);
                    // The answers go only to the teacher as an unsaved user RPC, and the card
                    // closes immediately after sending.
                    WxSDKManager.getMsgManager().sendUserRpcMsg(teacherUserId, RoomUtil.RPC_DATIQI_SUBMIT, JSON.toJSONBytes(daTiKaTijiao),
                            EUSaveType.USaveT_UnSave,null);
                    DaTiKaPop.this.dismiss();
                }
            }
        });

        List<DaTiKa> datas = new ArrayList<>();
        // Question indices are 1-based; a titleNum of 3 gives rows 1, 2 and 3, all sharing the
        // same option count and type.
        for(int i = 0; i < daTiQiStart.getTitleNum(); i++){
            DaTiKa daTiKa = new DaTiKa();
            daTiKa.setIndex(i + 1);
            daTiKa.setOptionsNumber(daTiQiStart.getOptionsNumber());
            daTiKa.setType(daTiQiStart.getType());
            datas.add(daTiKa);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The callback runs on each answer change and recolours submit using the same completeness
        // rule that submit itself checks.
        daTiKaAdapter = new DaTiKaAdapter(R.layout.item_datika_xuanzeti, datas, new DaTiKaAdapter.AnswerChange() {
            @Override
            public void change() {
                List<DaTiKa> daTiKaList = daTiKaAdapter.getData();
                if(isAnswerFinish(daTiKaList)){
                    //判断是否答完了所有的题
                    tvSubmit.setBackgroundResource(R.drawable.shape_red_bg_radius2);
                } else
                    tvSubmit.setBackgroundResource(R.drawable.shape_gray_bg_radius2);
            }
        });
        recyclerView.setAdapter(daTiKaAdapter);
    }

    public void show(View view){
        // Resetting here makes each showing restart the clock from 00:00.
        this.currTime = -1;
        countDownTimer.start();
        int left;
        int top;
        // In a class room the x offset depends on layout side: 49dp when the layout is on the
        // right, otherwise -324dp. Other room types place the card 371dp left of the screen width.
        if(RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS){
            if(RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT){
                left = ScreenUtils.dip2px(context, 49);
            }else{
                left = -ScreenUtils.dip2px(context, 324);
            }
            top = ScreenUtils.dip2px(context, 276);
        }else{
            left = UIUtil.getWidthAndHeightToSize(context)[0] - ScreenUtils.dip2px(context, 371);
            top = ScreenUtils.dip2px(context, 284);
        }
        // The y offset is negated to lift the card above the anchor's bottom edge; in a class room
        // 276dp matches the card height, so its bottom lines up with the anchor's bottom.
        this.showAsDropDown(view, left, -top);
        // Sets the host window back to full opacity; the cast requires the context to be an
        // Activity.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // The timer is also cancelled here, so the 99-minute timeout and submit both stop the
        // clock through this one path.
        super.dismiss();
        countDownTimer.cancel();
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    /**
     * 是否所有的题都做完了
     */
    private boolean isAnswerFinish(List<DaTiKa> datas){
        // An empty sheet never counts as finished, so a quiz with zero questions can never be
        // submitted.
        if(datas.size() == 0)return false;
        for(DaTiKa daTiKa : datas){
            // A single question with no selected option makes the whole sheet unfinished.
            if(daTiKa.getSelectAnswer().size() == 0){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns one answer string per question, in list order, together with the quiz type and the
     * current user's name and id.
     */
    public DaTiKaTijiao getDaTiKaAnswer(List<DaTiKa> datas){
        DaTiKaTijiao submitAnswer = new DaTiKaTijiao();
        List<String> answerList = new ArrayList<>();
        submitAnswer.setType(daTiQiStart.getType());
        submitAnswer.setUserName(WXClient.getInstance().name);
        submitAnswer.setUserId(WXClient.getInstance().userId);
        for(DaTiKa daTiKa : datas){
            String answer = "";
            for(String key: daTiKa.getSelectAnswer()){
                // Selected keys are joined in the order the row returns them; a row holding "A"
                // and "C" gives "AC".
                answer += key;
            }
            answerList.add(answer);
        }
        submitAnswer.setAnswerList(answerList);
        return submitAnswer;
    }

    //定义接口


    public interface DaTiKaClick{
        /**
         * Callback carrying an x and y position.
         */
        void  start(int x,int y);

    }
}
