/*
 * The activity is a form for a course: a name, an optional password, a date, start and stop times,
 * a mode and two switches. Submitting it either creates a course or updates an existing one,
 * depending on the "CSTYPE" intent extra. init takes a snapshot of the current time, fills the
 * form from defaults or from intent extras, and then builds four pickers. When the date equals
 * strToday, the two time pickers offer only times from the snapshot onward; on other days they
 * offer the full day. Picker confirmations write into the TextViews, which hold the form's state,
 * and doCreateOrModify parses them back, validates them and sends a CreaModyCourseBean through
 * WXClient.createCourse.
 */
package cn.wx.rtcs.ui.classs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.WXClient;
import cn.wx.net.bean.CreaModyCourseBean;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.bean.TrackBean;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.view.pickview.builder.OnePickerBuilder;
import cn.wx.view.pickview.builder.OptionsPickerBuilder;
import cn.wx.view.pickview.builder.TimePickerBuilder;
import cn.wx.view.pickview.listener.OnOptionsSelectChangeListener;
import cn.wx.view.pickview.listener.OnOptionsSelectListener;
import cn.wx.view.pickview.listener.OnTimeSelectChangeListener;
import cn.wx.view.pickview.listener.OnTimeSelectListener;
import cn.wx.view.pickview.view.OptionsPickerView;
import cn.wx.view.pickview.view.TimePickerView;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.TimeUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

// 创建或修改课程
public class CSCreOrMdyActivity extends BaseActivity {

    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    /**
     * Made visible in init; clicking it is the only path in onClicked that submits, through
     * doCreateOrModify(0).
     */
    @BindView(R.id.tv_over)
    TextView tvOver;

    /**
     * Its text is sent as the course name and must not be empty when submitting; the gravity flips
     * between left and right with its line count.
     */
    @BindView(R.id.et_kczt)
    EditText etKczt;

    @BindView(R.id.et_kcpwd)
    EditText etKcpwd;

    /**
     * Holds the chosen date as text; isToday compares this exact string with strToday, so this
     * text decides which hour and minute lists both time pickers use.
     */
    @BindView(R.id.tv_ctime)
    TextView tvCtime;
    /**
     * Holds the start as "HH:mm"; checkStartStopTime and doCreateOrModify parse it back into
     * minutes, so it must keep one colon between hour and minute.
     */
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    /**
     * Holds the stop as "HH:mm" and is parsed the same way as tvStartTime; the bean's end
     * timestamp is built from this text.
     */
    @BindView(R.id.tvStopTime)
    TextView tvStopTime;
    /**
     * Submission compares this text with the first mode name to send course type 1 and sends 2 for
     * anything else, so the displayed text, not an index, decides the mode.
     */
    @BindView(R.id.tv_cmode)
    TextView tvCmode;

    /**
     * Read directly with isChecked when submitting and when sending tracking, so the label beside
     * it only mirrors the state.
     */
    @BindView(R.id.switch_stage)
    Switch switchAutoStage;
    @BindView(R.id.tv_stage)
    TextView tvStage;
    @BindView(R.id.switch_slient)
    Switch switchAutoSilent;
    @BindView(R.id.tv_slient)
    TextView tvSlient;

    @BindView(R.id.vline)
    View vline;

    //课程模式list
    private List<String> modeList = new ArrayList<>();
    /**
     * Built once in initStartTimePicker from startHour, so row 0 is always the hour the screen
     * opened in; for example startHour 14 gives ten rows "14时" to "23时".
     */
    private List<String> timeStart1Td = new ArrayList<>();//当天小时list
    /**
     * Used for every today hour row after row 0, where the whole hour is still ahead.
     */
    private List<String> timeEnd1Td = new ArrayList<>();//分钟list
    /**
     * Holds the minutes from startMin to 59 and is used only when hour row 0 is selected on
     * today's date; for example startMin 37 gives 23 rows "37分" to "59分".
     */
    private List<String> timeTmp1Td = new ArrayList<>();//当前小时剩余分钟list
    /**
     * The stop picker keeps its own copies of the three today lists; initStopTimePicker fills them
     * from the same startHour and startMin.
     */
    private List<String> timeStart2Td = new ArrayList<>();//当天小时list
    private List<String> timeEnd2Td = new ArrayList<>();//分钟list
    private List<String> timeTmp2Td = new ArrayList<>();//当前小时剩余分钟list
    /**
     * Full 24-hour and 60-minute lists, shared by both pickers whenever the chosen date is not
     * today.
     */
    private List<String> timeStart = new ArrayList<>();//小时list
    private List<String> timeEnd = new ArrayList<>();//分钟list

    //创建或修改课程
    private String csType = Constant.CSCREATE;

    private TimePickerView pkCalendarView = null;//创建课程日期

    //开始时间
    private OptionsPickerView pkStartTimeView = null;
    //结束时间
    private OptionsPickerView pkStopTimeView = null;
    //选择课程模式
    private OptionsPickerView pkModeView = null;
    /**
     * Set from the row confirmed in pkModeView.
     */
    private int mIndex1 = 0;//课程模式

    /**
     * Starting switch states: in create mode they come from the layout's checked state, in edit
     * mode from the "CSAutoOnStage" and "CSAutoVol" extras.
     */
    private boolean isOnStage = true;
    private boolean isVol = false;
    /**
     * 23 * 60 + 59 = 1439, the last minute of a day; any computed end time at or beyond it is
     * shown as "23:59", so an end never wraps past midnight.
     */
    private int iMax = 23 * 60 + 59;

    /**
     * getNowTime overwrites all five with the current local date and time at the start of init,
     * before any list or text is built from them.
     */
    private int startYear = 2021;
    private int startMonth = 12;
    private int startDay = 15;
    private int startHour = 00;
    private int startMin = 00;

    //开始时间和结束时间
    private int idxStrM = 0;
    /**
     * Does for the stop picker what idxStrM does for the start picker.
     */
    private int idxStpM = 0;

    /**
     * Expected in the form "yyyy-MM-dd HH:mm"; init and initCalendarPicker cut it at fixed
     * positions, so a shorter string throws.
     */
    private String inStart;//开始时间
    /**
     * A duration such as "1小时30分钟" or "40分钟", which getInTime adds to the start time.
     */
    private String inLen;//时长
    private String inDeliverId;
    /**
     * Used directly as an index into modeList, so it must be 0 or 1.
     */
    private int inMode;//课程模式
    /**
     * Sent back unchanged as the schedule remind flag when modifying.
     */
    private int inScheduleType;//是否加入课程表
    private String strFrom = "0";//位置

    //今天日期
    private String strToday;
    private boolean isForce = false;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must run before init, because init reads and writes the bound views.
        setContentView(R.layout.activity_create_class);
        ButterKnife.bind(this);
        this.init();

    }

    /**
     * Fills the form and then builds the pickers; the order matters, because the pickers read the
     * form's text and the time snapshot taken here.
     */
    private void init() {
        context = this;
        tvOver.setVisibility(View.VISIBLE);
        tvOver.setText(getString(R.string.wancheng));
        // The order is relied on: inMode selects by index, and submission treats the first entry's
        // text as course type 1.
        modeList.add("课程模式");
        modeList.add("会议模式");

        // Must come first: strToday, the default start and stop times and all the today lists
        // depend on this snapshot.
        getNowTime();
        strToday = context.getString(R.string.date_yyyymmdd, startYear, startMonth, startDay);
        etKczt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A wrapped name is left-aligned so it reads naturally; a single line stays
                // right-aligned beside its label.
                if (etKczt.getLineCount() > 1) {
                    etKczt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    etKczt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
            }
        });

        etKczt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes KeyEvent.KEYCODE_ENTER so the editor's own
                // action does not run.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // Without the extra, csType keeps its create default.
        if (getIntent().hasExtra("CSTYPE")) {
            csType = getIntent().getStringExtra("CSTYPE");
        }
        if (getIntent().hasExtra("From")) {
            strFrom = getIntent().getStringExtra("From");
        }

        // Create mode: empty name, today's date, the current time as the start and 40 minutes
        // later as the stop.
        if (csType.equals(Constant.CSCREATE)) {
            tvBarTitle.setText(getString(R.string.chuangjiankecheng));
            etKczt.setText("");
            tvCtime.setText(strToday);
            String strCurTime = context.getString(R.string.time_hhmm, startHour, startMin);
            tvStartTime.setText(strCurTime);
            String strStopTime = getStopTime();
            tvStopTime.setText(strStopTime);
            tvCmode.setText(modeList.get(0));//课程模式

            isOnStage = switchAutoStage.isChecked();//自动上台
            isVol = switchAutoSilent.isChecked();//自动静音

        } else {
            // Edit mode: the course's identity and stored values come from the intent; inStart and
            // inLen are later parsed again by the pickers.
            inDeliverId = getIntent().getStringExtra("DeliverId");
            inStart = getIntent().getStringExtra("CSStartTime");
            inLen = getIntent().getStringExtra("CSTimeLen");
            inMode = getIntent().getIntExtra("CSMode", 0);
            inScheduleType = getIntent().getIntExtra("CSSchedule", 0);

            tvBarTitle.setText(getString(R.string.bianjikecheng));
            String strTitle = getIntent().getStringExtra("CSTitle");
            etKczt.setText(strTitle);
            // getLineCount reflects the new text only after layout, so the alignment check runs
            // 100 ms later instead of right after setText.
            new Handler().postDelayed(() -> {
                if (etKczt.getLineCount() > 1) {
                    etKczt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    etKczt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
            }, 100);
            String strPwd = getIntent().getStringExtra("CSPwd");
            etKcpwd.setText(strPwd);

            String strCurTime = inStart;
            //yyyy-MM-dd HH:mm
            String strDate = strCurTime.substring(0, 10);
            String strTime = strCurTime.substring(11);
            tvCtime.setText(strDate);
            tvStartTime.setText(strTime);
            // The stop is recomputed from start plus duration, so an end that would pass midnight
            // shows as "23:59".
            tvStopTime.setText(getInTime(strTime, inLen));
            // Throws if inMode is outside 0..1, since only two modes are listed.
            tvCmode.setText(modeList.get(inMode));//课程模式

            if (getIntent().hasExtra("CSAutoOnStage"))
                isOnStage = getIntent().getBooleanExtra("CSAutoOnStage", true);
            if (getIntent().hasExtra("CSAutoVol"))
                isVol = getIntent().getBooleanExtra("CSAutoVol", false);
        }
        etKczt.setSelection(etKczt.getText().length());
        // setChecked runs before the listeners are attached, so no listener fires here and the
        // labels are set by hand just below.
        switchAutoStage.setChecked(isOnStage);
        switchAutoSilent.setChecked(isVol);

        if (isOnStage) tvStage.setText(getString(R.string.kaiqi));
        else tvStage.setText(getString(R.string.guanbi));
        if (isVol) tvSlient.setText(getString(R.string.kaiqi));
        else tvSlient.setText(getString(R.string.guanbi));
        // Only keeps the label in step with the switch; the switch itself is what submission
        // reads.
        switchAutoStage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvStage.setText(getString(R.string.kaiqi));
                } else {
                    tvStage.setText(getString(R.string.guanbi));
                }
            }
        });

        switchAutoSilent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvSlient.setText(getString(R.string.kaiqi));
                } else {
                    tvSlient.setText(getString(R.string.guanbi));
                }
            }
        });

        // Must run after the form text and csType are set: the pickers take their starting
        // selection from tvCtime, tvStartTime and tvStopTime, and initCalendarPicker reads
        // inStart.
        initCalendarPicker();
        initStartTimePicker();
        initStopTimePicker();
        initClassModePicker();

    }

    //格式化时间
    private String getTime(Date date) {
        // Same "yyyy-MM-dd" pattern that strToday must match for isToday to be true.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //由开始时间和时长计算结束时间
    private String getInTime(String strST, String strLen) {
        String strTime = "12:00";
        try {
            int hour = 0;
            int min = 0;

            int thour = 0;
            int tmin = 0;
            // Leading zeros are harmless because Integer.parseInt("09") is 9; without a colon the
            // start counts as 00:00.
            int tSlong = strST.indexOf(":");
            if (tSlong > -1) {
                hour = Integer.parseInt(strST.substring(0, strST.indexOf(":")));
                min = Integer.parseInt(strST.substring(strST.indexOf(":") + 1, strST.length()));
            }
            int tthour = strLen.indexOf("小时");
            if (tthour > -1) {
                thour = Integer.parseInt(strLen.substring(0, strLen.indexOf("小时")));
                // indexOf("时") finds the second character of "小时", so the minutes are read after
                // it and up to "分钟".
                tmin = Integer.parseInt(strLen.substring(strLen.indexOf("时") + 1, strLen.indexOf("分钟")));
            } else {
                tmin = Integer.parseInt(strLen.substring(0, strLen.indexOf("分钟")));
            }


            int slen = (hour + thour) * 60 + min + tmin;

            // For example, a start of 23:30 plus 40 minutes is 1450 minutes, which is at least
            // 1439, so the result is "23:59".
            if (slen >= iMax) {
                strTime = "23:59";
            } else {
                strTime = TimeUtils.seconds2hhmm(slen * 60);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strTime;
    }

    /**
     * 获取一次上课时间
     */
    private String getStopTime() {
        String strStopTime = context.getString(R.string.time_hhmm, startHour, startMin);
        try {
            int slen = startHour * 60 + startMin + 40;
            if (slen >= iMax) {
                strStopTime = "23:59";
            } else {
                strStopTime = TimeUtils.seconds2hhmm(slen * 60);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strStopTime;
    }

    /**
     * The clock is read once, so strToday and the today lists keep describing the moment the
     * screen was opened for as long as it stays open.
     */
    private void getNowTime() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            startYear = calendar.get(Calendar.YEAR);//获取年份
            // Calendar.MONTH counts from 0, so one is added for display.
            startMonth = calendar.get(Calendar.MONTH) + 1;//获取月份 这里+1的原因是月份是从0开始计算的
            startDay = calendar.get(Calendar.DAY_OF_MONTH);//获取日
            startHour = calendar.get(Calendar.HOUR_OF_DAY);//获取小时
            startMin = calendar.get(Calendar.MINUTE);//获取分钟
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 日期选择器
     */
    private void initCalendarPicker() {
        pkCalendarView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String strTime = getTime(date);
                tvCtime.setText(strTime);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).setItemVisibleCount(6)
                .setLineSpacingMultiplier(2f) //设置间距倍数
                .isAlphaGradient(true) //设置选项的文字透明度渐变
                .setContentTextSize(15)
                .setTitleText(getString(R.string.kaikeriqi))
                .build();

        // The wheel's starting date comes from the current time in create mode or from inStart in
        // edit mode; a parse failure leaves the calendar at the current time.
        Calendar calendar = Calendar.getInstance();
        try {
            if (csType.equals(Constant.CSCREATE)) {
                Date date = new Date();// 初始为当前时间
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                String strTime = simpleDateFormat.format(date);//当前时间
                int year = Integer.parseInt(strTime.substring(0, 4));
                // Subtracting one turns the text month 1..12 into Calendar's 0-based month.
                int month = Integer.parseInt(strTime.substring(5, 7)) - 1;
                int day = Integer.parseInt(strTime.substring(8, 10));
                // The hour runs from index 11 up to the last colon, so one or two digits both
                // parse.
                int hour = Integer.parseInt(strTime.substring(11, strTime.lastIndexOf(":")));
                int min = Integer.parseInt(strTime.substring(strTime.lastIndexOf(":") + 1, strTime.length()));
                calendar.set(year, month, day, hour, min, 0);
            } else {
                int year = Integer.parseInt(inStart.substring(0, 4));
                int month = Integer.parseInt(inStart.substring(5, 7)) - 1;
                int day = Integer.parseInt(inStart.substring(8, 10));
                int hour = Integer.parseInt(inStart.substring(11, inStart.lastIndexOf(":")));
                int min = Integer.parseInt(inStart.substring(inStart.lastIndexOf(":") + 1, inStart.length()));
                calendar.set(year, month, day, hour, min, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pkCalendarView.setDate(calendar);
    }

    /**
     * 课程开始时间
     */
    private void initStartTimePicker() {
        for (int i = 0; i < 24; i++) {
            timeStart.add(i + "时");
        }
        for (int i = 0; i < 60; i++) {
            timeEnd.add(i + "分");
        }

        // Starting the today hours at startHour makes row 0 the current hour, which is why the
        // other code uses the partial minute list exactly when the hour row is 0.
        for (int i = startHour; i < 24; i++) {
            timeStart1Td.add(i + "时");
        }
        for (int i = 0; i < 60; i++) {
            timeEnd1Td.add(i + "分");
        }

        for (int i = startMin; i < 60; i++) {
            timeTmp1Td.add(i + "分");
        }


        //选项选择器
        pkStartTimeView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // isToday is checked at confirm time against tvCtime's current text, so the lists
                // used must match the ones the picker is showing.
                if (isToday()) {
                    if (options1 == 0) {
                        int hour = Integer.parseInt(timeStart1Td.get(options1).replace("时", ""));
                        int min = Integer.parseInt(timeTmp1Td.get(options3).replace("分", ""));
                        String strTime = context.getString(R.string.time_hhmm, hour, min);
                        tvStartTime.setText(strTime);
                    } else {
                        int hour = Integer.parseInt(timeStart1Td.get(options1).replace("时", ""));
                        int min = Integer.parseInt(timeEnd1Td.get(options3).replace("分", ""));
                        String strTime = context.getString(R.string.time_hhmm, hour, min);
                        tvStartTime.setText(strTime);
                    }
                } else {
                    int hour = Integer.parseInt(timeStart.get(options1).replace("时", ""));
                    int min = Integer.parseInt(timeEnd.get(options3).replace("分", ""));
                    String strTime = context.getString(R.string.time_hhmm, hour, min);
                    tvStartTime.setText(strTime);
                }

                // Only shows a warning; the chosen start stays in tvStartTime even when it is
                // after the stop.
                checkStartStopTime();
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                        if (isToday()) {
                            // The minute list on screen is identified by its size; when startMin
                            // is 0 both lists hold 0 to 59, so either lookup gives the same
                            // minute.
                            if (pkStartTimeView.getIdxMinSize() == timeTmp1Td.size()) {
                                idxStrM = Integer.parseInt(timeTmp1Td.get(options3).replace("分", ""));//得到选择后的分钟
                            } else idxStrM = Integer.parseInt(timeEnd1Td.get(options3).replace("分", ""));//得到选择后的分钟

                            int idx = 0;
                            if (options1 == 0) {
                                pkStartTimeView.setNPicker(timeStart1Td, null, timeTmp1Td);

                                // For example, with startMin 37 and minute 45 chosen on a later
                                // hour, moving back to row 0 finds 45 at index 8 of the 37..59
                                // list; a minute below 37 is not found, and idx stays 0, which
                                // selects minute 37.
                                for (int i = 0; i < timeTmp1Td.size(); i++) {
                                    int thisStartMin = Integer.parseInt(timeTmp1Td.get(i).replace("分", ""));
                                    if (thisStartMin == idxStrM) {
                                        idx = i;
                                        break;
                                    }
                                }
                            } else {
                                pkStartTimeView.setNPicker(timeStart1Td, null, timeEnd1Td);

                                for (int i = 0; i < timeEnd1Td.size(); i++) {
                                    int thisStartMin = Integer.parseInt(timeEnd1Td.get(i).replace("分", ""));
                                    if (thisStartMin == idxStrM) {
                                        idx = i;
                                        break;
                                    }
                                }
                            }

                            pkStartTimeView.setSelectOptions(options1, 0, idx);
                        } else {
                            // On other days the lists never change, so the indices are kept as
                            // they are.
                            pkStartTimeView.setSelectOptions(options1, 0, options3);
                        }

                    }
                })
                .setContentTextSize(18)
                .setItemVisibleCount(7) //设置显示的行数
                .setTextXOffset(40, 0, -40)
                .setContentTextSize(15)
                .setDividerColor(0xff979797)
                .setLineSpacingMultiplier(2.2f)
                .setTitleText(getString(R.string.kaishishijian))
                .build();

        // Sets the starting lists and selection to match what the form shows.
        try {
            if (csType.equals(Constant.CSCREATE)) {
                if (isToday()) {
                    idxStrM = startMin;//得到选择后的分钟

                    // Row 0 of both wheels is the current hour and the current minute.
                    pkStartTimeView.setNPicker(timeStart1Td, null, timeTmp1Td);
                    pkStartTimeView.setSelectOptions(0, 0, 0);

                } else {
                    idxStrM = startMin;

                    pkStartTimeView.setNPicker(timeStart, null, timeEnd);
                    int idx1 = 0;

                    // The full lists hold hour h at index h, but the index is still found by
                    // search, the same way as for the other lists.
                    int tHour = startHour;
                    for (int i = 0; i < timeStart.size(); i++) {
                        int thisStartHour = Integer.parseInt(timeStart.get(i).replace("时", ""));
                        if (thisStartHour == tHour) {
                            idx1 = i;
                            break;
                        }
                    }

                    tHour = 0;
                    for (int i = 0; i < timeEnd.size(); i++) {
                        int thisStartMin = Integer.parseInt(timeEnd.get(i).replace("分", ""));
                        if (thisStartMin == startMin) {
                            tHour = i;
                            break;
                        }
                    }

                    pkStartTimeView.setSelectOptions(idx1, 0, tHour);//选中
                }

            } else {
                // Edit mode on today's date selects tvStartTime's value within the today lists.
                if (isToday()) {
                    selectTime(pkStartTimeView, timeStart1Td, timeTmp1Td, timeEnd1Td, tvStartTime.getText().toString());

                } else {
                    String startTime = tvStartTime.getText().toString();
                    int hour = Integer.parseInt(startTime.substring(0, startTime.indexOf(":")));
                    int min = Integer.parseInt(startTime.substring(startTime.indexOf(":") + 1, startTime.length()));
                    idxStrM = min;

                    pkStartTimeView.setNPicker(timeStart, null, timeEnd);
                    int idx1 = 0;
                    for (int i = 0; i < timeStart.size(); i++) {
                        int thisST = Integer.parseInt(timeStart.get(i).replace("时", ""));
                        if (thisST == hour) {
                            idx1 = i;
                            break;
                        }
                    }
                    int idx2 = 0;
                    for (int m = 0; m < timeEnd.size(); m++) {
                        int thisStartMin = Integer.parseInt(timeEnd.get(m).replace("分", ""));
                        if (thisStartMin == idxStrM) {
                            idx2 = m;
                            break;
                        }
                    }

                    pkStartTimeView.setSelectOptions(idx1, 0, idx2);
                }

            }
        } catch (Exception e) {
            // Any parse failure falls back to the first hour row with minute row 40.
            pkStartTimeView.setSelectOptions(0, 0, 40);//选中分钟
            e.printStackTrace();
        }

    }

    private String getStopTime1() {
        // Computes the same value as getStopTime: the snapshot time plus 40 minutes, clamped to
        // "23:59".
        String strStopTime = context.getString(R.string.time_hhmm, startHour, startMin);
        try {
            int slen = startHour * 60 + startMin + 40;
            if (slen >= iMax) {
                strStopTime = "23:59";
            } else {
                strStopTime = TimeUtils.seconds2hhmm(slen * 60);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strStopTime;
    }

    /**
     * 点击课程开始时间默认时间显示，下拉设置的时间
     */
    private void doClickStartTime() {
        ScreenUtils.hideInput(etKczt);

        if (csType.equals(Constant.CSCREATE)) {
            // In create mode the wheels reopen at the snapshot time, not at the text currently in
            // tvStartTime.
            if (isToday()) {
                idxStrM = startMin;//得到选择后的分钟
                pkStartTimeView.setNPicker(timeStart1Td, null, timeTmp1Td);
                pkStartTimeView.setSelectOptions(0, 0, 0);
            } else {
                idxStrM = startMin;
                pkStartTimeView.setNPicker(timeStart, null, timeEnd);
                int idx1 = 0;
                for (int i = 0; i < timeStart.size(); i++) {
                    int thisStartHour = Integer.parseInt(timeStart.get(i).replace("时", ""));
                    if (thisStartHour == startHour) {
                        idx1 = i;
                        break;
                    }
                }
                int idx2 = 0;
                for (int m = 0; m < timeEnd.size(); m++) {
                    int thisStartMin = Integer.parseInt(timeEnd.get(m).replace("分", ""));
                    if (thisStartMin == startMin) {
                        idx2 = m;
                        break;
                    }
                }

                pkStartTimeView.setSelectOptions(idx1, 0, idx2);//选中
            }

        } else {
            // Edit mode reopens at tvStartTime's value, using today's lists or the full lists
            // according to the current date.
            selectTime(pkStartTimeView, timeStart1Td, timeTmp1Td, timeEnd1Td, tvStartTime.getText().toString());
        }

        pkStartTimeView.show();
    }

    /**
     * 点击课程结束时间
     */
    private void doClickStopTime() {
        ScreenUtils.hideInput(etKczt);
        if (csType.equals(Constant.CSCREATE)) {
            // For example, with a 14:37 snapshot the default stop is 15:17; 15 is after row 0's
            // hour 14, so the full minute list is used with index 17, and hour 15 is at index 1 of
            // timeStart2Td. For a 14:50 stop with startMin 10, the partial list 10..59 puts 50 at
            // index 40.
            if (isToday()) {
                String strStopTime = getStopTime();
                int lng = strStopTime.indexOf(":");
                if (lng > -1) {
                    int tHour = Integer.parseInt(strStopTime.substring(0, lng));
                    int tMin = Integer.parseInt(strStopTime.substring(strStopTime.indexOf(":") + 1, strStopTime.length()));
                    int tidx = 0;
                    // An hour equal to row 0's hour must use the partial minute list, since its
                    // early minutes are not offered.
                    if (tHour > Integer.parseInt(timeStart2Td.get(0).replace("时", ""))) {
                        pkStopTimeView.setNPicker(timeStart2Td, null, timeEnd2Td);
                        for (int i = 0; i < timeEnd2Td.size(); i++) {
                            int mmin = Integer.parseInt(timeEnd2Td.get(i).replace("分", ""));
                            if (mmin == tMin) {
                                tidx = i;
                                break;
                            }
                        }
                    } else {
                        pkStopTimeView.setNPicker(timeStart2Td, null, timeTmp2Td);
                        for (int i = 0; i < timeTmp2Td.size(); i++) {
                            int mmin = Integer.parseInt(timeTmp2Td.get(i).replace("分", ""));
                            if (mmin == tMin) {
                                tidx = i;
                                break;
                            }
                        }
                    }

                    int tidx1 = 0;
                    for (int i = 0; i < timeStart2Td.size(); i++) {
                        int mmin = Integer.parseInt(timeStart2Td.get(i).replace("时", ""));
                        if (mmin == tHour) {
                            tidx1 = i;
                            break;
                        }
                    }
                    pkStopTimeView.setSelectOptions(tidx1, 0, tidx);//选中
                    // The minute is recorded so the change listener can keep it when the hour
                    // wheel moves.
                    idxStpM = tMin;
                } else {
                    pkStopTimeView.setNPicker(timeStart2Td, null, timeTmp2Td);
                    int tMin = Integer.parseInt(strStopTime.substring(0, strStopTime.length()));
                    pkStopTimeView.setSelectOptions(0, 0, tMin);
                    idxStpM = tMin;
                }
            } else {
                // On other days the wheels reopen at tvStopTime's value within the full lists.
                String stopTime = tvStopTime.getText().toString();
                int hour = Integer.parseInt(stopTime.substring(0, stopTime.indexOf(":")));
                int min = Integer.parseInt(stopTime.substring(stopTime.indexOf(":") + 1, stopTime.length()));
                idxStrM = min;

                pkStopTimeView.setNPicker(timeStart, null, timeEnd);
                int idx1 = 0;
                for (int i = 0; i < timeStart.size(); i++) {
                    int thisST = Integer.parseInt(timeStart.get(i).replace("时", ""));
                    if (thisST == hour) {
                        idx1 = i;
                        break;
                    }
                }
                int idx2 = 0;
                for (int m = 0; m < timeEnd.size(); m++) {
                    int thisStartMin = Integer.parseInt(timeEnd.get(m).replace("分", ""));
                    if (thisStartMin == min) {
                        idx2 = m;
                        break;
                    }
                }

                pkStopTimeView.setSelectOptions(idx1, 0, idx2);
            }
        } else {
            // Edit mode reopens at tvStopTime's value through selectTime, with the stop picker's
            // own today lists.
            selectTime(pkStopTimeView, timeStart2Td, timeTmp2Td, timeEnd2Td, tvStopTime.getText().toString());
        }

        pkStopTimeView.show();
    }

    /**
     * 结束时间
     */
    private void initStopTimePicker() {
        for (int i = startHour; i < 24; i++) {
            timeStart2Td.add(i + "时");
        }
        for (int i = 0; i < 60; i++) {
            timeEnd2Td.add(i + "分");
        }

        for (int i = startMin; i < 60; i++) {
            timeTmp2Td.add(i + "分");
        }

        //选项选择器
        pkStopTimeView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (isToday()) {
                    if (options1 == 0) {
                        int hour = Integer.parseInt(timeStart2Td.get(options1).replace("时", ""));
                        int min = Integer.parseInt(timeTmp2Td.get(options3).replace("分", ""));
                        String strTime = context.getString(R.string.time_hhmm, hour, min);
                        tvStopTime.setText(strTime);
                    } else {
                        int hour = Integer.parseInt(timeStart2Td.get(options1).replace("时", ""));
                        int min = Integer.parseInt(timeEnd2Td.get(options3).replace("分", ""));
                        String strTime = context.getString(R.string.time_hhmm, hour, min);
                        tvStopTime.setText(strTime);
                    }
                } else {
                    int hour = Integer.parseInt(timeStart.get(options1).replace("时", ""));
                    int min = Integer.parseInt(timeEnd.get(options3).replace("分", ""));
                    String strTime = context.getString(R.string.time_hhmm, hour, min);
                    tvStopTime.setText(strTime);
                }

                checkStartStopTime();
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                        if (isToday()) {
                            if (pkStopTimeView.getIdxMinSize() == timeTmp2Td.size()) {
                                idxStpM = Integer.parseInt(timeTmp2Td.get(options3).replace("分", ""));//得到选择后的分钟
                            } else idxStpM = Integer.parseInt(timeEnd2Td.get(options3).replace("分", ""));//得到选择后的分钟

                            int idx = 0;
                            if (options1 == 0) {
                                pkStopTimeView.setNPicker(timeStart2Td, null, timeTmp2Td);

                                for (int i = 0; i < timeTmp2Td.size(); i++) {
                                    int thisStopMin = Integer.parseInt(timeTmp2Td.get(i).replace("分", ""));
                                    if (thisStopMin == idxStpM) {
                                        idx = i;
                                        break;
                                    }
                                }
                            } else {
                                pkStopTimeView.setNPicker(timeStart2Td, null, timeEnd2Td);

                                for (int i = 0; i < timeEnd2Td.size(); i++) {
                                    int thisStopMin = Integer.parseInt(timeEnd2Td.get(i).replace("分", ""));
                                    if (thisStopMin == idxStpM) {
                                        idx = i;
                                        break;
                                    }
                                }
                            }

                            pkStopTimeView.setSelectOptions(options1, 0, idx);//选中
                        } else {
                            pkStopTimeView.setSelectOptions(options1, 0, options3);
                        }
                    }
                })
                .setContentTextSize(18)
                .setItemVisibleCount(7) //设置显示的行数
                .setTextXOffset(40, 0, -40)
                .setContentTextSize(15)
                .setDividerColor(0xff979797)
                .setLineSpacingMultiplier(2.2f)
                .setTitleText(getString(R.string.jieshushijian))
                .build();

        try {
            if (csType.equals(Constant.CSCREATE)) {
                if (isToday()) {
                    // In create mode on today, the wheels start at the default stop from
                    // getStopTime, the same selection doClickStopTime uses.
                    String strStopTime = getStopTime();
                    int lng = strStopTime.indexOf(":");
                    if (lng > -1) {
                        int tHour = Integer.parseInt(strStopTime.substring(0, lng));
                        int tMin = Integer.parseInt(strStopTime.substring(strStopTime.indexOf(":") + 1, strStopTime.length()));
                        int tidx = 0;
                        if (tHour > Integer.parseInt(timeStart2Td.get(0).replace("时", ""))) {
                            pkStopTimeView.setNPicker(timeStart2Td, null, timeEnd2Td);
                            for (int i = 0; i < timeEnd2Td.size(); i++) {
                                int mmin = Integer.parseInt(timeEnd2Td.get(i).replace("分", ""));
                                if (mmin == tMin) {
                                    tidx = i;
                                    break;
                                }
                            }
                        } else {
                            pkStopTimeView.setNPicker(timeStart2Td, null, timeTmp2Td);
                            for (int i = 0; i < timeTmp2Td.size(); i++) {
                                int mmin = Integer.parseInt(timeTmp2Td.get(i).replace("分", ""));
                                if (mmin == tMin) {
                                    tidx = i;
                                    break;
                                }
                            }
                        }

                        int tidx1 = 0;
                        for (int i = 0; i < timeStart2Td.size(); i++) {
                            int mmin = Integer.parseInt(timeStart2Td.get(i).replace("时", ""));
                            if (mmin == tHour) {
                                tidx1 = i;
                                break;
                            }
                        }
                        pkStopTimeView.setSelectOptions(tidx1, 0, tidx);//选中
                        idxStpM = tMin;
                    } else {
                        pkStopTimeView.setNPicker(timeStart2Td, null, timeTmp2Td);
                        int tMin = Integer.parseInt(strStopTime.substring(0, strStopTime.length()));
                        pkStopTimeView.setSelectOptions(0, 0, tMin);
                        idxStpM = tMin;
                    }
                } else {
                    String stopTime = tvStopTime.getText().toString();
                    int hour = Integer.parseInt(stopTime.substring(0, stopTime.indexOf(":")));
                    int min = Integer.parseInt(stopTime.substring(stopTime.indexOf(":") + 1, stopTime.length()));
                    idxStpM = min;

                    pkStopTimeView.setNPicker(timeStart, null, timeEnd);
                    int idx1 = 0;
                    for (int i = 0; i < timeStart.size(); i++) {
                        int thisST = Integer.parseInt(timeStart.get(i).replace("时", ""));
                        if (thisST == hour) {
                            idx1 = i;
                            break;
                        }
                    }
                    int idx2 = 0;
                    for (int m = 0; m < timeEnd.size(); m++) {
                        int thisStartMin = Integer.parseInt(timeEnd.get(m).replace("分", ""));
                        if (thisStartMin == min) {
                            idx2 = m;
                            break;
                        }
                    }

                    pkStopTimeView.setSelectOptions(idx1, 0, idx2);
                }
            } else {
                // In edit mode the wheels start at tvStopTime's value, within the today lists or
                // the full lists according to tvCtime.
                if (isToday()) {
                    selectTime(pkStopTimeView, timeStart2Td, timeTmp2Td, timeEnd2Td, tvStopTime.getText().toString());
                } else {
                    String stopTime = tvStopTime.getText().toString();
                    int hour = Integer.parseInt(stopTime.substring(0, stopTime.indexOf(":")));
                    int min = Integer.parseInt(stopTime.substring(stopTime.indexOf(":") + 1, stopTime.length()));
                    idxStrM = min;

                    pkStopTimeView.setNPicker(timeStart, null, timeEnd);
                    int idx1 = 0;
                    for (int i = 0; i < timeStart.size(); i++) {
                        int thisST = Integer.parseInt(timeStart.get(i).replace("时", ""));
                        if (thisST == hour) {
                            idx1 = i;
                            break;
                        }
                    }
                    int idx2 = 0;
                    for (int m = 0; m < timeEnd.size(); m++) {
                        int thisStartMin = Integer.parseInt(timeEnd.get(m).replace("分", ""));
                        if (thisStartMin == min) {
                            idx2 = m;
                            break;
                        }
                    }

                    pkStopTimeView.setSelectOptions(idx1, 0, idx2);
                }
            }
        } catch (Exception e) {
            // Any parse failure falls back to the first hour row with minute row 40.
            pkStopTimeView.setSelectOptions(0, 0, 40);//选中分钟
            e.printStackTrace();
        }

    }

    /**
     * 课程模式
     */
    private void initClassModePicker() {
        pkModeView = new OnePickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mIndex1 = options1;
                tvCmode.setText(modeList.get(options1));
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {

                    }
                })
                .setContentTextSize(15)
                .setItemVisibleCount(6) //设置显示的行数
                .setLineSpacingMultiplier(2f)
                .setTitleText(getString(R.string.kechengmoshi))
                .build();
        pkModeView.setNPicker(modeList, null, null);

        if (csType.equals(Constant.CSCREATE)) {
            pkModeView.setSelectOptions(0);//选中课程
        } else {
            // Edit mode starts on the stored mode; inMode must be a valid index into modeList.
            pkModeView.setSelectOptions(inMode);//选中课程
        }

    }

    /**
     * 检查结束时间是否大于起始时间
     */
    private void checkStartStopTime() {
        int startM = 0;
        int stopM = 0;
        String strStartTime = tvStartTime.getText().toString();
        String strStopTime = tvStopTime.getText().toString();
        int lng = strStartTime.indexOf(":");
        if (lng > -1) {
            // For example, "10:05" is 10 * 60 + 5 = 605; a text without a colon counts as 0.
            startM = Integer.parseInt(strStartTime.substring(0, strStartTime.indexOf(":"))) * 60
                    + Integer.parseInt(strStartTime.substring(strStartTime.indexOf(":") + 1, strStartTime.length()));

        }

        lng = strStopTime.indexOf(":");
        if (lng > -1) {
            stopM = Integer.parseInt(strStopTime.substring(0, strStopTime.indexOf(":"))) * 60
                    + Integer.parseInt(strStopTime.substring(strStopTime.indexOf(":") + 1, strStopTime.length()));
        }

        if (stopM < startM) {
            ToastUtils.showToast(context, "结束时间不能早于开始时间 ");
        } else {
            // For example, 10:00 to 10:01 is 601 - 600 = 1, which is under 2, so the toast
            // appears.
            if ((stopM - startM) < 2) {
                ToastUtils.showToast(context, "课程时间不能小于2分钟");
            }
        }
    }

    /**
     * An exact string match of tvCtime's text against the snapshot date, so any difference in
     * format makes a date count as not today.
     */
    private boolean isToday() {
        boolean b = false;
        String strTime = tvCtime.getText().toString();
        if (strToday.equals(strTime)) b = true;
        return b;
    }

    /**
     * Sets the lists of a time picker for the chosen date and selects the given "HH:mm" time.
     */
    private void selectTime(OptionsPickerView pv, List<String> hoursTd, List<String> tmpTd, List<String> minsTd, String strTime) {
        // Integer.parseInt drops leading zeros, so "09" becomes 9 and matches the list entry "9时".
        int hour = Integer.parseInt(strTime.substring(0, strTime.indexOf(":")));
        int min = Integer.parseInt(strTime.substring(strTime.indexOf(":") + 1));
        boolean b = isToday();
        List<String> hours = b ? hoursTd : timeStart;
        // A missing entry gives indexOf -1, which max turns into row 0; for example "09:00" on
        // today with startHour 14 selects row 0, that is hour 14.
        int idx1 = Math.max(0, hours.indexOf(hour + "时"));
        // The partial minute list applies only on today's first hour row; for example, with
        // startMin 37 and "14:50", "50分" is found at index 13 of the 37..59 list.
        List<String> mins = !b ? timeEnd : (idx1 == 0 ? tmpTd : minsTd);
        int idx2 = Math.max(0, mins.indexOf(min + "分"));
        pv.setNPicker(hours, null, mins);
        pv.setSelectOptions(idx1, 0, idx2);
    }

    /**
     * 选择课程模式
     */
    private void doChangeMode() {
        pkModeView.show();
    }

    /**
     * 创建或修改课程
     */
    final void doCreateOrModify(int danger) {
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        }
        if (etKczt.getText().toString().length() == 0) {
            ToastUtils.showToast(context, getString(R.string.kcztisntnull));
            return;
        }

        String strPwd = etKcpwd.getText().toString();
        // An empty password is allowed; a non-empty one needs at least 4 characters.
        if (strPwd.length() > 0) {
            if (strPwd.length() < 4) {
                ToastUtils.showToast(context, getString(R.string.pwdis4));
                return;
            }
        }

        int startM = 0;
        int stopM = 0;
        String strStartTime = tvStartTime.getText().toString();
        String strStopTime = tvStopTime.getText().toString();
        int lng = strStartTime.indexOf(":");
        if (lng > -1) {
            startM = Integer.parseInt(strStartTime.substring(0, strStartTime.indexOf(":"))) * 60
                    + Integer.parseInt(strStartTime.substring(strStartTime.indexOf(":") + 1, strStartTime.length()));

        }

        lng = strStopTime.indexOf(":");
        if (lng > -1) {
            stopM = Integer.parseInt(strStopTime.substring(0, strStopTime.indexOf(":"))) * 60
                    + Integer.parseInt(strStopTime.substring(strStopTime.indexOf(":") + 1, strStopTime.length()));
        }

        // The same rules as checkStartStopTime, but here they block the submission.
        if (stopM < startM) {
            ToastUtils.showToast(context, "结束时间不能早于开始时间 ");
            return;
        } else {
            if ((stopM - startM) < 2) {
                ToastUtils.showToast(context, "课程时间不能小于2分钟");
                return;
            }
        }

        //判断开课的日期
        int ret = TimeUtils.compare_date1(tvCtime.getText().toString(), strToday);
        if (ret == -1) {
            ToastUtils.showToast(context, "开课日期不能早于今天");
            return;
        }

        // Opened only after all checks pass; both subscribe callbacks close it.
        showLoadingDialog(CSCreOrMdyActivity.this, getString(R.string.loading));

        CreaModyCourseBean bean = new CreaModyCourseBean();
        bean.setCourseName(etKczt.getText().toString());//课程主题
        bean.setAutoOnstageFlag(switchAutoStage.isChecked() ? 1 : 0);
        bean.setAutoSilentFlag(switchAutoSilent.isChecked() ? 1 : 0);
        // Whitespace is trimmed before the emptiness check, so a password of spaces only is sent
        // as no password with flag 0.
        if (EmptyUtil.isEmpty(etKcpwd.getText().toString().trim())) {//课程密码【passwordFlag为0可以不设置】
            bean.setPasswordFlag(0);
            bean.setCoursePassword("");
        } else {
            bean.setPasswordFlag(1);
            bean.setCoursePassword(etKcpwd.getText().toString().trim());
        }

        String strDate = tvCtime.getText().toString();
        String strStime = tvStartTime.getText().toString();
        // Both timestamps use the same date with seconds ":00"; for example, start "09:30" becomes
        // "<date> 09:30:00". A course therefore cannot run past midnight, which is why end times
        // are clamped to 23:59.
        String strEtime = tvCtime.getText().toString() + " " + tvStopTime.getText().toString() + ":00";
        bean.setTeachStime(strDate + " " + strStime + ":00");//授课起始时间
        bean.setTeachEtime(strEtime);//授课结束时间

        // The mode is chosen by comparing tvCmode's text with the first mode name: a match sends
        // 1, anything else sends 2.
        int mode = tvCmode.getText().equals("课程模式") ? 1 : 2;
        bean.setCourseType(mode);//课程类型，1： 课程模式 2： 会议模式

        bean.setClassPeriod(1);//上课次数
        bean.setCourseSourceType(3);//视频来源类型

        bean.setViolenceType(danger);

        // The same createCourse call serves both cases; an empty deliver id means create, and the
        // id taken from the intent marks which course to modify.
        if (csType.equals(Constant.CSCREATE)) {
            bean.setDeliverId("");
            bean.setScheduleRemindFlag(0);
        } else {
            bean.setDeliverId(inDeliverId);
            bean.setScheduleRemindFlag(inScheduleType);
        }
        bean.setCreator(WXClient.getInstance().userId);
        bean.setSchoolId(WXClient.getInstance().schoolId);
        // The request runs on the IO scheduler, and both callbacks run on the main thread, because
        // they show toasts, start an activity and close the dialog.
        WXClient.createCourse(bean).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            closeLoadingDialog(CSCreOrMdyActivity.this);
            LogUtils.e("jsj", "createCourse 接口返回：" + t);
            // The body is parsed as ResultResp with fastjson; its code field chooses between
            // success, a time conflict and an error message.
            ResultResp resp = JSON.parseObject(t, ResultResp.class);
            if (resp.getCode() == 200) {
                List<TrackBean> trackerList;
                String create = "";
                // On create, the returned data is passed as the new course's DeliverId to
                // ClassDetailActivity, and a REFRESH_LIST broadcast is sent.
                if (csType.equals(Constant.CSCREATE)) {
                    ToastUtils.showToast(context, "创建成功");
                    Intent intent = new Intent(context, ClassDetailActivity.class);
                    intent.putExtra("ShowPop", true);
                    intent.putExtra("DeliverId", resp.getData());
                    startActivity(intent);
                    sendBroadcast(new Intent(Configer.REFRESH_LIST));
                    create = "create";
                } else {
                    ToastUtils.showToast(context, "修改成功");
                    create = "modify";
                }
                // The tracking events record each switch state, whether a password was entered,
                // and whether this was a create or a modify; the screen then closes.
                trackerList = new ArrayList<>();
                trackerList.add(new TrackBean(TrackUtil.CS_AUTOSTAGE, switchAutoStage.isChecked() ? "open" : "close", ""));
                trackerList.add(new TrackBean(TrackUtil.CS_AUTOSLIENT, switchAutoSilent.isChecked() ? "open" : "close", ""));
                String power = !EmptyUtil.isNotEmpty(etKcpwd.getText()) ? "close" : "open";
                trackerList.add(new TrackBean(TrackUtil.CS_PWD, power, ""));
                trackerList.add(new TrackBean(TrackUtil.CS_CREATEOK, create, ""));
                TrackUtil.sendAppTrack(context, trackerList);
                CSCreOrMdyActivity.this.finish();
            } else if (resp.getCode() == 2005) {
                showCustomPop(context, "", "所选时间段与其他课程存在冲突，是否继续创建?",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                CSCreOrMdyActivity.this.doCreateOrModify(1);
                            }
                        });
            } else {
                ToastUtils.showToast(context, resp.getErrorMsg());
            }

        }, errors -> {
            closeLoadingDialog(CSCreOrMdyActivity.this);
            // String.valueOf turns a null message into "null", so contains never throws; messages
            // are sorted into network failure, HTTP error, or shown as they are.
            if (String.valueOf(errors.getMessage()).contains("Unable to")) {
                ToastUtils.showToast(context, getString(R.string.nonet1));
            } else if (String.valueOf(errors.getMessage()).contains("HTTP ")) {
                ToastUtils.showToast(context, getString(R.string.servererror));
            } else {
                ToastUtils.showToast(context, errors.getMessage());
            }
        });

    }


    /**
     * Time of the last accepted click; any click within DB_CLICK_TIME (1000 ms) of it is ignored,
     * whichever of the listed views it hits.
     */
    private long dbclickTime = 0;
    private static final int DB_CLICK_TIME = 1000;

    @OnClick({R.id.iv_bar_back, R.id.tv_over,
            R.id.rl_ctime, R.id.rl_starttime, R.id.rl_stoptime, R.id.rl_cmode, R.id.rl_create})
    public void onClicked(View view) {
        //防止快速切换， 点击事件需添加时间判定
        if (System.currentTimeMillis() - dbclickTime > DB_CLICK_TIME) {
            dbclickTime = System.currentTimeMillis();
        } else {
            return;
        }

        int id = view.getId();
        switch (id) {
            case R.id.iv_bar_back://返回
                finish();
                break;
            case R.id.tv_over: //完成
                doCreateOrModify(0);
                break;
            case R.id.rl_ctime: //开课日期
                // The soft keyboard is hidden before the picker appears so it does not cover the
                // picker.
                ScreenUtils.hideInput(etKczt);

                pkCalendarView.show();
                break;

            case R.id.rl_starttime: //开课时间
                doClickStartTime();
                break;
            case R.id.rl_stoptime://结束时间
                doClickStopTime();
                break;
            case R.id.rl_cmode://课程模式
                ScreenUtils.hideInput(etKczt);

                doChangeMode();
                break;

            case R.id.rl_create://创建课程
                ScreenUtils.hideInput(etKczt);

                break;

        }
    }

    /**
     * Null-safe helper so onDestroy can clear every list the same way.
     */
    private void clearList(List list) {
        if (list != null)
            list.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Empties the lists the pickers were built from once the activity is destroyed.
        clearList(this.modeList);
        clearList(this.timeStart1Td);
        clearList(this.timeEnd1Td);
        clearList(this.timeTmp1Td);
        clearList(this.timeStart2Td);
        clearList(this.timeEnd2Td);
        clearList(this.timeTmp2Td);
        clearList(this.timeStart);
        clearList(this.timeEnd);
    }

}
