/*
 * Shows a draggable, collapsible popup that steps through a set of quiz questions, lets the local
 * user mark one answer per question, and counts the submissions in dataList against that answer.
 * Each question owns one DaTiQiAnswer in answerList, addressed by the 1-based currIndex. The tab
 * row, the arrow icons and the answer controls each change either currIndex or the entry at
 * currIndex - 1, and every such change ends in answerChanged. That method picks a statistics
 * routine by question type, which shows per-option counts and a percentage over userNum and writes
 * that percentage back into the entry. Closing hands everything to ClassRecordUtils.addAnswer and
 * then calls AnswerClick.close.
 */
package cn.wx.rtcs.view.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.DaTiKaTijiao;
import cn.wx.rtcs.bean.DaTiQiAnswer;
import cn.wx.rtcs.bean.DaTiQiStart;
import cn.wx.rtcs.utils.ClassRecordUtils;
import cn.wx.rtcs.utils.CustomUtils;
import cn.wx.rtcs.utils.RoomPopDragUtil;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.view.view.VerticalProgress;

import java.util.LinkedList;
import java.util.List;

/**
 * Non-focusable PopupWindow whose content is inflated, wired and sized entirely in the
 * constructor; callers then place it with show(View). The Context passed in must be an Activity,
 * because show and dismiss cast it to reach the window attributes.
 */
public class DaTiQiAnswerPop extends PopupWindow {

    private ClassRecordUtils classRecordUtils;
    /**
     * Called only from the close icon, after the answers have been handed to classRecordUtils; the
     * popup does not dismiss itself there.
     */
    private AnswerClick answerClick;
    private Context context;
    private DaTiQiStart daTiQiStart;
    /**
     * One entry per question, filled in clickListenerAndSetData from getTitleNum; the entry at
     * index i belongs to question i + 1, so it is always read as get(currIndex - 1).
     */
    private List<DaTiQiAnswer> answerList = new LinkedList<>();
    /**
     * Received submissions. Each entry's getAnswerList() is indexed the same way as answerList, so
     * it must hold an element at currIndex - 1 for any question the user can reach; a null or
     * empty list leaves every count at 0.
     */
    private List<DaTiKaTijiao> dataList;
    /**
     * Denominator of every percentage and the total passed to each bar's setAcc; when it is 0 the
     * percentage stays "0%" and no division happens.
     */
    private int userNum;
    /**
     * 1-based number of the question on screen; the arrow handlers move it by one and the tab
     * listener sets it directly from 1 to 9.
     */
    private int currIndex = 1;
    /**
     * True while the popup is collapsed; flipped on every ACTION_UP over the collapse bar.
     */
    private boolean isShowSuo = false;

    /**
     * Kept as a field so the collapse handler can replace its layout params and re-register
     * dragging with the new height.
     */
    private final View popView;
    /**
     * Width is fixed for the popup's life and reused whenever the collapse handler re-registers
     * the drag.
     */
    private final int popWidth;

    public DaTiQiAnswerPop(ClassRecordUtils classRecordUtils, Context context, DaTiQiStart daTiQiStart, int userNum, List<DaTiKaTijiao> dataList, AnswerClick answerClick) {
        this.classRecordUtils = classRecordUtils;
        this.context = context;
        this.daTiQiStart = daTiQiStart;
        this.userNum = userNum;
        this.dataList = dataList;
        this.answerClick = answerClick;

        //设置外部布局
        this.popView = View.inflate(context, R.layout.pop_room_datiqi_answer, null);
        // Views must be looked up before clickListenerAndSetData runs, because that method
        // attaches listeners and immediately refreshes the views through timuChanged and
        // answerChanged.
        initView(popView);
        clickListenerAndSetData();


        this.setContentView(popView);
        // Expanded size comes from dimension resources here, while the collapse handler uses
        // dp2px(276) for the expanded height when reopening.
        popWidth = (int) context.getResources().getDimension(R.dimen.dp_489);//宽度
        int popHeight = (int) context.getResources().getDimension(R.dimen.dp_276);//高度
        this.setWidth(popWidth);
        this.setHeight(popHeight);
        // With focus and outside touch both off, touches outside the popup go to the window behind
        // it and do not dismiss it, so the room stays usable while the popup is open.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable());
        // Reset to 0 before dragging is registered; the expand branch of the collapse handler
        // repositions the popup only when this value is nonzero.
        RoomPopDragUtil.mMoveX = 0;
        RoomPopDragUtil.drag(context, this, popView, popWidth, popHeight);
    }

    private ImageView ivClose;
    private TextView tvType;

    private RelativeLayout rlShousuo;
    private ImageView ivShousuo;
    private View viewLine1;

    private LinearLayout llContent;

    private View viewLine2;

    private RelativeLayout rlTimu;
    private TextView tvAnswerXanze;
    private ImageView ivAnswerJudge;
    private TextView tvAcc;
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvUserYes;
    private TextView tvUserNo;
    private VerticalProgress viewYes;
    private VerticalProgress viewNo;
    private TextView tvUserA;
    private TextView tvUserB;
    private TextView tvUserC;
    private TextView tvUserD;
    private TextView tvUserE;
    private TextView tvUserF;
    private VerticalProgress viewA;
    private VerticalProgress viewB;
    private VerticalProgress viewC;
    private VerticalProgress viewD;
    private VerticalProgress viewE;
    private VerticalProgress viewF;
    private LinearLayout llA;
    private LinearLayout llB;
    private LinearLayout llC;
    private LinearLayout llD;
    private LinearLayout llE;
    private LinearLayout llF;
    private RadioGroup rgAnswerDanxuan;
    private RadioButton rbA;
    private RadioButton rbB;
    private RadioButton rbC;
    private RadioButton rbD;
    private RadioButton rbE;
    private RadioButton rbF;
    private LinearLayout llAnswerDuoxuan;
    private CheckBox cbA;
    private CheckBox cbB;
    private CheckBox cbC;
    private CheckBox cbD;
    private CheckBox cbE;
    private CheckBox cbF;
    private RadioGroup rgAnswerJudge;
    private RadioButton rbYes;
    private RadioButton rbNo;

    private LinearLayout llJudgeView;
    private LinearLayout llXuanzeView;

    private RadioGroup rgTimu;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;
    private RadioButton rb5;
    private RadioButton rb6;
    private RadioButton rb7;
    private RadioButton rb8;
    private RadioButton rb9;

    /**
     * Caches every control of the inflated layout. All six option rows, all three answer groups
     * and all nine tabs are fetched whatever the question type, and setTypeView, setSingleData,
     * setMoreData and setTitleNumView later hide the ones not needed.
     */
    private void initView(View view) {
        tvType = view.findViewById(R.id.tv_type);
        rlShousuo = view.findViewById(R.id.rl_shousuo);
        ivShousuo = view.findViewById(R.id.iv_shousuo);
        ivClose = view.findViewById(R.id.iv_close);
        viewLine1 = view.findViewById(R.id.view_line1);
        llContent = view.findViewById(R.id.ll_content);
        viewLine2 = view.findViewById(R.id.view_line2);
        rlTimu = view.findViewById(R.id.rl_timu);
        tvAnswerXanze = view.findViewById(R.id.tv_answer_xuanze);
        ivAnswerJudge = view.findViewById(R.id.iv_answer_judge);
        tvAcc = view.findViewById(R.id.tv_acc);
        ivLeft = view.findViewById(R.id.iv_left);
        ivRight = view.findViewById(R.id.iv_right);
        llJudgeView = view.findViewById(R.id.ll_judge_view);
        tvUserYes = view.findViewById(R.id.tv_user_yes);
        viewYes = view.findViewById(R.id.view_yes);
        tvUserNo = view.findViewById(R.id.tv_user_no);
        viewNo = view.findViewById(R.id.view_no);
        llXuanzeView = view.findViewById(R.id.ll_xuanze_view);
        llA = view.findViewById(R.id.ll_a);
        tvUserA = view.findViewById(R.id.tv_user_a);
        viewA = view.findViewById(R.id.view_a);
        llB = view.findViewById(R.id.ll_b);
        tvUserB = view.findViewById(R.id.tv_user_b);
        viewB = view.findViewById(R.id.view_b);
        llC = view.findViewById(R.id.ll_c);
        tvUserC = view.findViewById(R.id.tv_user_c);
        viewC = view.findViewById(R.id.view_c);
        llD = view.findViewById(R.id.ll_d);
        tvUserD = view.findViewById(R.id.tv_user_d);
        viewD = view.findViewById(R.id.view_d);
        llE = view.findViewById(R.id.ll_e);
        tvUserE = view.findViewById(R.id.tv_user_e);
        viewE = view.findViewById(R.id.view_e);
        llF = view.findViewById(R.id.ll_f);
        tvUserF = view.findViewById(R.id.tv_user_f);
        viewF = view.findViewById(R.id.view_f);
        rgAnswerDanxuan = view.findViewById(R.id.rg_answer_danxuan);
        rbA = view.findViewById(R.id.rb_a);
        rbB = view.findViewById(R.id.rb_b);
        rbC = view.findViewById(R.id.rb_c);
        rbD = view.findViewById(R.id.rb_d);
        rbE = view.findViewById(R.id.rb_e);
        rbF = view.findViewById(R.id.rb_f);
        llAnswerDuoxuan = view.findViewById(R.id.ll_answer_duoxuan);
        cbA = view.findViewById(R.id.cb_a);
        cbB = view.findViewById(R.id.cb_b);
        cbC = view.findViewById(R.id.cb_c);
        cbD = view.findViewById(R.id.cb_d);
        cbE = view.findViewById(R.id.cb_e);
        cbF = view.findViewById(R.id.cb_f);
        rgAnswerJudge = view.findViewById(R.id.rg_answer_judge);
        rbYes = view.findViewById(R.id.rb_yes);
        rbNo = view.findViewById(R.id.rb_no);
        rgTimu = view.findViewById(R.id.rg_timu);
        rb1 = view.findViewById(R.id.rb1);
        rb2 = view.findViewById(R.id.rb2);
        rb3 = view.findViewById(R.id.rb3);
        rb4 = view.findViewById(R.id.rb4);
        rb5 = view.findViewById(R.id.rb5);
        rb6 = view.findViewById(R.id.rb6);
        rb7 = view.findViewById(R.id.rb7);
        rb8 = view.findViewById(R.id.rb8);
        rb9 = view.findViewById(R.id.rb9);
    }

    /**
     * Creates the per-question answers, attaches every listener, does the first statistics refresh
     * for question 1, and finally hides controls by type and question count. answerList must be
     * filled first, since every later step reads the entry at currIndex - 1.
     */
    private void clickListenerAndSetData() {
        //每道题一个本地答案
        for (int i = 0; i < daTiQiStart.getTitleNum(); i++) {
            answerList.add(new DaTiQiAnswer(daTiQiStart.getType(), daTiQiStart.getOptionsNumber()));
        }

        ivClose.setOnClickListener(v -> {
            // Answers are handed over before the close callback, so whatever close() triggers
            // already finds them recorded.
            classRecordUtils.addAnswer(userNum, daTiQiStart.getType(), daTiQiStart.getOptionsNumber(), dataList, answerList);
            answerClick.close();
        });
        // Screen height is read once, when listeners are attached, and serves as the bottom limit
        // when the popup is expanded again.
        int screenHeight = UIUtil.getWidthAndHeightToSize(context)[1];
        rlShousuo.setOnTouchListener(new View.OnTouchListener() {
            // Vertical offset of the finger inside the touched bar, captured on ACTION_DOWN;
            // subtracting it from the raw Y on ACTION_UP gives the screen Y of the bar's top edge.
            float dy = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Every ACTION_UP toggles, whether or not the finger moved between down and
                    // up.
                    case MotionEvent.ACTION_UP:
                        isShowSuo = !isShowSuo;
                        if (isShowSuo) {
                            //收缩
                            ivShousuo.setImageResource(R.drawable.pop_datiqi_kai);
                            viewLine1.setVisibility(View.GONE);
                            llContent.setVisibility(View.GONE);
                            viewLine2.setVisibility(View.GONE);
                            rlTimu.setVisibility(View.GONE);

                            // Collapsed, only the header bar stays, 27.5 dp high. Dragging is
                            // re-registered with this height so the drag limits match the smaller
                            // popup.
                            int popHeightNow = UIUtil.dp2px(context, 27.5f);
                            popView.setLayoutParams(new FrameLayout.LayoutParams(popWidth, popHeightNow));
                            RoomPopDragUtil.drag(context, DaTiQiAnswerPop.this, popView, popWidth, popHeightNow);
                        } else {
                            //展开
                            ivShousuo.setImageResource(R.drawable.pop_datiqi_shou);
                            viewLine1.setVisibility(View.VISIBLE);
                            llContent.setVisibility(View.VISIBLE);
                            viewLine2.setVisibility(View.VISIBLE);
                            rlTimu.setVisibility(View.VISIBLE);

                            // Expanding restores all sections and re-registers dragging with the
                            // full 276 dp height.
                            int popHeightNow = UIUtil.dp2px(context, 276);
                            popView.setLayoutParams(new FrameLayout.LayoutParams(popWidth, popHeightNow));
                            RoomPopDragUtil.drag(context, DaTiQiAnswerPop.this, popView, popWidth, popHeightNow);
                            //重新update
                            if (RoomPopDragUtil.mMoveX != 0) {
                                //展开后不超出屏幕底部
                                int nowY = (int) (event.getRawY() - dy);


                                int aY;
                                // Keeps the expanded popup above the bottom edge. Example with
                                // screenHeight 1080, popHeightNow 552 and UIUtil.muchY 0: nowY 700
                                // gives 1252 > 1080, so aY becomes 1080 - 552 = 528. A nowY of 400
                                // gives 952 and is used unchanged.
                                if (nowY + popHeightNow > screenHeight + UIUtil.muchY) {
                                    aY = screenHeight - popHeightNow + UIUtil.muchY;
                                } else {
                                    aY = nowY;
                                }

                                // Width and height of -1 keep the current size; only the position
                                // moves, to the last dragged X and the clamped Y.
                                DaTiQiAnswerPop.this.update(RoomPopDragUtil.mMoveX, aY, -1, -1, true);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_DOWN:
                        // getY is relative to the touched view, unlike getRawY used on release.
                        dy = event.getY();
                        break;
                }
                // Consuming every event, including ACTION_DOWN, is what makes this listener
                // receive the matching ACTION_UP.
                return true;
            }
        });


        //设置数据
        timuChanged();
        answerChanged();


        // The arrows are disabled at the ends by timuChanged, which is what keeps currIndex
        // between 1 and getTitleNum(). setTiMuSelect then checks the matching tab, which fires the
        // tab listener and reloads the same question a second time.
        ivLeft.setOnClickListener(v -> {
            currIndex--;
            timuChanged();
            setChangeTimuData();
            setTiMuSelect();
        });

        ivRight.setOnClickListener(v -> {
            currIndex++;
            timuChanged();
            setChangeTimuData();
            setTiMuSelect();
        });

        // clearCheck fires this listener with -1; no branch matches, so the stored answer is
        // untouched but answerChanged still refreshes the statistics.
        rgAnswerDanxuan.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_a) {
                if (rbA.isChecked()) {
                    answerList.get(currIndex - 1).setAnswer("A");
                }
            } else if (checkedId == R.id.rb_b) {
                if (rbB.isChecked()) {
                    answerList.get(currIndex - 1).setAnswer("B");
                }
            } else if (checkedId == R.id.rb_c) {
                if (rbC.isChecked()) {
                    answerList.get(currIndex - 1).setAnswer("C");
                }
            } else if (checkedId == R.id.rb_d) {
                if (rbD.isChecked()) {
                    answerList.get(currIndex - 1).setAnswer("D");
                }
            } else if (checkedId == R.id.rb_e) {
                if (rbE.isChecked()) {
                    answerList.get(currIndex - 1).setAnswer("E");
                }
            } else if (checkedId == R.id.rb_f) {
                if (rbF.isChecked()) {
                    answerList.get(currIndex - 1).setAnswer("F");
                }
            }
            answerChanged();
        });


        // Each checkbox adds or removes its own letter in the current question's answer string.
        // The contains test stops a letter being added twice when setChecked(true) is called on a
        // box already in the string.
        cbA.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String currAnswer = answerList.get(currIndex - 1).getAnswer();
            if (isChecked) {
                if (!currAnswer.contains("A")) {
                    answerList.get(currIndex - 1).setAnswer(currAnswer + "A");
                }
            } else {
                // Removing with replace clears every copy of the letter, so "AC" becomes "C" when
                // A is unchecked.
                answerList.get(currIndex - 1).setAnswer(currAnswer.replace("A", ""));
            }
            answerChanged();
        });

        cbB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String currAnswer = answerList.get(currIndex - 1).getAnswer();
            if (isChecked) {
                if (!currAnswer.contains("B")) {
                    answerList.get(currIndex - 1).setAnswer(currAnswer + "B");
                }
            } else {
                answerList.get(currIndex - 1).setAnswer(currAnswer.replace("B", ""));
            }
            answerChanged();
        });

        cbC.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String currAnswer = answerList.get(currIndex - 1).getAnswer();
            if (isChecked) {
                if (!currAnswer.contains("C")) {
                    answerList.get(currIndex - 1).setAnswer(currAnswer + "C");
                }
            } else {
                answerList.get(currIndex - 1).setAnswer(currAnswer.replace("C", ""));
            }
            answerChanged();
        });

        cbD.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String currAnswer = answerList.get(currIndex - 1).getAnswer();
            if (isChecked) {
                if (!currAnswer.contains("D")) {
                    answerList.get(currIndex - 1).setAnswer(currAnswer + "D");
                }
            } else {
                answerList.get(currIndex - 1).setAnswer(currAnswer.replace("D", ""));
            }
            answerChanged();
        });

        cbE.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String currAnswer = answerList.get(currIndex - 1).getAnswer();
            if (isChecked) {
                if (!currAnswer.contains("E")) {
                    answerList.get(currIndex - 1).setAnswer(currAnswer + "E");
                }
            } else {
                answerList.get(currIndex - 1).setAnswer(currAnswer.replace("E", ""));
            }
            answerChanged();
        });

        cbF.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String currAnswer = answerList.get(currIndex - 1).getAnswer();
            if (isChecked) {
                if (!currAnswer.contains("F")) {
                    answerList.get(currIndex - 1).setAnswer(currAnswer + "F");
                }
            } else {
                answerList.get(currIndex - 1).setAnswer(currAnswer.replace("F", ""));
            }
            answerChanged();
        });


        // Judge answers are stored as "1" for yes and "0" for no; the same codes are counted in
        // setJudgeData.
        rgAnswerJudge.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_yes) {
                if (rbYes.isChecked()) {
                    answerList.get(currIndex - 1).setAnswer("1");
                }
            } else if (checkedId == R.id.rb_no) {
                if (rbNo.isChecked()) {
                    answerList.get(currIndex - 1).setAnswer("0");
                }
            }
            answerChanged();
        });

        // A tab sets currIndex directly. Controls are reloaded first, then the arrows are updated
        // for the new position. An id that matches no tab leaves currIndex unchanged.
        rgTimu.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb1) {
                currIndex = 1;
            } else if (checkedId == R.id.rb2) {
                currIndex = 2;
            } else if (checkedId == R.id.rb3) {
                currIndex = 3;
            } else if (checkedId == R.id.rb4) {
                currIndex = 4;
            } else if (checkedId == R.id.rb5) {
                currIndex = 5;
            } else if (checkedId == R.id.rb6) {
                currIndex = 6;
            } else if (checkedId == R.id.rb7) {
                currIndex = 7;
            } else if (checkedId == R.id.rb8) {
                currIndex = 8;
            } else if (checkedId == R.id.rb9) {
                currIndex = 9;
            }

            setChangeTimuData();
            timuChanged();
        });

        // Visibility by type and question count is applied only now, after the first refresh
        // above; that refresh already sets texts on controls that are hidden here.
        setTypeView();
        setTitleNumView();
    }

    /**
     * Pushes the stored answer of the current question into the answer controls. setChecked and
     * clearCheck may fire the group and checkbox listeners, which call answerChanged; it is also
     * called at the end so the statistics refresh even when no control changes.
     */
    private void setChangeTimuData() {
        //本地答案
        String currentAnswer = answerList.get(currIndex - 1).getAnswer();

        // Single choice: checking a button fires the group listener, which stores the same letter
        // again. An answer matching no letter leaves the previous button checked.
        if (daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_SINGLE) {
            //单选
            if (EmptyUtil.isNotEmpty(currentAnswer)) {
                if (currentAnswer.equals("A")) {
                    rbA.setChecked(true);
                } else if (currentAnswer.equals("B")) {
                    rbB.setChecked(true);
                } else if (currentAnswer.equals("C")) {
                    rbC.setChecked(true);
                } else if (currentAnswer.equals("D")) {
                    rbD.setChecked(true);
                } else if (currentAnswer.equals("E")) {
                    rbE.setChecked(true);
                } else if (currentAnswer.equals("F")) {
                    rbF.setChecked(true);
                }
            } else {
                rgAnswerDanxuan.clearCheck();
            }
        } else if (daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_MORE) {
            //多选
            cbA.setChecked(false);
            cbB.setChecked(false);
            cbC.setChecked(false);
            cbD.setChecked(false);
            cbE.setChecked(false);
            cbF.setChecked(false);
            if (EmptyUtil.isNotEmpty(currentAnswer)) {
                if (currentAnswer.contains("A")) {
                    cbA.setChecked(true);
                }
                if (currentAnswer.contains("B")) {
                    cbB.setChecked(true);
                }
                if (currentAnswer.contains("C")) {
                    cbC.setChecked(true);
                }
                if (currentAnswer.contains("D")) {
                    cbD.setChecked(true);
                }
                if (currentAnswer.contains("E")) {
                    cbE.setChecked(true);
                }
                if (currentAnswer.contains("F")) {
                    cbF.setChecked(true);
                }
            }
        } else if (daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_JUDGE) {
            //判断
            if (EmptyUtil.isNotEmpty(currentAnswer)) {
                // Judge: any value other than "1" or "0" that is not empty leaves the previous
                // button checked.
                if (currentAnswer.equals("1")) {
                    rbYes.setChecked(true);
                } else if (currentAnswer.equals("0")) {
                    rbNo.setChecked(true);
                }
            } else {
                rgAnswerJudge.clearCheck();
            }
        }
        answerChanged();
    }

    /**
     * Shows tabs rb1..rbN for N = getTitleNum() and hides the rest. Example: 4 shows rb1 to rb4
     * and hides rb5 to rb9. A value outside 1..9 changes nothing, so the layout's own visibility
     * stays.
     */
    private void setTitleNumView() {
        if (daTiQiStart.getTitleNum() == 1) {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.GONE);
            rb3.setVisibility(View.GONE);
            rb4.setVisibility(View.GONE);
            rb5.setVisibility(View.GONE);
            rb6.setVisibility(View.GONE);
            rb7.setVisibility(View.GONE);
            rb8.setVisibility(View.GONE);
            rb9.setVisibility(View.GONE);
        } else if (daTiQiStart.getTitleNum() == 2) {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.GONE);
            rb4.setVisibility(View.GONE);
            rb5.setVisibility(View.GONE);
            rb6.setVisibility(View.GONE);
            rb7.setVisibility(View.GONE);
            rb8.setVisibility(View.GONE);
            rb9.setVisibility(View.GONE);
        } else if (daTiQiStart.getTitleNum() == 3) {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            rb4.setVisibility(View.GONE);
            rb5.setVisibility(View.GONE);
            rb6.setVisibility(View.GONE);
            rb7.setVisibility(View.GONE);
            rb8.setVisibility(View.GONE);
            rb9.setVisibility(View.GONE);
        } else if (daTiQiStart.getTitleNum() == 4) {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            rb4.setVisibility(View.VISIBLE);
            rb5.setVisibility(View.GONE);
            rb6.setVisibility(View.GONE);
            rb7.setVisibility(View.GONE);
            rb8.setVisibility(View.GONE);
            rb9.setVisibility(View.GONE);
        } else if (daTiQiStart.getTitleNum() == 5) {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            rb4.setVisibility(View.VISIBLE);
            rb5.setVisibility(View.VISIBLE);
            rb6.setVisibility(View.GONE);
            rb7.setVisibility(View.GONE);
            rb8.setVisibility(View.GONE);
            rb9.setVisibility(View.GONE);
        } else if (daTiQiStart.getTitleNum() == 6) {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            rb4.setVisibility(View.VISIBLE);
            rb5.setVisibility(View.VISIBLE);
            rb6.setVisibility(View.VISIBLE);
            rb7.setVisibility(View.GONE);
            rb8.setVisibility(View.GONE);
            rb9.setVisibility(View.GONE);
        } else if (daTiQiStart.getTitleNum() == 7) {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            rb4.setVisibility(View.VISIBLE);
            rb5.setVisibility(View.VISIBLE);
            rb6.setVisibility(View.VISIBLE);
            rb7.setVisibility(View.VISIBLE);
            rb8.setVisibility(View.GONE);
            rb9.setVisibility(View.GONE);
        } else if (daTiQiStart.getTitleNum() == 8) {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            rb4.setVisibility(View.VISIBLE);
            rb5.setVisibility(View.VISIBLE);
            rb6.setVisibility(View.VISIBLE);
            rb7.setVisibility(View.VISIBLE);
            rb8.setVisibility(View.VISIBLE);
            rb9.setVisibility(View.GONE);
        } else if (daTiQiStart.getTitleNum() == 9) {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            rb4.setVisibility(View.VISIBLE);
            rb5.setVisibility(View.VISIBLE);
            rb6.setVisibility(View.VISIBLE);
            rb7.setVisibility(View.VISIBLE);
            rb8.setVisibility(View.VISIBLE);
            rb9.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects the header label, the answer display (letters or icon), the statistics block and the
     * answer group for the question type. Only single and multiple choice adjust the option rows;
     * judge questions use their own yes/no block.
     */
    private void setTypeView() {
        if (daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_SINGLE) {
            setSingleData();
            tvType.setText("单选");
            tvAnswerXanze.setVisibility(View.VISIBLE);
            ivAnswerJudge.setVisibility(View.GONE);
            llXuanzeView.setVisibility(View.VISIBLE);
            llJudgeView.setVisibility(View.GONE);
            rgAnswerDanxuan.setVisibility(View.VISIBLE);
            llAnswerDuoxuan.setVisibility(View.GONE);
            rgAnswerJudge.setVisibility(View.GONE);

        } else if (daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_MORE) {
            setMoreData();
            tvType.setText("多选");
            tvAnswerXanze.setVisibility(View.VISIBLE);
            ivAnswerJudge.setVisibility(View.GONE);
            llXuanzeView.setVisibility(View.VISIBLE);
            llJudgeView.setVisibility(View.GONE);
            rgAnswerDanxuan.setVisibility(View.GONE);
            llAnswerDuoxuan.setVisibility(View.VISIBLE);
            rgAnswerJudge.setVisibility(View.GONE);
        } else if (daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_JUDGE) {
            tvType.setText("判断");
            tvAnswerXanze.setVisibility(View.GONE);
            ivAnswerJudge.setVisibility(View.VISIBLE);
            llXuanzeView.setVisibility(View.GONE);
            llJudgeView.setVisibility(View.VISIBLE);
            rgAnswerDanxuan.setVisibility(View.GONE);
            llAnswerDuoxuan.setVisibility(View.GONE);
            rgAnswerJudge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows and radio buttons A and B are never touched, so they keep the layout's visibility. An
     * option count of 3 to 6 shows C up to that letter, and any other count leaves C to F as laid
     * out.
     */
    private void setSingleData() {
        if (daTiQiStart.getOptionsNumber() == 3) {
            llC.setVisibility(View.VISIBLE);
            llD.setVisibility(View.GONE);
            llE.setVisibility(View.GONE);
            llF.setVisibility(View.GONE);
            rbC.setVisibility(View.VISIBLE);
            rbD.setVisibility(View.GONE);
            rbE.setVisibility(View.GONE);
            rbF.setVisibility(View.GONE);
        } else if (daTiQiStart.getOptionsNumber() == 4) {
            llC.setVisibility(View.VISIBLE);
            llD.setVisibility(View.VISIBLE);
            llE.setVisibility(View.GONE);
            llF.setVisibility(View.GONE);
            rbC.setVisibility(View.VISIBLE);
            rbD.setVisibility(View.VISIBLE);
            rbE.setVisibility(View.GONE);
            rbF.setVisibility(View.GONE);
        } else if (daTiQiStart.getOptionsNumber() == 5) {
            llC.setVisibility(View.VISIBLE);
            llD.setVisibility(View.VISIBLE);
            llE.setVisibility(View.VISIBLE);
            llF.setVisibility(View.GONE);
            rbC.setVisibility(View.VISIBLE);
            rbD.setVisibility(View.VISIBLE);
            rbE.setVisibility(View.VISIBLE);
            rbF.setVisibility(View.GONE);
        } else if (daTiQiStart.getOptionsNumber() == 6) {
            llC.setVisibility(View.VISIBLE);
            llD.setVisibility(View.VISIBLE);
            llE.setVisibility(View.VISIBLE);
            llF.setVisibility(View.VISIBLE);
            rbC.setVisibility(View.VISIBLE);
            rbD.setVisibility(View.VISIBLE);
            rbE.setVisibility(View.VISIBLE);
            rbF.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same rule as setSingleData but for the checkboxes: A and B are left as laid out, and C to F
     * follow the option count from 3 to 6.
     */
    private void setMoreData() {
        if (daTiQiStart.getOptionsNumber() == 3) {
            llC.setVisibility(View.VISIBLE);
            llD.setVisibility(View.GONE);
            llE.setVisibility(View.GONE);
            llF.setVisibility(View.GONE);
            cbC.setVisibility(View.VISIBLE);
            cbD.setVisibility(View.GONE);
            cbE.setVisibility(View.GONE);
            cbF.setVisibility(View.GONE);
        } else if (daTiQiStart.getOptionsNumber() == 4) {
            llC.setVisibility(View.VISIBLE);
            llD.setVisibility(View.VISIBLE);
            llE.setVisibility(View.GONE);
            llF.setVisibility(View.GONE);
            cbC.setVisibility(View.VISIBLE);
            cbD.setVisibility(View.VISIBLE);
            cbE.setVisibility(View.GONE);
            cbF.setVisibility(View.GONE);
        } else if (daTiQiStart.getOptionsNumber() == 5) {
            llC.setVisibility(View.VISIBLE);
            llD.setVisibility(View.VISIBLE);
            llE.setVisibility(View.VISIBLE);
            llF.setVisibility(View.GONE);
            cbC.setVisibility(View.VISIBLE);
            cbD.setVisibility(View.VISIBLE);
            cbE.setVisibility(View.VISIBLE);
            cbF.setVisibility(View.GONE);
        } else if (daTiQiStart.getOptionsNumber() == 6) {
            llC.setVisibility(View.VISIBLE);
            llD.setVisibility(View.VISIBLE);
            llE.setVisibility(View.VISIBLE);
            llF.setVisibility(View.VISIBLE);
            cbC.setVisibility(View.VISIBLE);
            cbD.setVisibility(View.VISIBLE);
            cbE.setVisibility(View.VISIBLE);
            cbF.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Central refresh after any change: shows the current question's answer, then recounts the
     * submissions for it. Every listener and setChangeTimuData end here.
     */
    private void answerChanged() {
        String currAnswer = answerList.get(currIndex - 1).getAnswer();
        if (daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_SINGLE) {
            tvAnswerXanze.setText(currAnswer);
            setDanXuanData();
        } else if (daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_MORE) {
            // The displayed multi-choice answer goes through CustomUtils.sortString first, so its
            // text can differ from the stored string.
            currAnswer = CustomUtils.sortString(currAnswer);
            tvAnswerXanze.setText(currAnswer);
            setDuoXuanData();
        } else if (daTiQiStart.getType() == RoomUtil.TOPIC_TYPE_JUDGE) {
            // An answer that is neither "1" nor "0" leaves the icon unchanged from the previous
            // question.
            if (currAnswer.equals("1")) {
                ivAnswerJudge.setImageResource(R.drawable.room_datika_answer_yes_nobg);
            } else if (currAnswer.equals("0")) {
                ivAnswerJudge.setImageResource(R.drawable.room_datika_answer_no_nobg);
            }
            setJudgeData();
        }
    }

    /**
     * Counts exact matches per letter for the current question, then computes the percentage of
     * userNum that chose the stored answer. Example: 7 submissions of "A", userNum 30 and a stored
     * answer of "A" give 7 * 100 / 30 = 23, shown as "23%"; the integer division rounds down.
     */
    private void setDanXuanData() {
        //统计数据
        int userAN = 0;
        int userBN = 0;
        int userCN = 0;
        int userDN = 0;
        int userEN = 0;
        int userFN = 0;
        if (dataList != null && dataList.size() != 0) {
            for (DaTiKaTijiao daTiKaTijiao : dataList) {
                // Each submission must hold an answer for currIndex - 1. Only exact one-letter
                // strings are counted, so a longer string counts toward no option.
                String userDanAnswer = daTiKaTijiao.getAnswerList().get(currIndex - 1);
                if (userDanAnswer.equals("A")) {
                    userAN++;
                }
                if (userDanAnswer.equals("B")) {
                    userBN++;
                }
                if (userDanAnswer.equals("C")) {
                    userCN++;
                }
                if (userDanAnswer.equals("D")) {
                    userDN++;
                }
                if (userDanAnswer.equals("E")) {
                    userEN++;
                }
                if (userDanAnswer.equals("F")) {
                    userFN++;
                }
            }
        }

        String right = "0%";
        String currAnswer = answerList.get(currIndex - 1).getAnswer();

        // An empty or unmatched stored answer keeps "0%", because none of the letter tests below
        // match.
        if (userNum != 0) {
            if (currAnswer.equals("A")) {
                right = userAN * 100 / userNum + "%";
            }
            if (currAnswer.equals("B")) {
                right = userBN * 100 / userNum + "%";
            }
            if (currAnswer.equals("C")) {
                right = userCN * 100 / userNum + "%";
            }
            if (currAnswer.equals("D")) {
                right = userDN * 100 / userNum + "%";
            }
            if (currAnswer.equals("E")) {
                right = userEN * 100 / userNum + "%";
            }
            if (currAnswer.equals("F")) {
                right = userFN * 100 / userNum + "%";
            }
        }

        tvUserA.setText(userAN + "人");
        tvUserB.setText(userBN + "人");
        tvUserC.setText(userCN + "人");
        tvUserD.setText(userDN + "人");
        tvUserE.setText(userEN + "人");
        tvUserF.setText(userFN + "人");
        viewA.setAcc(userNum, userAN);
        viewB.setAcc(userNum, userBN);
        viewC.setAcc(userNum, userCN);
        viewD.setAcc(userNum, userDN);
        viewE.setAcc(userNum, userEN);
        viewF.setAcc(userNum, userFN);
        tvAcc.setText(right);
        // The displayed percentage is also stored in the answer entry, so it goes to
        // ClassRecordUtils.addAnswer with the answer when the popup closes.
        answerList.get(currIndex - 1).setRightRatio(right);
    }

    /**
     * Per-letter counts use contains, so one submission of "AC" adds to both A and C. A submission
     * counts as correct only if its sortString result equals that of the stored answer.
     */
    private void setDuoXuanData() {
        //统计数据
        int userAN = 0;
        int userBN = 0;
        int userCN = 0;
        int userDN = 0;
        int userEN = 0;
        int userFN = 0;
        int right = 0;
        if (dataList != null && dataList.size() != 0) {
            for (DaTiKaTijiao daTiKaTijiao : dataList) {
                String useDuoAnswer = daTiKaTijiao.getAnswerList().get(currIndex - 1);
                if (useDuoAnswer.contains("A")) {
                    userAN++;
                }
                if (useDuoAnswer.contains("B")) {
                    userBN++;
                }
                if (useDuoAnswer.contains("C")) {
                    userCN++;
                }
                if (useDuoAnswer.contains("D")) {
                    userDN++;
                }
                if (useDuoAnswer.contains("E")) {
                    userEN++;
                }
                if (useDuoAnswer.contains("F")) {
                    userFN++;
                }

                // Both sides pass through the same CustomUtils.sortString call before equals, so
                // the comparison is made on its results and not on the raw strings.
                String currAnswerSort = CustomUtils.sortString(useDuoAnswer);
                String correctAnswerSort = CustomUtils.sortString(answerList.get(currIndex - 1).getAnswer());
                if (currAnswerSort.equals(correctAnswerSort)) {
                    right++;
                }
            }
        }

        String rightStr = "0%";
        if (userNum != 0) {
            // Example: submissions "AC", "A" and "BC", stored answer "AC" and userNum 4 give A=2,
            // B=1, C=2 and one correct answer, so 1 * 100 / 4 = "25%".
            rightStr = right * 100 / userNum + "%";
        }
        tvUserA.setText(userAN + "人");
        tvUserB.setText(userBN + "人");
        tvUserC.setText(userCN + "人");
        tvUserD.setText(userDN + "人");
        tvUserE.setText(userEN + "人");
        tvUserF.setText(userFN + "人");
        viewA.setAcc(userNum, userAN);
        viewB.setAcc(userNum, userBN);
        viewC.setAcc(userNum, userCN);
        viewD.setAcc(userNum, userDN);
        viewE.setAcc(userNum, userEN);
        viewF.setAcc(userNum, userFN);
        tvAcc.setText(rightStr);
        answerList.get(currIndex - 1).setRightRatio(rightStr);
    }

    /**
     * Counts "1" (yes) and "0" (no) submissions for the current question. The percentage is the
     * share of userNum whose answer equals the stored one. Example: 12 yes out of userNum 20 with
     * a stored "1" gives 12 * 100 / 20 = "60%".
     */
    private void setJudgeData() {
        //统计数据
        int userYN = 0;
        int userNN = 0;
        if (dataList != null && dataList.size() != 0) {
            for (DaTiKaTijiao daTiKaTijiao : dataList) {
                String judgeAnswer = daTiKaTijiao.getAnswerList().get(currIndex - 1);
                if (judgeAnswer.equals("1")) {
                    userYN++;
                }
                if (judgeAnswer.equals("0")) {
                    userNN++;
                }
            }
        }

        String right = "0%";
        String currAnswer = answerList.get(currIndex - 1).getAnswer();
        if (userNum != 0) {
            if (currAnswer.equals("1")) {
                right = userYN * 100 / userNum + "%";
            }
            if (currAnswer.equals("0")) {
                right = userNN * 100 / userNum + "%";
            }
        }
        tvUserYes.setText(userYN + "人");
        tvUserNo.setText(userNN + "人");
        viewYes.setAcc(userNum, userYN);
        viewNo.setAcc(userNum, userNN);
        tvAcc.setText(right);
        answerList.get(currIndex - 1).setRightRatio(right);
    }

    /**
     * Images and enabled state of the arrows follow currIndex. With one question both are off. On
     * the first question only right is on, on the last only left, and in between both. Disabling
     * at the ends is what stops currIndex from leaving 1..getTitleNum().
     */
    public void timuChanged() {
        if (daTiQiStart.getTitleNum() == 1) {
            ivLeft.setImageResource(R.drawable.room_datiqi_answer_left_unable);
            ivRight.setImageResource(R.drawable.room_datiqi_answer_right_unable);
            ivLeft.setEnabled(false);
            ivRight.setEnabled(false);
        } else {
            if (currIndex == 1) {
                ivLeft.setImageResource(R.drawable.room_datiqi_answer_left_unable);
                ivRight.setImageResource(R.drawable.room_datiqi_answer_right);
                ivLeft.setEnabled(false);
                ivRight.setEnabled(true);
            } else if (currIndex == daTiQiStart.getTitleNum()) {
                ivLeft.setImageResource(R.drawable.room_datiqi_answer_left);
                ivRight.setImageResource(R.drawable.room_datiqi_answer_right_unable);
                ivLeft.setEnabled(true);
                ivRight.setEnabled(false);
            } else {
                ivLeft.setImageResource(R.drawable.room_datiqi_answer_left);
                ivRight.setImageResource(R.drawable.room_datiqi_answer_right);
                ivLeft.setEnabled(true);
                ivRight.setEnabled(true);
            }
        }
    }

    /**
     * Checks the tab for currIndex. Because rgTimu's listener fires on the change, this also
     * reloads the question's controls and arrows. A currIndex above 9 checks no tab.
     */
    private void setTiMuSelect() {
        if (currIndex == 1) {
            rb1.setChecked(true);
        }
        if (currIndex == 2) {
            rb2.setChecked(true);
        }
        if (currIndex == 3) {
            rb3.setChecked(true);
        }
        if (currIndex == 4) {
            rb4.setChecked(true);
        }
        if (currIndex == 5) {
            rb5.setChecked(true);
        }
        if (currIndex == 6) {
            rb6.setChecked(true);
        }
        if (currIndex == 7) {
            rb7.setChecked(true);
        }
        if (currIndex == 8) {
            rb8.setChecked(true);
        }
        if (currIndex == 9) {
            rb9.setChecked(true);
        }
    }

    /**
     * Places the popup above the anchor view. In a class room the X offset depends on the layout
     * side: 49 dp to the right or 497 dp to the left. Elsewhere it is measured from the screen's
     * right edge; for example, 1920 px width at density 2 gives 1920 - 1088 = 832. Heights are 276
     * dp and 284 dp.
     */
    public void show(View v) {

        int aX;
        int popHeight;
        if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
            if (RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT) {
                aX = ScreenUtils.dip2px(context, 49f);
            } else {
                aX = -ScreenUtils.dip2px(context, 497f);
            }
            popHeight = ScreenUtils.dip2px(context, 276f);
        } else {
            aX = UIUtil.getWidthAndHeightToSize(context)[0] - ScreenUtils.dip2px(context, 544f);
            popHeight = ScreenUtils.dip2px(context, 284f);
        }

        // A Y offset of minus the popup height lifts the window by its own height, from below the
        // anchor to above it.
        this.showAsDropDown(v, aX, -popHeight);

        //窗口保持不透明
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha =  1f;
        ((Activity)context).getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // After the popup closes, the host window's alpha is set back to 1 as well, so the screen
        // is left fully opaque whoever dismisses it.
        super.dismiss();
        //恢复窗口不透明
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = 1f;
        ((Activity)context).getWindow().setAttributes(layoutParams);
    }

    /**
     * Callback for the close icon. It runs after the answers have been recorded, and any
     * dismissing is left to the implementer.
     */
    public interface AnswerClick {
        void close();
    }
}
