/*
 * Hosts a tab pager over two child fragments and, while its view exists, polls a remind-course
 * endpoint to pop up a reminder for a course section. onCreateView binds the views, builds the
 * pager, then starts a background thread whose loop calls remindCourse about every three minutes.
 * The lifecycle callbacks set the isResume, isVisible and isDestory flags, which both that loop
 * and the network callback read. The Rx result is handled on the main thread, where section ids
 * already shown to this user, kept in SharedPreferences, decide which item, if any, goes to
 * showRemindPop. The popup's buttons record the section id and clear isShowRemindPop so later
 * polls can show a popup again.
 */
package cn.wx.rtcs.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.wx.net.WXClient;
import cn.wx.net.bean.RemindCourseResp;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.BaseFragment;
import cn.wx.rtcs.ui.main.adapter.CsVpAdapter;
import cn.wx.rtcs.ui.room.RoomPreviewActivity;
import cn.wx.rtcs.view.RemindCoursePop;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.utils.GeneralUtils;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首界面
 */
public class HomeFragment extends BaseFragment {

    /**
     * Host activity, taken in onCreateView; it is used for broadcasts, SharedPreferences and the
     * popup.
     */
    public Context mContext;
    private Unbinder unbinder;
    private View view;

    @BindView(R.id.tbllayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] titles;
    private CsVpAdapter csVpAdapter;
    /**
     * Gates read by remindCourse on both the refresh thread and the main thread: only a resumed,
     * shown fragment polls and pops up.
     */
    private boolean isResume = true;
    private boolean isVisible = true;
    private boolean isDestory = false;
    /**
     * True from the moment a reminder is chosen until its popup is cancelled or confirmed, so
     * polls that land meanwhile return at once.
     */
    private boolean isShowRemindPop = false;
    /**
     * Polling thread, interrupted in onDestroyView.
     */
    private Thread refreshThread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Either step stops the loop: the flag is seen at the next loop check, and the interrupt
        // makes the pending or next sleep throw, which returns.
        isDestory = true;
        if (refreshThread != null) {
            refreshThread.interrupt();
        }
        unbinder.unbind();
    }


    private void init() {
        mContext = getActivity();

        initView();
        startRefreshRemindCourse();
    }

    private void initView() {
        titles = new String[]{getString(R.string.kechengrili), getString(R.string.kechengliebiao)};
        CsCdrFragment csCdrFragment = new CsCdrFragment();
        fragmentList.add(csCdrFragment);
        CsListFragment csListFragment = new CsListFragment();
        fragmentList.add(csListFragment);
        // Pages live in the child fragment manager, so they belong to this fragment; titles are
        // passed in the same order as fragmentList.
        csVpAdapter = new CsVpAdapter(getChildFragmentManager(), fragmentList, titles);
        vp.setAdapter(csVpAdapter);
        // setupWithViewPager builds the tabs from the adapter, so it must come after setAdapter.
        tabLayout.setupWithViewPager(vp);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting either tab sends the same Configer.REFRESH_LIST broadcast, whatever
                // the label text.
                String str = tab.getText().toString();
                if (str.equals("课程列表")) {
                    mContext.sendBroadcast(new Intent(Configer.REFRESH_LIST));
                } else

                    mContext.sendBroadcast(new Intent(Configer.REFRESH_LIST));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        isDestory = false;
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity switches tabs with hide and show, which calls this instead of onPause, so
        // this flag is what stops reminders while the other tab is shown.
        isVisible = !hidden;
    }

    private void startRefreshRemindCourse() {
        isDestory = false;
        // Each cycle waits 10 ms, polls, then waits 3 * 60 * 1000 - 10 = 179990 ms, so a poll
        // starts about every 180000 ms (three minutes).
        refreshThread = new Thread(() -> {
            while (!isDestory) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt during either sleep ends the thread.
                    return;
                }
                remindCourse();
                try {
                    Thread.sleep(3 * 60 * 1000 - 10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        });
        refreshThread.start();
    }

    /**
     * Runs on the refresh thread; each guard skips the request rather than queuing it, so a
     * skipped poll waits for the next cycle.
     */
    private void remindCourse() {
        if (isShowRemindPop) {
            return;
        }
        if (!isResume) {
            return;
        }
        if (!isVisible) {
            return;
        }
        // Proceeds only when GeneralUtils.isAppAlive returns exactly 1.
        if (GeneralUtils.isAppAlive(mContext) != 1) {
            return;
        }
        if (!PackageUtil.isNetWork(mContext)) {
            return;
        }
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the popup can be built; errors are only logged.
        WXClient.remindCourse().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LogUtils.e("remindCourse", "接口返回：" + s);
                    // Parsed first as ResultResp to read only the code; the same string is parsed
                    // again as RemindCourseResp for the list.
                    ResultResp resultResp = JSON.parseObject(s, ResultResp.class);
                    if (resultResp.getCode() == 200) {
                        RemindCourseResp resp = JSON.parseObject(s, RemindCourseResp.class);
                        List<RemindCourseResp.DataBean> dataBeanList = resp.getData();
                        if (dataBeanList != null && dataBeanList.size() != 0) {
                            // Checked again because the fragment may have been paused or hidden
                            // while the request was in flight.
                            if (!isResume) {
                                return;
                            }
                            if (!isVisible) {
                                return;
                            }
                            RemindCourseResp.DataBean dataBean;
                            // Set before an item is chosen; if every item was already shown, the
                            // branch below resets it.
                            isShowRemindPop = true;
                            // Shown section ids are stored per user under this key as one string
                            // of ids, each followed by "_", for example "12_34_".
                            String remindClassId_SP = Constant.REMINDCOURSEID + "_" + WXClient.getInstance().userId;
                            String remindCourseIdLoc = (String) SPUtil.get(mContext, remindClassId_SP, "");
                            if (!EmptyUtil.isEmpty(remindCourseIdLoc)) {
                                boolean isExit = false;
                                for (int i = 0; i < dataBeanList.size(); i++) {
                                    dataBean = dataBeanList.get(i);
                                    // Prepending "_" bounds every stored id on both sides, so id 4
                                    // is matched as "_4_" and not found inside "_34_". Trace with
                                    // stored "12_34_" and list ids [34, 56]: "_12_34_" contains
                                    // "_34_", so 34 is skipped; 56 is not found, so its popup is
                                    // shown and the loop breaks.
                                    if (("_" + remindCourseIdLoc).contains("_" + dataBean.getCourseSectionId() + "_")) {
                                        isExit = true;
                                        continue;
                                    }
                                    isExit = false;
                                    showRemindPop(dataBean, remindCourseIdLoc);
                                    break;
                                }
                                // isExit is still true only when every listed section was already
                                // shown, so no popup opens and the busy flag is cleared.
                                if (isExit) {
                                    isShowRemindPop = false;
                                    return;
                                }
                            } else {
                                // With nothing stored yet, the first item is shown.
                                dataBean = dataBeanList.get(0);
                                showRemindPop(dataBean, remindCourseIdLoc);
                            }
                        }
                    }
                }, throwable -> LogUtils.e("jsj", "remindCourse error：" + throwable.getMessage()));
    }

    /**
     * Back presses and outside touches are disabled, so an open popup closes only through its
     * cancel or confirm callbacks, which clear isShowRemindPop.
     */
    private void showRemindPop(RemindCourseResp.DataBean dataBean, String remindCourseIdLoc) {
        String remindClassId_SP = Constant.REMINDCOURSEID + "_" + WXClient.getInstance().userId;
        new XPopup.Builder(mContext)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new RemindCoursePop(mContext, dataBean, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Appends this section id plus "_" to the string read at poll time, so
                        // "12_34_" becomes "12_34_56_" and later polls skip section 56.
                        SPUtil.put(mContext, remindClassId_SP, remindCourseIdLoc + dataBean.getCourseSectionId() + "_");
                        isShowRemindPop = false;
                    }
                }, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Records the id the same way as cancel, then opens the room preview for
                        // this section.
                        SPUtil.put(mContext, remindClassId_SP, remindCourseIdLoc + dataBean.getCourseSectionId() + "_");
                        isShowRemindPop = false;
                        Intent intent = new Intent(mContext, RoomPreviewActivity.class);
                        intent.putExtra("deliverId", dataBean.getDeliverId());
                        // role is "1" when getIsLecturer() is 1 and "2" otherwise; the stage and
                        // mute flags below are true only for a value of 1.
                        intent.putExtra("role", dataBean.getIsLecturer() == 1 ? "1" : "2");
                        intent.putExtra("roomType", dataBean.getCourseType());
                        intent.putExtra("roomId", dataBean.getCourseSectionId());
                        intent.putExtra("isRoomStage", dataBean.getAutoOnstageFlag() == 1);
                        intent.putExtra("isRoomMute", dataBean.getAutoSilentFlag() == 1);
                        intent.putExtra("startTime", dataBean.getTeachStime());
                        intent.putExtra("endTime", dataBean.getTeachEtime());
                        intent.putExtra("lengthString", dataBean.getLengthString());
                        intent.putExtra("teacherName", dataBean.getLecturerName());
                        intent.putExtra("className", dataBean.getCourseName());
                        intent.putExtra("classNumber", dataBean.getCourseNumber());
                        startActivity(intent);
                    }
                }))
                .show();
    }
}
