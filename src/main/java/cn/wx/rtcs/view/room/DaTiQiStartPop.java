/*
 * A floating, draggable panel where the host picks a quiz type, a question count from 1 to 9 and
 * an option count, then starts the quiz. The constructor inflates the layout, reads the starting
 * count from the count label, wires the listeners and sizes the window. The listeners keep
 * topicType, titleNum and optionsNumber current as the controls change. Pressing start packs those
 * fields into a DaTiQiStart, sends it to the room as a group RPC and passes the same object to the
 * DaTiQiClick callback, which also receives close requests. show places the window against an
 * anchor view according to room type and layout.
 */
package cn.wx.rtcs.view.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EGSaveType;
import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.DaTiQiStart;
import cn.wx.rtcs.utils.RoomPopDragUtil;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;

public class DaTiQiStartPop extends PopupWindow {
    /**
     * Used for resources, tracking and dp conversion. In show and dismiss it is cast to Activity
     * to reach the host window, so it must be an Activity there.
     */
    private Context context;
    private ImageView ivClose;
    private TextView tvTimuNum;
    private TextView tvXuanxiangshu;
    private DaTiQiClick daTiQiClick;
    private RadioGroup rgXuanxiang;
    private LinearLayout llTimushu;
    private ImageView ivJian;
    private TextView tvNum;
    private ImageView ivJia;
    private RadioGroup rgNum;
    private TextView tvStart;

    /**
     * Changed only by the rgXuanxiang listener, and it decides which counts the start handler
     * copies into the DaTiQiStart.
     */
    private int topicType = RoomUtil.TOPIC_TYPE_SINGLE;  //1单选，2多选，3判断，4主观题
    /**
     * The minus and plus handlers keep this between 1 and 9. Its first value is whatever number
     * the count label holds in the layout.
     */
    private int titleNum;       //答题题目数量
    /**
     * Stays 4 until an option radio button is checked. Any other checked id leaves it unchanged.
     */
    private int optionsNumber = 4;  //可选择的选项
    public DaTiQiStartPop(Context context, DaTiQiStartPop.DaTiQiClick daTiQiClick) {
        this.context = context;
        this.daTiQiClick = daTiQiClick;
        View view = View.inflate(context, R.layout.pop_room_datiqi_start, null);
        ivClose = view.findViewById(R.id.iv_close);
        tvTimuNum = view.findViewById(R.id.tv_timu_num);
        tvXuanxiangshu = view.findViewById(R.id.tv_xuanxiangshu);
        rgXuanxiang = view.findViewById(R.id.rg_xuanxiang);
        llTimushu = view.findViewById(R.id.ll_timushu);
        ivJian = view.findViewById(R.id.iv_jian);
        tvNum = view.findViewById(R.id.tv_num);
        ivJia = view.findViewById(R.id.iv_jia);
        rgNum = view.findViewById(R.id.rg_num);
        tvStart = view.findViewById(R.id.tv_start);

        // parseInt throws NumberFormatException if the layout text of tvNum is not a plain
        // integer.
        titleNum = Integer.parseInt(tvNum.getText().toString());        //获取默认值，需要先初始化

        clickListener();

        setContentView(view);

        // The same pixel size goes to setWidth, setHeight and the drag helper, so they all agree
        // on the window bounds.
        int width = (int) context.getResources().getDimension(R.dimen.dp_272);
        int height = (int) context.getResources().getDimension(R.dimen.dp_276);

        setWidth(width);
        setHeight(height);
        // The panel is neither focusable nor closed by outside touches, so the room behind stays
        // usable and the panel ends through the close callback or a direct dismiss.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());

        RoomPopDragUtil.drag(context, this, view, width, height);

    }

    private void clickListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daTiQiClick.onClose();
            }
        });
        // Each type sets topicType and shows only the inputs the start handler will read. Single
        // and multiple choice show both the question count and the option count, judge shows only
        // the question count, and subjective hides both. The judge branch sends no tracking event.
        rgXuanxiang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_single){   //单选
                    topicType = RoomUtil.TOPIC_TYPE_SINGLE;
                    tvTimuNum.setVisibility(View.VISIBLE);
                    llTimushu.setVisibility(View.VISIBLE);
                    tvXuanxiangshu.setVisibility(View.VISIBLE);
                    rgNum.setVisibility(View.VISIBLE);
                    TrackUtil.sendAppTrack(context, TrackUtil.DATI_KG_DANX, "1",RoomUtil.roomId);
                }else if (checkedId == R.id.rb_more){   //多选
                    topicType = RoomUtil.TOPIC_TYPE_MORE;
                    tvTimuNum.setVisibility(View.VISIBLE);
                    llTimushu.setVisibility(View.VISIBLE);
                    tvXuanxiangshu.setVisibility(View.VISIBLE);
                    rgNum.setVisibility(View.VISIBLE);
                    TrackUtil.sendAppTrack(context, TrackUtil.DATI_KG_DUOX, "1",RoomUtil.roomId);
                }else if (checkedId == R.id.rb_judge) { //判断
                    topicType = RoomUtil.TOPIC_TYPE_JUDGE;
                    tvTimuNum.setVisibility(View.VISIBLE);
                    llTimushu.setVisibility(View.VISIBLE);
                    tvXuanxiangshu.setVisibility(View.GONE);
                    rgNum.setVisibility(View.GONE);
                }else if (checkedId == R.id.rb_subjective){ //主观题
                    topicType = RoomUtil.TOPIC_TYPE_SUBJECTIVE;
                    tvTimuNum.setVisibility(View.GONE);
                    llTimushu.setVisibility(View.GONE);
                    tvXuanxiangshu.setVisibility(View.GONE);
                    rgNum.setVisibility(View.GONE);
                    TrackUtil.sendAppTrack(context, TrackUtil.DATI_KG_ZG, "1",RoomUtil.roomId);
                }
            }
        });
        // Lowers the count to no less than 1 and grays the minus icon at 1. For example, from 2 a
        // click gives 1 and the gray icon; further clicks return early and send no tracking event.
        ivJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleNum == 1){
                    return;
                }
                titleNum--;
                tvNum.setText(String.valueOf(titleNum));
                if (titleNum == 1){
                    ivJian.setImageResource(R.drawable.datiqi_title_jian_gray);
                }else {
                    // Above 1 the plus icon is restored too, since it may have been grayed at the
                    // upper limit.
                    ivJia.setImageResource(R.drawable.datiqi_title_jia);
                    ivJian.setImageResource(R.drawable.datiqi_title_jian);
                }
                TrackUtil.sendAppTrack(context, TrackUtil.DATI_KG_NUMS, titleNum + "",RoomUtil.roomId);
            }
        });
        // Works like the minus handler with an upper limit of 9. At 9 the plus icon is grayed, and
        // later clicks return before tracking.
        ivJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleNum == 9){
                    return;
                }
                titleNum++;
                tvNum.setText(String.valueOf(titleNum));
                if (titleNum == 9){
                    ivJia.setImageResource(R.drawable.datiqi_title_jia_gray);
                }else {
                    // Restores the minus icon, which was grayed if the count had been 1.
                    ivJian.setImageResource(R.drawable.datiqi_title_jian);
                    ivJia.setImageResource(R.drawable.datiqi_title_jia);
                }
                TrackUtil.sendAppTrack(context, TrackUtil.DATI_KG_NUMS, titleNum + "",RoomUtil.roomId);
            }
        });
        // Maps radio ids rb2 to rb6 onto option counts 2 to 6. The tracking call runs for any
        // checked id and sends the current value even when it did not change.
        rgNum.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb2){
                    optionsNumber = 2;
                }else if (checkedId == R.id.rb3){
                    optionsNumber = 3;
                }else if (checkedId == R.id.rb4){
                    optionsNumber = 4;
                }else if (checkedId == R.id.rb5){
                    optionsNumber = 5;
                }else if (checkedId == R.id.rb6){
                    optionsNumber = 6;
                }
                TrackUtil.sendAppTrack(context, TrackUtil.DATI_KG_XX, optionsNumber + "",RoomUtil.roomId);
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields not set here keep their DaTiQiStart defaults. Subjective sets only the
                // type, judge adds the question count, and single and multiple choice also add the
                // option count.
                DaTiQiStart daTiQiStart = new DaTiQiStart();
                daTiQiStart.setType(topicType);
                if (topicType == RoomUtil.TOPIC_TYPE_SINGLE || topicType == RoomUtil.TOPIC_TYPE_MORE ){         //单选、多选
                    daTiQiStart.setTitleNum(titleNum);
                    daTiQiStart.setOptionsNumber(optionsNumber);
                }else if (topicType == RoomUtil.TOPIC_TYPE_JUDGE){          //判断
                    daTiQiStart.setTitleNum(titleNum);
                }
                //给所有人发送答题开始事件
                WxSDKManager.getMsgManager().sendGroupRpcMsg(RoomUtil.roomId, RoomUtil.RPC_DATIQI_START, JSON.toJSONBytes(daTiQiStart),EGSaveType.GSaveT_UnSave,null);
                // The room RPC goes out first, with the unsaved save type and a null last
                // argument. The local callback then receives the same object, so the local side
                // starts from the settings that were sent.
                daTiQiClick.start(daTiQiStart);
                TrackUtil.sendAppTrack(context, TrackUtil.DATI_KG_START, "1",RoomUtil.roomId);
            }
        });
    }

    public interface DaTiQiClick{
        void start(DaTiQiStart daTiQiStart);
        void onClose();
    }

    //显示自定义的popupWindow
    public void show(View view) {
        // Offsets are dp values converted to pixels. In a class room, the right layout shifts the
        // panel 49 dp right and any other layout shifts it 280 dp left, with a 276 dp lift. In
        // other rooms, x is the first value from getWidthAndHeightToSize minus 327 dp, and the
        // lift is 284 dp. For example, 1080 px at density 2 gives x = 1080 − 654 = 426.
        int x;
        int y;
        if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS){
            if(RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT){// 宽屏
                x = ScreenUtils.dip2px(context, 49);
            }else {// 竖屏
                x = -ScreenUtils.dip2px(context, 280);
            }
            y = ScreenUtils.dip2px(context, 276);
        }else {
            int[] size = UIUtil.getWidthAndHeightToSize(context);
            x = size[0] - ScreenUtils.dip2px(context, 327);
            y = ScreenUtils.dip2px(context, 284);
        }
        // y is negated so the window rises above the anchor's bottom edge instead of dropping
        // below it.
        showAsDropDown(view, x, -y);
        //背景设为不透明
        WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
        // Alpha 1 leaves the host window fully opaque. The cast fails unless context is an
        // Activity.
        attributes.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        // Runs PopupWindow's own dismiss first, then writes alpha 1 to the host window, just as
        // show does.
        super.dismiss();
        //背景设为透明
        WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
        attributes.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(attributes);
    }
}
