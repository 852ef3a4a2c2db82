/*
 * Reports a live class session to the server for the current room: joining after the start time, a
 * 20-second keep-alive, leaving, removing a user, uploading whiteboard and question screenshots,
 * and sending answer statistics. Every request uses RoomUtil.roomId with its "_video" part removed
 * as the course section id. join sets the volatile isJoin flag from its main-thread callback, the
 * flush thread reads it, and exit clears it, so keep-alives go out only between a successful join
 * and exit. addSubjectShot stores the pointId that addAnswer and addAnswer2 attach, so those send
 * whatever pointId holds when they run.
 */
package cn.wx.rtcs.utils;

import android.app.Activity;

import cn.wx.net.WXClient;
import cn.wx.net.bean.AnswerBean;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.bean.UploadResp;
import cn.wx.net.upload.UploadFileUtil;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.bean.AddAnswerBean;
import cn.wx.rtcs.bean.AddSubjectShotResp;
import cn.wx.rtcs.bean.DaTiKaTijiao;
import cn.wx.rtcs.bean.DaTiQiAnswer;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ClassRecordUtils {
    /**
     * Used for the network checks and, through isDestroyed, as the lifetime of the flush thread.
     */
    private Activity context;
    /**
     * Epoch milliseconds; join waits until the clock passes this value.
     */
    private long startTime;
    private long endTime;
    /**
     * Set by join's callback on the main thread, cleared by exit and read by the flush thread,
     * hence volatile.
     */
    public volatile boolean isJoin = false;
    /**
     * Reset to an empty string when addSubjectShot starts and filled from its server reply;
     * attached to every answer report.
     */
    private String pointId;
    /**
     * Kept so onDestory can interrupt it.
     */
    private Thread flushThread;

    public ClassRecordUtils(Activity context, long startTime, long endTime) {
        this.context = context;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Waits in 500 ms steps until startTime has passed and the network is up, then sends
     * joinCourse once and ends the thread whatever the reply. A failed join leaves isJoin false and is not retried.
     */
    public void join() {
        new Thread(() -> {
            while (true) {
                // Both conditions are rechecked on every 500 ms pass, so a join attempted before
                // start time or while offline is only delayed.
                if (System.currentTimeMillis() > startTime && PackageUtil.isNetWork(context)) {
                    // The request is issued on the io scheduler and its reply delivered on the
                    // main thread, so isJoin is set there after this thread has already left the
                    // loop.
                    WXClient.joinCourse(RoomUtil.roomId.replace("_video", "")).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                LogUtils.e("jsj", "joinCourse 接口返回：" + s);
                                ResultResp resp = JSON.parseObject(s, ResultResp.class);
                                if (resp.getCode() == 200) {
                                    isJoin = true;
                                }
                            }, e -> {
                                // String.valueOf turns a null message into the text "null" so
                                // contains can be called without a null check.
                                if (String.valueOf(e.getMessage()).contains("Unable to")) {

                                } else if (String.valueOf(e.getMessage()).contains("HTTP ")) {

                                } else {

                                }
                            });
                    break;
                } else {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    public void flush() {
        // This thread runs until the activity is destroyed or onDestory. Every 20 seconds it sends flushCourse, but only while isJoin is
        // true, so it idles until a join succeeds and again after exit.
        flushThread = new Thread(() -> {
            // isDestroyed is checked only between 20-second sleeps, so without an interrupt from
            // onDestory the loop may run one more pass after the activity is gone.
            while (!context.isDestroyed()) {
                if (isJoin && PackageUtil.isNetWork(context)) {
                    WXClient.flushCourse(RoomUtil.roomId.replace("_video", "")).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                ResultResp resp = JSON.parseObject(s, ResultResp.class);
                                int code = resp.getCode();
                            }, e -> {
                                if (String.valueOf(e.getMessage()).contains("Unable to")) {

                                } else if (String.valueOf(e.getMessage()).contains("HTTP ")) {

                                } else {

                                }
                            });
                }
                try {
                    // An interrupt during the sleep ends the thread at once; an interrupt that
                    // lands outside the sleep sets the thread's interrupt flag, which makes the
                    // next sleep throw unless something clears it.
                    Thread.sleep(20 * 1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        flushThread.start();
    }

    public void exit() {
        // Does nothing unless a join succeeded, so exitCourse is never sent for a session that was
        // not joined.
        if (isJoin == false) return;
        // Cleared before the network check so the flush thread stops its keep-alives even when
        // offline and no exit request goes out.
        isJoin = false;
        if (!PackageUtil.isNetWork(context)) return;
        WXClient.exitCourse(RoomUtil.roomId.replace("_video", "")).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LogUtils.e("jsj", "exitCourse 接口返回：" + s);
                    ResultResp resp = JSON.parseObject(s, ResultResp.class);
                    int code = resp.getCode();
                }, e -> {
                    if (String.valueOf(e.getMessage()).contains("Unable to")) {

                    } else if (String.valueOf(e.getMessage()).contains("HTTP ")) {

                    } else {

                    }
                });
    }

    /**
     * Sends removeCourse with the given kick type and user id; unlike exit it checks only the
     * network, not isJoin.
     */
    public void kick(int kickType, String userId) {
        if (!PackageUtil.isNetWork(context)) return;
        WXClient.removeCourse(RoomUtil.roomId.replace("_video", ""), kickType, userId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LogUtils.e("jsj", "removeCourse 接口返回：" + s);
                    ResultResp resp = JSON.parseObject(s, ResultResp.class);
                    int code = resp.getCode();
                }, e -> {
                    if (String.valueOf(e.getMessage()).contains("Unable to")) {

                    } else if (String.valueOf(e.getMessage()).contains("HTTP ")) {

                    } else {

                    }
                });
    }

    public void addRandom(String userId, String userName, String role) {
        // Both outcomes are only logged; the response body is consumed by the single string() call
        // inside the log line.
        UploadFileUtil.addRandom(RoomUtil.roomId.replace("_video", ""), userId, userName, role, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("hwksss", "addRandom onFailure：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.e("hwksss", "addRandom onResponse：" + response.body().string());
            }
        });
    }

    public void addWhiteShot(File file) {
        if (file == null) return;
        UploadFileUtil.postFile2(file, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("hwksss", "postFile2 onFailure：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is stored before logging and parsing.
                String res = response.body().string();
                LogUtils.e("hwksss", "postFile2 onResponse：" + res);
                UploadResp resp = JSON.parseObject(res, UploadResp.class);
                // Two steps: the file upload returns a list of URLs, and only with code 200 and a
                // non-empty list is the first URL registered through addWhiteShot; any other reply
                // stops here.
                if (resp.getCode() == 200) {
                    List<String> data = resp.getData();
                    if (data == null || data.size() == 0)
                        return;
                    String shotUrl = resp.getData().get(0);
                    UploadFileUtil.addWhiteShot(RoomUtil.roomId.replace("_video", ""), shotUrl, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtils.e("hwksss", "addWhiteShot onFailure：" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtils.e("hwksss", "addWhiteShot onResponse：" + response.body().string());
                        }
                    });
                }
            }
        });
    }

    public void addSubjectShot(final File file, int type) {
        // Cleared before the null check, so even a null file wipes the previous pointId, and
        // answer reports carry the empty value until the new reply arrives.
        this.pointId = "";
        if (file == null) return;
        // 将传入类型映射为上报类型
        int finalTypes = 0;
        if (type == RoomUtil.TOPIC_TYPE_SINGLE) {
            finalTypes = 8;
        } else if (type == RoomUtil.TOPIC_TYPE_MORE) {
            finalTypes = 9;
        } else if (type == RoomUtil.TOPIC_TYPE_JUDGE) {
            finalTypes = 7;
        } else if (type == RoomUtil.TOPIC_TYPE_SUBJECTIVE) {
            finalTypes = 10;
        }
        // finalTypes is reassigned above and so cannot be captured by the callback; this final
        // copy can. A type matching none of the four topic constants stays 0.
        final int finalTypes1 = finalTypes;
        UploadFileUtil.postFile2(file, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("hwksss", "postFile2 onFailure：" + e.getMessage());
                file.delete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The local file is deleted on both outcomes, here before the reply is parsed, so
                // it is removed whether or not the upload was accepted.
                file.delete();
                String res = response.body().string();
                LogUtils.e("hwksss", "postFile2 onResponse：" + res);
                UploadResp resp = JSON.parseObject(res, UploadResp.class);
                // Unlike addWhiteShot, the reply code is not checked; only a non-empty URL list
                // decides whether the first URL is sent to addSubjectShot.
                List<String> data = resp.getData();
                if (data == null || data.size() == 0)
                    return;
                String shotUrl = resp.getData().get(0);
                UploadFileUtil.addSubjectShot(RoomUtil.roomId.replace("_video", ""), shotUrl, finalTypes1, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.e("hwksss", "addSubjectShot onFailure：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String res = response.body().string();
                        LogUtils.e("hwksss", "addSubjectShot onResponse：" + res);
                        try {
                            AddSubjectShotResp shotResp = JSON.parseObject(res, AddSubjectShotResp.class);
                            // A parse error or missing data throws into the catch below and leaves
                            // pointId at the empty value set when the call began.
                            pointId = shotResp.getData().getPointId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        });
    }

    /**
     * Builds one AddAnswerBean per correct answer in daTiQiAnswers, each with per-option
     * percentages over onLineUserNum and every submitter's answer, and sends the whole list in one
     * addQuestionInfo call. Each submission's answer list must hold at least as many entries as
     * daTiQiAnswers, because entry i of every submission is matched with correct answer i.
     */
    public void addAnswer(int onLineUserNum, int testType, int allCount, List<DaTiKaTijiao> daTiKaTijiaos, List<DaTiQiAnswer> daTiQiAnswers) {
        if (daTiKaTijiaos == null || daTiKaTijiaos.size() == 0)
            return;
        if (daTiQiAnswers == null || daTiQiAnswers.size() == 0)
            return;
        if (!PackageUtil.isNetWork(context)) return;
        // Stays -1 for any other test type, which then takes the letter-option path below.
        int type = -1;
        //类型：0:判断（选项是对/错or正确/错误or正确/错误）、1: 单选、2: 多选、3:投票
        if (testType == RoomUtil.TOPIC_TYPE_SINGLE) {
            type = 1;
        } else if (testType == RoomUtil.TOPIC_TYPE_MORE) {
            type = 2;
        } else if (testType == RoomUtil.TOPIC_TYPE_JUDGE) {
            type = 0;
        }
        List<String> options = new ArrayList<>();
        // Judge questions always offer "1" and "0"; other types get one letter per option starting
        // at A and ending at F, so an allCount above 6 still yields only six letters.
        if (type == 0) {
            options.add("1");
            options.add("0");
        } else {
            for (int i = 0; i < allCount; i++) {
                if (i == 0)
                    options.add("A");
                if (i == 1)
                    options.add("B");
                if (i == 2)
                    options.add("C");
                if (i == 3)
                    options.add("D");
                if (i == 4)
                    options.add("E");
                if (i == 5)
                    options.add("F");
            }
        }
        List<AddAnswerBean> beans = new ArrayList<>();
        for (int i = 0; i < daTiQiAnswers.size(); i++) {
            AddAnswerBean addAnswerBean = new AddAnswerBean();

            List<String> optionsRatioList = new ArrayList<>();
            if (type == 0) {
                int YesCount = 0;
                int NoCount = 0;
                for (DaTiKaTijiao tijiao : daTiKaTijiaos) {
                    String j = tijiao.getAnswerList().get(i);
                    // Answers other than "1" and "0" count toward neither percentage.
                    if (j.equals("1")) {
                        YesCount++;
                    }
                    if (j.equals("0")) {
                        NoCount++;
                    }
                }
                // Integer percentage rounded down, e.g. 3 yes answers with 7 users online gives
                // 300 / 7 = 42, sent as "42%". An onLineUserNum of zero throws ArithmeticException
                // here.
                String YesPer = YesCount * 100 / onLineUserNum + "%";
                String NoPer = NoCount * 100 / onLineUserNum + "%";
                optionsRatioList.add(YesPer);
                optionsRatioList.add(NoPer);
            } else {
                int ACount = 0;
                int BCount = 0;
                int CCount = 0;
                int DCount = 0;
                int ECount = 0;
                int FCount = 0;
                for (DaTiKaTijiao tijiao : daTiKaTijiaos) {
                    String j = tijiao.getAnswerList().get(i);
                    // contains, not equals, so a multiple-choice answer such as "AC" adds to both
                    // A and C, and the percentages can total more than 100.
                    if (j.contains("A")) {
                        ACount++;
                    }
                    if (j.contains("B")) {
                        BCount++;
                    }
                    if (j.contains("C")) {
                        CCount++;
                    }
                    if (j.contains("D")) {
                        DCount++;
                    }
                    if (j.contains("E")) {
                        ECount++;
                    }
                    if (j.contains("F")) {
                        FCount++;
                    }
                }
                String APer = ACount * 100 / onLineUserNum + "%";
                String BPer = BCount * 100 / onLineUserNum + "%";
                String CPer = CCount * 100 / onLineUserNum + "%";
                String DPer = DCount * 100 / onLineUserNum + "%";
                String EPer = ECount * 100 / onLineUserNum + "%";
                String FPer = FCount * 100 / onLineUserNum + "%";
                optionsRatioList.add(APer);
                optionsRatioList.add(BPer);
                // A and B are always added; C to F follow only for allCount 3 to 6, so an allCount
                // of 1, 2 or above 6 yields just the A and B entries.
                if (allCount == 3) {
                    optionsRatioList.add(CPer);
                } else if (allCount == 4) {
                    optionsRatioList.add(CPer);
                    optionsRatioList.add(DPer);
                } else if (allCount == 5) {
                    optionsRatioList.add(CPer);
                    optionsRatioList.add(DPer);
                    optionsRatioList.add(EPer);
                } else if (allCount == 6) {
                    optionsRatioList.add(CPer);
                    optionsRatioList.add(DPer);
                    optionsRatioList.add(EPer);
                    optionsRatioList.add(FPer);
                }
            }
            List<AnswerBean> answerBeans = new ArrayList<>();
            for (DaTiKaTijiao tijiao : daTiKaTijiaos) {
                // Every submitter gets one AnswerBean per question, holding entry i of their
                // answers together with the type and allCount.
                AnswerBean answerBean = new AnswerBean(type, tijiao.getUserId(), tijiao.getUserName(), tijiao.getAnswerList().get(i), allCount);
                answerBeans.add(answerBean);
            }
            addAnswerBean.setPointId(pointId);
            addAnswerBean.setCourseSectionId(RoomUtil.roomId.replace("_video", ""));
            addAnswerBean.setType(type);
            addAnswerBean.setRightChoice(daTiQiAnswers.get(i).getAnswer());
            // An empty right ratio is sent as "0%".
            addAnswerBean.setRightRatio(EmptyUtil.isEmpty(daTiQiAnswers.get(i).getRightRatio()) ? "0%" : daTiQiAnswers.get(i).getRightRatio());
            addAnswerBean.setList(answerBeans);
            addAnswerBean.setOptionsList(options);
            addAnswerBean.setOptionsRatioList(optionsRatioList);
            beans.add(addAnswerBean);
        }
        WXClient.addQuestionInfo(JSON.toJSONString(beans)).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LogUtils.e("jsj", "addQuestionInfo 接口返回：" + s);
                    ResultResp resp = JSON.parseObject(s, ResultResp.class);
                    int code = resp.getCode();
                }, e -> {
                    if (String.valueOf(e.getMessage()).contains("Unable to")) {

                    } else if (String.valueOf(e.getMessage()).contains("HTTP ")) {

                    } else {

                    }
                });
    }

    /**
     * Reports a vote (type 3) as a single AddAnswerBean holding each submitter's first answer,
     * with no options, ratios or right choice; every submission must have at least one answer.
     */
    public void addAnswer2(List<DaTiKaTijiao> daTiKaTijiaos) {
        if (daTiKaTijiaos == null || daTiKaTijiaos.size() == 0)
            return;
        if (!PackageUtil.isNetWork(context)) return;
        //类型：0:判断（选项是对/错or正确/错误or正确/错误）、1: 单选、2: 多选、3:投票
        int type = 3;
        List<AddAnswerBean> beans = new ArrayList<>();
        AddAnswerBean addAnswerBean = new AddAnswerBean();
        List<AnswerBean> answerBeans = new ArrayList<>();
        for (DaTiKaTijiao tijiao : daTiKaTijiaos) {
            AnswerBean answerBean = new AnswerBean(type, tijiao.getUserId(), tijiao.getUserName(), tijiao.getAnswerList().get(0));
            answerBeans.add(answerBean);
        }
        addAnswerBean.setPointId(pointId);
        addAnswerBean.setCourseSectionId(RoomUtil.roomId.replace("_video", ""));
        addAnswerBean.setType(type);
        addAnswerBean.setList(answerBeans);
        beans.add(addAnswerBean);
        WXClient.addQuestionInfo(JSON.toJSONString(beans)).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LogUtils.e("jsj", "addQuestionInfo 接口返回：" + s);
                    ResultResp resp = JSON.parseObject(s, ResultResp.class);
                    int code = resp.getCode();
                }, e -> {
                    if (String.valueOf(e.getMessage()).contains("Unable to")) {

                    } else if (String.valueOf(e.getMessage()).contains("HTTP ")) {

                    } else {

                    }
                });

    }

    /**
     * Interrupting the flush thread ends it at its current or next sleep; join's thread is not
     * touched and keeps waiting until it has sent its request.
     */
    public void onDestory() {
        if (flushThread != null) {
            flushThread.interrupt();
        }
    }
}
