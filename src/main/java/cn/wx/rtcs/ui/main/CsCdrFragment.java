/*
 * Shows a month or week calendar whose days are marked with the number of course sections on them,
 * and lists the sections of the selected day below it. A month request (getMonthCouseData) sets
 * the calendar marks and, on a 200 reply, goes on to a day request (getDayCouseData) for the
 * selected date, which rebuilds mlist, the list behind the adapter. Month requests start from view
 * creation, month and week changes and the REFRESH_LIST broadcast. Day requests also start from
 * onResume, the today label and date clicks. Both requests are held in mDisposables, which is
 * released in onDestroyView along with the receiver and the view bindings.
 */
package cn.wx.rtcs.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.wx.net.WXClient;
import cn.wx.net.bean.CdrCsResp;
import cn.wx.net.bean.MyDayCSResp;
import cn.wx.net.bean.MyMonthCSResp;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.BaseFragment;
import cn.wx.rtcs.ui.classs.CSCreOrMdyActivity;
import cn.wx.rtcs.ui.classs.CSectionDetailActivity;
import cn.wx.rtcs.ui.classs.ClassJoinActivity;
import cn.wx.rtcs.ui.classs.ClassRecordActivity;
import cn.wx.rtcs.ui.main.adapter.CsCdrAdapter;
import cn.wx.rtcs.ui.room.RoomPreviewActivity;
import cn.wx.view.calendar.CalendarLinearLayout;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.TimeUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

//日历
public class CsCdrFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnCalendarLongClickListener, CalendarView.OnMonthChangeListener,
        CalendarView.OnYearChangeListener, CalendarView.OnWeekChangeListener, CalendarView.OnViewChangeListener,
        CalendarView.OnCalendarInterceptListener, CalendarView.OnYearViewChangeListener {
    /**
     * Create-course button, shown or hidden in initView from the client's roleLevel and handled in
     * onClicked.
     */
    @BindView(R.id.btn_cjkc)
    Button btnCjkc;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_year)
    TextView mTextYear;
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;
    @BindView(R.id.tv_today)
    TextView mTextToday;
    @BindView(R.id.iv_calendar_control)
    ImageView ivUpDown;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_content)
    LinearLayout LlContent;
    /**
     * Custom container that is given the RecyclerView in initRecycler, so it can work together
     * with the list below the calendar.
     */
    @BindView(R.id.linearLayout)
    CalendarLinearLayout LlCalendar;
    @BindView(R.id.btn_jrkc)
    Button btnJrkc;

    /**
     * view is the inflated fragment layout; noDataView is the empty-state header that the request
     * handlers attach whenever the day list ends up empty.
     */
    private View view, noDataView;
    /**
     * Set from getActivity() in init and used for the receiver, toasts, network checks and
     * intents, so it is only valid between onCreateView and onDestroyView.
     */
    private Context context;
    private Unbinder unbinder;
    /**
     * Year of the last date shown in the header, kept in step by initView and onCalendarSelect.
     */
    private int mYear;
    /**
     * Last value passed to onViewChange: true while the calendar shows the full month.
     */
    private boolean isMonthView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Shared with the adapter by reference: the handlers only clear and refill this list and then
     * call notifyDataSetChanged, so it must never be swapped for a new list object.
     */
    private List<CdrCsResp> mlist = new ArrayList<>();
    private CsCdrAdapter adapter;
    private int lastVisibleItem = 0;
    /**
     * Holds the in-flight network subscriptions so that onDestroyView can stop their callbacks
     * before the bound views are released.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Inflates the layout and binds the ButterKnife fields first, because init reads and wires
     * those views and starts the first month request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_calendar, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Order matters: context must be set before the views and receiver use it, and the adapter
     * must exist before getMonthSections, whose reply ends in a day request that fills it.
     */
    private void init() {
        context = getActivity();
        initView();
        initRecycler();
        getMonthSections();//请求日历所选月份的展示数据
        registerBoradcastReceiver();
    }

    /**
     * 请求日历所选月份的展示数据
     */
    private void getMonthSections() {
        // Builds an unpadded "year-month-day" string from the selected date (for example 2024, 3
        // and 7 give "2024-3-7"), turns it into a stamp with TimeUtils.dateToStamp and asks for
        // that month's course days.
        Calendar calendar = mCalendarView.getSelectedCalendar();
        String datePrefix = calendar.getYear() + "-" + calendar.getMonth() + "-";
        String date = TimeUtils.dateToStamp(datePrefix + calendar.getDay());
        getMonthCouseData(date, calendar.getYear(), calendar.getMonth());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 注册消息接收者
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Configer.REFRESH_LIST); // 刷新列表
        // Registered once per onCreateView through init. It is unregistered in onDestroyView.
        context.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Reloads the month marks, and through them the day list, whenever REFRESH_LIST is broadcast
     * while the view exists.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Configer.REFRESH_LIST)) {
                getMonthSections();
            }
        }
    };

    /**
     * The receiver is unregistered and the subscriptions are cleared before unbinding, so that no
     * late reply or broadcast touches views that are no longer bound. clear() leaves the composite
     * reusable for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(mBroadcastReceiver);
        mDisposables.clear();
        unbinder.unbind();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The create button is visible for any roleLevel other than "5". If reading roleLevel
        // throws, for example because it is null, the button stays hidden.
        try {
            if (!WXClient.getInstance().roleLevel.equals("5")) {
                btnCjkc.setVisibility(View.VISIBLE);
            } else {
                btnCjkc.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            btnCjkc.setVisibility(View.GONE);
            e.printStackTrace();
        }
        // Returns false, so touches on the calendar layout are never consumed here and still reach
        // its children.
        mCalendarLayout.setOnTouchListener((v, event) -> false);
        // The icon is set from the state after the toggle: an expanded layout gets the down icon
        // and then shrinks, a shrunk one gets the up icon and then expands.
        ivUpDown.setOnClickListener(v -> {
            setCalendarControlPosition(!mCalendarLayout.isExpand());
            if (mCalendarLayout.isExpand()) {
                mCalendarLayout.shrink();
            } else {
                mCalendarLayout.expand();
            }
        });
        // Jumps the calendar to today and then reloads the day list for whatever date is selected
        // after the jump.
        mTextToday.setOnClickListener(v -> {
            mCalendarView.scrollToCurrent(true);
            Calendar calendar = mCalendarView.getSelectedCalendar();
            String datePrefix = calendar.getYear() + "-" + calendar.getMonth() + "-";
            String date = TimeUtils.dateToStamp(datePrefix + calendar.getDay());
            getDayCouseData(date);
        });
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarLongClickListener(this, true);
        mCalendarView.setOnWeekChangeListener(this);
        mCalendarView.setOnYearViewChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        mCalendarView.setOnViewChangeListener(this);
        // The header shows the month zero-padded as "yyyy-MM" (for example 2024-03) and the day
        // number on its own.
        String month = String.format(Locale.getDefault(), "%02d", mCalendarView.getCurMonth());
        mTextYear.setText(mCalendarView.getCurYear() + "-" + month);
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(String.valueOf(mCalendarView.getCurDay()));
        // Starts the scheme map with one mark on 1997-01-01 with empty text, keyed by the
        // Calendar's own toString(), the same key form the month request uses.
        Map<String, Calendar> map = new HashMap<>();
        map.put(getSchemeCalendar(1997, 1, 1, 0xFF40db25, "").toString(), getSchemeCalendar(1997, 1, 1, 0xFF40db25, ""));
        mCalendarView.setSchemeDate(map);
    }

    /**
     * 初始化
     */
    private void initRecycler() {
        // Inflated once, with no parent, so the same view can be set as the adapter header again
        // and again.
        noDataView = View.inflate(context, R.layout.fragment_calendar_no_data, null);
        mlist.clear();
        LlCalendar.setRecyclerView(recycler);

        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CsCdrAdapter(R.layout.item_ftcdr_list, mlist);
        recycler.setAdapter(adapter);
        // A change duration of 0 stops notifyDataSetChanged refreshes from playing the change
        // animation on the items.
        recycler.getItemAnimator().setChangeDuration(0);
        // Two clickable children per row: rl_btn acts on the section by its status and lecturer
        // flag, and rl_item opens the section detail page.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.rl_btn) {
                // Status 2 opens the record page whatever the user's role is. Only other statuses
                // reach the lecturer check below.
                if (mlist.get(position).getCourseSectionStatus() == 2) {
                    Intent intent = new Intent(context, ClassRecordActivity.class);
                    intent.putExtra("courseSectionId", mlist.get(position).getCourseSectionId());
                    intent.putExtra("isLecturer", mlist.get(position).getIsLecturer());
                    startActivity(intent);
                } else {
                    // A lecturer (isLecturer 1) can open the room preview for any status other
                    // than 2. A listener can open it only when the status is 1, and any other
                    // status starts nothing.
                    if (mlist.get(position).getIsLecturer() == 1) {
                        TrackUtil.sendAppTrack(context, TrackUtil.CS_BEIKE, "1", mlist.get(position).getDeliverId());
                        Intent intent = new Intent(context, RoomPreviewActivity.class);
                        intent.putExtra("deliverId", mlist.get(position).getDeliverId());
                        // Role extra is "1" for a lecturer and "2" otherwise, and the two flag
                        // extras are true only when the stored flag equals 1.
                        intent.putExtra("role", mlist.get(position).getIsLecturer() == 1 ? "1" : "2");
                        intent.putExtra("roomType", mlist.get(position).getCourseType());
                        intent.putExtra("roomId", mlist.get(position).getCourseSectionId());
                        intent.putExtra("isRoomStage", mlist.get(position).getAutoOnstageFlag() == 1 ? true : false);
                        intent.putExtra("isRoomMute", mlist.get(position).getAutoSilentFlag() == 1 ? true : false);
                        intent.putExtra("startTime", mlist.get(position).getPeriodStime());
                        intent.putExtra("endTime", mlist.get(position).getPeriodEtime());
                        intent.putExtra("lengthString", mlist.get(position).getLengthString());
                        intent.putExtra("teacherName", mlist.get(position).getLecturerName());
                        intent.putExtra("className", mlist.get(position).getCourseSectionName());
                        intent.putExtra("classNumber", mlist.get(position).getCourseNumber());
                        startActivity(intent);
                    } else {
                        // Same extras as the lecturer branch, but recorded under the CS_JOIN
                        // tracking event; here role always comes out as "2".
                        if (mlist.get(position).getCourseSectionStatus() == 1) {

                            TrackUtil.sendAppTrack(context, TrackUtil.CS_JOIN, "1", mlist.get(position).getDeliverId());

                            Intent intent = new Intent(context, RoomPreviewActivity.class);
                            intent.putExtra("deliverId", mlist.get(position).getDeliverId());
                            intent.putExtra("role", mlist.get(position).getIsLecturer() == 1 ? "1" : "2");
                            intent.putExtra("roomType", mlist.get(position).getCourseType());
                            intent.putExtra("roomId", mlist.get(position).getCourseSectionId());
                            intent.putExtra("isRoomStage", mlist.get(position).getAutoOnstageFlag() == 1 ? true : false);
                            intent.putExtra("isRoomMute", mlist.get(position).getAutoSilentFlag() == 1 ? true : false);
                            intent.putExtra("startTime", mlist.get(position).getPeriodStime());
                            intent.putExtra("endTime", mlist.get(position).getPeriodEtime());
                            intent.putExtra("lengthString", mlist.get(position).getLengthString());
                            intent.putExtra("teacherName", mlist.get(position).getLecturerName());
                            intent.putExtra("className", mlist.get(position).getCourseSectionName());
                            intent.putExtra("classNumber", mlist.get(position).getCourseNumber());
                            startActivity(intent);
                        } else if (mlist.get(position).getCourseSectionStatus() == 3) {

                        }
                    }

                }
            } else if (view.getId() == R.id.rl_item) {
                // Tapping the row body opens the detail page for that section id, whatever its
                // status.
                Intent intent = new Intent(context, CSectionDetailActivity.class);
                intent.putExtra("SectionId", mlist.get(position).getCourseSectionId());
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads the day list each time the fragment comes back to the front, so changes made in the
     * started activities show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        Calendar calendar = mCalendarView.getSelectedCalendar();
        String datePrefix = calendar.getYear() + "-" + calendar.getMonth() + "-";
        String date = TimeUtils.dateToStamp(datePrefix + calendar.getDay());
        getDayCouseData(date);
    }

    /**
     * 获取某天的课程信息
     *
     * @param date
     */
    private void getDayCouseData(String date) {
        // Without a network the list is emptied at once and the no-data header is shown, with no
        // request made.
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            mlist.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // Existing headers are removed before noDataView is set, so repeated empty results
                // never stack a second copy of the header.
                if (adapter.getHeaderLayout() != null) {
                    adapter.removeAllHeaderView();
                }
                adapter.setHeaderView(noDataView);
            }
            return;
        }
        // The request runs on the IO scheduler and the reply is handled on the main thread, so the
        // handlers below may touch views and the adapter directly.
        mDisposables.add(WXClient.getMyDayCourse(date)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // Any header, such as an earlier no-data view, is removed first, so a filled
                    // list never shows it above its rows.
                    adapter.removeAllHeaderView();
                    LogUtils.e("jsj", "getMyDayCourse 接口返回：" + json);
                    // The reply is first read as a bare ResultResp to check its code. Only a 200
                    // reply is parsed again as a MyDayCSResp. For a 403 nothing is done and the
                    // current list stays as it is.
                    ResultResp resultResp = JSON.parseObject(json, ResultResp.class);
                    if (resultResp.getCode() == 200) {
                        MyDayCSResp myDayCSResp = JSON.parseObject(json, MyDayCSResp.class);
                        // If either list has entries the day list is rebuilt; otherwise the else
                        // branch below clears it and shows the no-data header.
                        if (EmptyUtil.isNotEmpty(myDayCSResp.getData().getEndList()) || EmptyUtil.isNotEmpty(myDayCSResp.getData().getNoEndList())) {
                            mlist.clear();
                            MyDayCSResp.DataEntity dataEntity = myDayCSResp.getData();
                            // Sections from noEndList are copied first and endList entries are
                            // added after them, so the adapter shows sections that are not yet
                            // over above those that are. Each entry is copied field by field into
                            // a CdrCsResp.
                            if (dataEntity.getNoEndList() != null) {
                                List<MyDayCSResp.DataEntity.NoEndListEntity> entityList = dataEntity.getNoEndList();
                                for (MyDayCSResp.DataEntity.NoEndListEntity entity : entityList) {
                                    CdrCsResp cdrCsResp = new CdrCsResp();
                                    cdrCsResp.setCourseSectionName(entity.getCourseSectionName());
                                    cdrCsResp.setCreator(entity.getCreator());
                                    cdrCsResp.setCreatetime(entity.getCreatetime());
                                    cdrCsResp.setPeriodStime(entity.getPeriodStime());
                                    cdrCsResp.setPeriodEtime(entity.getPeriodEtime());
                                    cdrCsResp.setModifier(entity.getModifier());
                                    cdrCsResp.setIsLecturer(entity.getIsLecturer());
                                    cdrCsResp.setDeliverId(entity.getDeliverId());
                                    cdrCsResp.setCourseSectionId(entity.getCourseSectionId());
                                    cdrCsResp.setCourseName(entity.getCourseName());
                                    cdrCsResp.setListenMemberListMap(entity.getListenMemberListMap());
                                    cdrCsResp.setLecturerName(entity.getLecturerName());
                                    cdrCsResp.setCourseSectionStatus(entity.getCourseSectionStatus());
                                    cdrCsResp.setLengthString(entity.getLengthString());
                                    cdrCsResp.setCourseSectionLength(entity.getCourseSectionLength());
                                    cdrCsResp.setUpdatetime(entity.getUpdatetime());
                                    cdrCsResp.setIsCreator(entity.getIsCreator());
                                    cdrCsResp.setStatus(entity.getStatus());
                                    cdrCsResp.setCourseType(entity.getCourseType());
                                    cdrCsResp.setAutoOnstageFlag(entity.getAutoOnstageFlag());
                                    cdrCsResp.setAutoSilentFlag(entity.getAutoSilentFlag());
                                    cdrCsResp.setCourseNumber(entity.getCourseNumber());
                                    mlist.add(cdrCsResp);
                                }
                            }
                            // Same field-by-field copy as above, applied to the finished sections.
                            if (dataEntity.getEndList() != null) {
                                List<MyDayCSResp.DataEntity.EndListEntity> entityList = dataEntity.getEndList();
                                for (MyDayCSResp.DataEntity.EndListEntity entity : entityList) {
                                    CdrCsResp cdrCsResp = new CdrCsResp();
                                    cdrCsResp.setCourseSectionName(entity.getCourseSectionName());
                                    cdrCsResp.setCreator(entity.getCreator());
                                    cdrCsResp.setCreatetime(entity.getCreatetime());
                                    cdrCsResp.setPeriodStime(entity.getPeriodStime());
                                    cdrCsResp.setPeriodEtime(entity.getPeriodEtime());
                                    cdrCsResp.setModifier(entity.getModifier());
                                    cdrCsResp.setIsLecturer(entity.getIsLecturer());
                                    cdrCsResp.setDeliverId(entity.getDeliverId());
                                    cdrCsResp.setCourseSectionId(entity.getCourseSectionId());
                                    cdrCsResp.setCourseName(entity.getCourseName());
                                    cdrCsResp.setListenMemberListMap(entity.getListenMemberListMap());
                                    cdrCsResp.setLecturerName(entity.getLecturerName());
                                    cdrCsResp.setCourseSectionStatus(entity.getCourseSectionStatus());
                                    cdrCsResp.setLengthString(entity.getLengthString());
                                    cdrCsResp.setCourseSectionLength(entity.getCourseSectionLength());
                                    cdrCsResp.setUpdatetime(entity.getUpdatetime());
                                    cdrCsResp.setIsCreator(entity.getIsCreator());
                                    cdrCsResp.setStatus(entity.getStatus());
                                    cdrCsResp.setCourseType(entity.getCourseType());
                                    cdrCsResp.setAutoOnstageFlag(entity.getAutoOnstageFlag());
                                    cdrCsResp.setAutoSilentFlag(entity.getAutoSilentFlag());
                                    cdrCsResp.setCourseNumber(entity.getCourseNumber());
                                    mlist.add(cdrCsResp);
                                }
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                // A rebuilt list with no rows still gets the no-data header, so
                                // the view is never left blank.
                                if (mlist.size() == 0) {
                                    if (adapter.getHeaderLayout() != null) {
                                        adapter.removeAllHeaderView();
                                    }
                                    adapter.setHeaderView(noDataView);
                                }
                            }
                        } else {
                            // Both lists are empty: clear the rows and show the no-data header.
                            mlist.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                if (adapter.getHeaderLayout() != null) {
                                    adapter.removeAllHeaderView();
                                }
                                adapter.setHeaderView(noDataView);
                            }
                        }
                    } else if (resultResp.getCode() == 403) {

                    } else {
                        // Any code other than 200 or 403 shows the server's message and empties
                        // the list.
                        ToastUtils.showToast(context, resultResp.getMsg());
                        mlist.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            if (adapter.getHeaderLayout() != null) {
                                adapter.removeAllHeaderView();
                            }
                            adapter.setHeaderView(noDataView);
                        }
                    }
                }, throwable -> {
                    // On a failed request the list is emptied and the toast is chosen by the error
                    // text: a message with "Unable to" gets the no-network text, one with "HTTP "
                    // gets the server-error text, and anything else is shown as it is.
                    // String.valueOf turns a null message into "null", so the checks never throw.
                    mlist.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        if (adapter.getHeaderLayout() != null) {
                            adapter.removeAllHeaderView();
                        }
                        adapter.setHeaderView(noDataView);
                    }
                    if (String.valueOf(throwable.getMessage()).contains("Unable to")) {
                        ToastUtils.showToast(context, getString(R.string.nonet1));
                    } else if (String.valueOf(throwable.getMessage()).contains("HTTP ")) {
                        ToastUtils.showToast(context, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(context, throwable.getMessage());
                    }
                }));
    }

    /**
     * 获取某月 有课程的 日期
     *
     * @param date
     */
    private void getMonthCouseData(String date, int year, int month) {
        // Without a network only a toast is shown: the calendar marks and the day list are left
        // unchanged and no day request follows.
        if (!PackageUtil.isNetWork(context)) {
            ToastUtils.showToast(context, getString(R.string.nonet));
            return;
        }
        mDisposables.add(WXClient.getMyMonthCourse(date)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    LogUtils.e("jsj", "getMyDayCourse 接口返回：" + json);
                    // Same two-step parse as the day request: check the code, then read the month
                    // data. A 403 is again ignored.
                    ResultResp resultResp = JSON.parseObject(json, ResultResp.class);
                    if (resultResp.getCode() == 200) {
                        MyMonthCSResp myMonthCSResp = JSON.parseObject(json, MyMonthCSResp.class);
                        List<MyMonthCSResp.DataEntity> listData = myMonthCSResp.getData();
                        if (listData.size() > 0) {
                            // Takes the day from characters 8–9 of courseDate, so the date must
                            // start with a zero-padded "yyyy-MM-dd". For example "2024-03-07"
                            // gives "07", which parses to 7. firstCourseDay is the first entry's day and is
                            // used as the scroll target when the requested month is not the
                            // current one.
                            int firstCourseDay = Integer.parseInt(listData.get(0).getCourseDate().substring(8, 10));
                            // Each mark is keyed by the Calendar's toString() and uses the
                            // requested year and month together with the day taken from
                            // courseDate, so every entry is expected to lie in the requested
                            // month.
                            Map<String, Calendar> map = new HashMap<>();
                            int day;
                            String courseNum, courseDate;
                            for (MyMonthCSResp.DataEntity dataEntity : listData) {
                                courseDate = dataEntity.getCourseDate();
                                day = Integer.parseInt(courseDate.substring(8, 10));
                                // Mark text is the course count followed by "节", for example 3
                                // gives "3节".
                                courseNum = dataEntity.getCourseNum() + "节";
                                map.put(getSchemeCalendar(year, month, day, 0xFF40db25, courseNum).toString(),
                                        getSchemeCalendar(year, month, day, 0xFF40db25, courseNum));
                            }
                            mCalendarView.setSchemeDate(map);
                            // Current month from TimeUtils, compared below together with the
                            // calendar's current year.
                            int currentMonth = TimeUtils.getMonth();
                            // Scrolling happens only while the calendar is expanded. The month
                            // check compares the month and year: the current month jumps to
                            // today, and any other month jumps to its first course day.
                            if (mCalendarLayout.isExpand()) {
                                if (month == currentMonth && year == mCalendarView.getCurYear()) {
                                    mCalendarView.scrollToCurrent(true);
                                } else {
                                    mCalendarView.scrollToCalendar(year, month, firstCourseDay);
                                }
                            }
                            // The day list is then reloaded for the date selected after any scroll
                            // above.
                            Calendar calendar = mCalendarView.getSelectedCalendar();
                            String datePrefix = calendar.getYear() + "-" + calendar.getMonth() + "-";
                            String dayDate = TimeUtils.dateToStamp(datePrefix + calendar.getDay());
                            getDayCouseData(dayDate);
                        } else {
                            // A month with no course days scrolls to its first day while expanded
                            // and still reloads the day list for the selected date.
                            int month1 = TimeUtils.getMonth();
                            if (mCalendarLayout.isExpand()) {
                                mCalendarView.scrollToCalendar(year, month, 1);
                            }
                            Calendar calendar = mCalendarView.getSelectedCalendar();
                            String datePrefix = calendar.getYear() + "-" + calendar.getMonth() + "-";
                            String dayDate = TimeUtils.dateToStamp(datePrefix + calendar.getDay());
                            getDayCouseData(dayDate);
                        }
                    } else if (resultResp.getCode() == 403) {

                    } else {
                        ToastUtils.showToast(context, resultResp.getMsg());
                    }
                }, throwable -> {
                    if (String.valueOf(throwable.getMessage()).contains("Unable to")) {
                        ToastUtils.showToast(context, getString(R.string.nonet1));
                    } else if (String.valueOf(throwable.getMessage()).contains("HTTP ")) {
                        ToastUtils.showToast(context, getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(context, throwable.getMessage());
                    }
                }));
    }


    /**
     * @param year
     * @param month
     * @param day
     * @param color
     * @param text
     * @return Calendar
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        // Builds a library Calendar for one date carrying a scheme color and text; callers build
        // it twice, once to make the map key and once for the value.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * @param moveUp 点击控制布局
     */
    private void setCalendarControlPosition(boolean moveUp) {
        // true sets the up icon, false the down icon. It is called with the expanded state after a
        // toggle and with the view mode from onViewChange.
        if (moveUp) {
            ivUpDown.setImageResource(R.drawable.calendar_shang);
        } else {
            ivUpDown.setImageResource(R.drawable.calendar_xia);
        }
    }


    /**
     * Formats a multi-line text of the Gregorian date, lunar date, Gregorian and traditional
     * festivals, solar term and leap month. An empty festival or term shows "无", and a leap month
     * of 0 shows "否", while 4 shows "闰4月".
     */
    private String getCalendarText(Calendar calendar) {
        return String.format("新历%s \n 农历%s \n 公历节日：%s \n 农历节日：%s \n 节气：%s \n 是否闰月：%s",
                calendar.getMonth() + "月" + calendar.getDay() + "日",
                calendar.getLunarCalendar().getMonth() + "月" + calendar.getLunarCalendar().getDay() + "日",
                TextUtils.isEmpty(calendar.getGregorianFestival()) ? "无" : calendar.getGregorianFestival(),
                TextUtils.isEmpty(calendar.getTraditionFestival()) ? "无" : calendar.getTraditionFestival(),
                TextUtils.isEmpty(calendar.getSolarTerm()) ? "无" : calendar.getSolarTerm(),
                (calendar.getLeapMonth() == 0 ? "否" : String.format("闰%s月", calendar.getLeapMonth())));
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // Returning false means no date is ever intercepted, so every date stays selectable.
        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    /**
     * The header is updated on every selection, including those made by scrolling, with the month
     * zero-padded (3 becomes "03").
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(String.valueOf(calendar.getDay()));
        String month = String.format(Locale.getDefault(), "%02d", calendar.getMonth());
        mTextYear.setText(calendar.getYear() + "-" + month);
        mYear = calendar.getYear();

        // Only a selection made by the user's click reloads the day list; selections made by
        // scrolling rely on the month request chain.
        if (isClick) {
            Calendar calendar_temp = mCalendarView.getSelectedCalendar();
            String datePrefix = calendar_temp.getYear() + "-" + calendar_temp.getMonth() + "-";
            String date = TimeUtils.dateToStamp(datePrefix + calendar_temp.getDay());
            getDayCouseData(date);
        }

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarLongClick(Calendar calendar) {
    }

    @Override
    public void onCalendarLongClickOutOfRange(Calendar calendar) {

    }

    /**
     * Uses the new year and month with the day of the current selection, so year 2024, month 3 and
     * selected day 15 give "2024-3-15", then marks that month and reloads the day list.
     */
    @Override
    public void onMonthChange(int year, int month) {
        Calendar calendar = mCalendarView.getSelectedCalendar();
        String datePrefix = year + "-" + month + "-";
        String date = TimeUtils.dateToStamp(datePrefix + calendar.getDay());
        getMonthCouseData(date, year, month);

    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // Sets the toggle icon from the view mode and records it in isMonthView.
        setCalendarControlPosition(isMonthView);
        this.isMonthView = isMonthView;
    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendar) {
        for (Calendar calendar : weekCalendar) {
        }
        // On a week change the month is read from the selected date rather than from the week
        // list, and that month's marks and day list are reloaded.
        Calendar calendar = mCalendarView.getSelectedCalendar();
        int year = calendar.getYear();
        int month = calendar.getMonth();
        String date = TimeUtils.dateToStamp(year + "-" + month + "-" + calendar.getDay());
        getMonthCouseData(date, year, month);
    }

    @Override
    public void onYearChange(int year) {
        // The month-day label shows the year while the year changes.
        mTextMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void onYearViewChange(boolean isClose) {
    }

    /**
     * btn_cjkc records the CDR_CREATE event and opens the section editor in create mode with From
     * set to "0"; btn_jrkc opens the class join page.
     */
    @OnClick({R.id.btn_cjkc, R.id.btn_jrkc})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cjkc:
                try {
                    TrackUtil.sendAppTrack(context, TrackUtil.CDR_CREATE, "1", "");
                    Intent intent = new Intent(context, CSCreOrMdyActivity.class);
                    intent.putExtra("CSTYPE", Constant.CSCREATE);
                    intent.putExtra("From", "0");
                    startActivity(intent);
                } catch (Exception e) {

                }
                break;
            case R.id.btn_jrkc:
                Intent intent = new Intent(context, ClassJoinActivity.class);
                startActivity(intent);
                break;
        }
    }
}
