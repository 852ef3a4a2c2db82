/*
 * A floating, draggable answer sheet in which a student writes or draws a subjective answer on up
 * to 20 drawing pages, then submits all of them as one screenshot. The pages are SketchView
 * children stacked in a vertical LinearLayout that is tall enough for every page. The visible page
 * is chosen by shifting that layout's top margin by one page height per page, and
 * changeSketchViewPage makes that child the active mSketchView in the current stroke mode. show
 * starts an elapsed-time counter. Submitting captures the layout to a file, dismisses the popup,
 * uploads the file and, on a 200 reply, sends the first returned URL and the page count to the
 * teacher as an RPC message.
 */
package cn.wx.rtcs.view.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EUSaveType;
import cn.wx.net.WXClient;
import cn.wx.net.bean.UploadResp;
import cn.wx.net.upload.ProgressListener;
import cn.wx.net.upload.UploadFileUtil;
import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.DaTiKaTijiao;
import cn.wx.rtcs.utils.FileUtils;
import cn.wx.rtcs.utils.RoomPopDragUtil;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.rtcs.view.sketchView.SketchView;
import cn.wx.rtcs.view.sketchView.StrokeRecord;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.TimeUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.utils.TrackUtil;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The popup's content is popView; a collapse handle hides the page area and later restores it, and
 * each switch registers the new size with RoomPopDragUtil.
 */
public class DaTiKaSubjectivePop extends PopupWindow {

    private View popView;

    private FrameLayout frameLayout;
    private ImageView ivShousuo;
    private RelativeLayout rlShousuo;

    private RadioGroup rgModel;
    private ImageView ivLeft;
    private TextView tvPage;
    private ImageView ivRight;
    private ImageView ivAdd;
    private TextView tvSubmit;

    private SketchView mSketchView;
    /**
     * The tool for new strokes. It is applied to a page each time that page becomes active, so the
     * chosen tool carries over when switching pages.
     */
    private int model = SketchView.STROKE_TYPE_DRAW;
    /**
     * currPage is 1-based and stays between 1 and numPage; numPage grows from 1 up to 20 and never
     * shrinks.
     */
    private int currPage = 1;
    private int numPage = 1;
    /**
     * height and width are the size of one page in pixels; every page-offset margin is a multiple
     * of height.
     */
    private int height = 0;
    private int width;
    private int popWidth;

    private LinearLayout linearLayout;
    private Activity context;
    private boolean isShowSuo = false;
    /**
     * The count starts at -1 because CountDownTimer calls onTick immediately on start, so the
     * first display shows zero elapsed seconds.
     */
    private int currTime = -1;
    private TextView tvTimer;
    private String teacherUserId;
    /**
     * Counts up, not down: it ticks once per second for at most 99 minutes, and on finishing it
     * dismisses the popup.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60 * 99, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            currTime++;
            tvTimer.setText(TimeUtils.seconds2mmss(currTime));
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };
    private EditText strokeET;
    private PopupWindow textPopupWindow;
    private View parent;
    private View popupTextLayout;

    public DaTiKaSubjectivePop(String teacherUserId, Activity context) {
        this.teacherUserId = teacherUserId;
        this.context = context;
        // The page size must be set before init, because init creates the first page through
        // addSketchView, which reads width and height.
        width = (int) context.getResources().getDimension(R.dimen.dp_434_5);
        height = (int) context.getResources().getDimension(R.dimen.dp_244_5);
        init();
    }

    private void init() {
        popView = View.inflate(context, R.layout.pop_room_datika_subjective, null);

        linearLayout = popView.findViewById(R.id.linearLayout);
        frameLayout = popView.findViewById(R.id.frameLayout);
        tvTimer = popView.findViewById(R.id.tv_timer);
        ivShousuo = popView.findViewById(R.id.iv_shousuo);
        rlShousuo = popView.findViewById(R.id.rl_shousuo);

        rgModel = popView.findViewById(R.id.rg_model);
        ivLeft = popView.findViewById(R.id.iv_left);
        tvPage = popView.findViewById(R.id.tv_page);
        ivRight = popView.findViewById(R.id.iv_right);
        ivAdd = popView.findViewById(R.id.iv_add);
        tvSubmit = popView.findViewById(R.id.tv_submit);
        // The first page is created and made active here, before the content view is set.
        clickListenerAndSetData();
        setContentView(popView);
        popWidth = (int) context.getResources().getDimension(R.dimen.dp_434_5);
        int popHeight = (int) context.getResources().getDimension(R.dimen.dp_276);
        setWidth(popWidth);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so touches outside the popup don't close it.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
        // The shared static is reset to 0; the collapse handler treats a nonzero mMoveX as an x
        // position to restore when expanding.
        RoomPopDragUtil.mMoveX = 0;
        // Dragging is registered with the full expanded height of 276dp; the collapse handler
        // re-registers it whenever the height changes.
        RoomPopDragUtil.drag(context, this, popView, popWidth, popHeight);
    }

    private void addSketchView() {
        // The container grows to numPage page heights. Example: with height 245 px, numPage 3 and
        // currPage 2, the top margin is -245 and the bottom margin is 245*(1+2)=735.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height * numPage);
        layoutParams.topMargin = -height * (currPage - 1);
        layoutParams.bottomMargin = height * (currPage - 1 + numPage - 1);
        linearLayout.setLayoutParams(layoutParams);

        // Each new page is appended at the end, and the caller must still move currPage to it for
        // it to be shown.
        SketchView sketchView = new SketchView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        sketchView.setLayoutParams(params);
        sketchView.setDrawingCacheEnabled(true);
        linearLayout.addView(sketchView);
    }

    /**
     * Must run after every change to currPage or numPage: it recomputes the margins and selects
     * the page to draw on.
     */
    private void changeSketchViewPage() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.topMargin = -height * (currPage - 1);
        layoutParams.bottomMargin = height * (currPage - 1 + numPage - 1);
        linearLayout.setLayoutParams(layoutParams);
        // Children are 0-based, so page currPage sits at index currPage-1.
        mSketchView = (SketchView) linearLayout.getChildAt(currPage - 1);

        mSketchView.setStrokeType(model);
        // Tapping in text mode opens a text-entry popup at the tapped stroke's offset within the
        // page.
        mSketchView.setTextWindowCallback(new SketchView.TextWindowCallback() {
            @Override
            public void onText(View view, StrokeRecord stroke) {

                showTextPopupWindow(view, stroke);
            }
        });
    }

    private void clickListenerAndSetData() {

        linearLayout.setDrawingCacheEnabled(true);
        addSketchView();
        changeSketchViewPage();

        // Index 1 is the screen height, used below to keep the expanded popup from running past
        // the bottom edge.
        int myheight = UIUtil.getWidthAndHeightToSize(context)[1];
        rlShousuo.setOnTouchListener(new View.OnTouchListener() {
            // dy records where on the handle the finger went down, so the expanded popup can be
            // placed with the finger at the same spot.
            float dy = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dy = event.getY();
                        break;
                    // Each touch that ends with a lift toggles the collapsed state, whatever
                    // movement happened in between.
                    case MotionEvent.ACTION_UP:
                        isShowSuo = !isShowSuo;
                        if (isShowSuo) {
                            ivShousuo.setImageResource(R.drawable.pop_datiqi_kai);
                            frameLayout.setVisibility(View.GONE);

                            // When collapsed, only the 31dp header remains, and drag bounds are
                            // set for that smaller height.
                            int popHeight1 = UIUtil.dp2px(context, 31f);
                            popView.setLayoutParams(new FrameLayout.LayoutParams(popWidth, popHeight1));
                            RoomPopDragUtil.drag(context, DaTiKaSubjectivePop.this, popView, popWidth, popHeight1);
                        } else {
                            ivShousuo.setImageResource(R.drawable.pop_datiqi_shou);
                            frameLayout.setVisibility(View.VISIBLE);

                            int popHeight1 = UIUtil.dp2px(context, 276f);
                            popView.setLayoutParams(new FrameLayout.LayoutParams(popWidth, popHeight1));
                            RoomPopDragUtil.drag(context, DaTiKaSubjectivePop.this, popView, popWidth, popHeight1);
                            // The saved position is restored only once mMoveX is nonzero.
                            if (RoomPopDragUtil.mMoveX != 0) {
                                int y = (int) (event.getRawY() - dy);
                                // Clamping example: with a screen height of 1080, muchY 0 and an
                                // expanded height of 828 px, a y of 400 gives 1228 > 1080, so y
                                // becomes 1080-828+0=252.
                                if (y + popHeight1 > myheight + UIUtil.muchY) {
                                    y = myheight - popHeight1 + UIUtil.muchY;
                                }
                                // Passing -1 for width and height keeps the current size and moves
                                // only the position.
                                update(RoomPopDragUtil.mMoveX, y, -1, -1, true);
                            }
                        }
                        TrackUtil.sendAppTrack(context, TrackUtil.DATI_ZG_HIDE, "1", RoomUtil.roomId);
                        break;
                }
                return true;
            }
        });

        // Only the active page is changed at once; other pages take on the mode when they next
        // become active.
        rgModel.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_keyboard) {
                model = SketchView.STROKE_TYPE_TEXT;
                TrackUtil.sendAppTrack(context, TrackUtil.DATI_ZG_KEY, "1", RoomUtil.roomId);
            } else if (checkedId == R.id.rb_pen) {
                model = SketchView.STROKE_TYPE_DRAW;
                TrackUtil.sendAppTrack(context, TrackUtil.DATI_ZG_FIGER, "1", RoomUtil.roomId);
            } else if (checkedId == R.id.rb_eraser) {
                model = SketchView.STROKE_TYPE_ERASER;
                TrackUtil.sendAppTrack(context, TrackUtil.DATI_ZG_ERASE, "1", RoomUtil.roomId);
            }
            mSketchView.setStrokeType(model);
        });
        // Going back stops at page 1, which greys out the left arrow; moving left always makes a
        // later page available, so the right arrow is re-enabled.
        ivLeft.setOnClickListener(v -> {
            if (currPage > 1) {
                currPage--;
                tvPage.setText(currPage + "/" + numPage);
                changeSketchViewPage();
                if (currPage == 1) {
                    ivLeft.setImageResource(R.drawable.room_datika_left_unable);
                }
                ivRight.setImageResource(R.drawable.room_datika_right);
            }
        });
        // Mirrors the left arrow: it stops at numPage, greys out the right arrow there, and
        // re-enables the left arrow.
        ivRight.setOnClickListener(v -> {
            if (currPage < numPage) {
                currPage++;
                tvPage.setText(currPage + "/" + numPage);
                changeSketchViewPage();
                if (currPage == numPage) {
                    ivRight.setImageResource(R.drawable.room_datika_right_unable);
                }
                ivLeft.setImageResource(R.drawable.room_datika_left);
            }
        });
        // Adds a page only below the limit of 20, then jumps to the new last page through
        // returnEndPag.
        ivAdd.setOnClickListener(v -> {
            if (numPage < 20) {
                ++numPage;
                tvPage.setText(currPage + "/" + numPage);
                ivRight.setImageResource(R.drawable.room_datika_right);

                addSketchView();
                returnEndPag();
                TrackUtil.sendAppTrack(context, TrackUtil.DATI_ZG_NEW, "1", RoomUtil.roomId);

            }
            // Checked outside the branch so that the add icon greys out right after the 20th page
            // is added.
            if (numPage == 20) {
                ivAdd.setImageResource(R.drawable.room_datika_add_unable);
            }
        });
        tvSubmit.setOnClickListener(v -> {
            // The capture happens before dismiss, while the view is still attached, and it covers
            // the whole stacked layout, every page included.
            File file = FileUtils.saveViewShot(linearLayout, context);

            dismiss();

            uploadFile(file);

        });
    }

    /**
     * Moves to the last page. Because it is only called after a page is added, numPage is at least
     * 2 here, so the left arrow is enabled.
     */
    private void returnEndPag() {
        currPage = numPage;
        tvPage.setText(currPage + "/" + numPage);
        changeSketchViewPage();
        ivRight.setImageResource(R.drawable.room_datika_right_unable);
        ivLeft.setImageResource(R.drawable.room_datika_left);
    }

    /**
     * Restarts the elapsed counter from zero on each show.
     */
    public void show(View parent) {
        this.parent = parent;
        currTime = -1;
        countDownTimer.start();
        int xoff, yoff;
        if (RoomUtil.roomType == RoomUtil.ROOM_TYPE_CLASS) {
            // In class rooms, x is 49dp right of the anchor for the right layout and otherwise
            // 442dp to its left; y is lifted 276dp.
            xoff = RoomUtil.roomLayout == RoomUtil.ROOM_LAYOUT_RIGHT ? ScreenUtils.dip2px(context, 49f) : -ScreenUtils.dip2px(context, 442f);
            yoff = ScreenUtils.dip2px(context, 276f);
        } else {
            // For other room types, the popup's left edge is placed 489dp in from the screen's
            // right edge.
            xoff = UIUtil.getWidthAndHeightToSize(context)[0] - ScreenUtils.dip2px(context, 489f);
            yoff = ScreenUtils.dip2px(context, 284f);
        }
        // A negative y offset places the popup above the anchor's bottom edge rather than below
        // it.
        showAsDropDown(parent, xoff, -yoff);
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 1.0f;
        context.getWindow().setAttributes(params);
    }

    /**
     * This path runs on submit, on timer finish and on any other dismissal; it stops the counter
     * and sets the window alpha back to fully opaque.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        countDownTimer.cancel();

        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 1f;
        context.getWindow().setAttributes(params);
    }

    /**
     * 显示文本输入框
     *
     * @param stroke
     */
    private void showTextPopupWindow(View view, StrokeRecord stroke) {
        // The input box is capped to the space left in the page from the tap point. Example: at 3x
        // density 434dp is 1302 px, so a textOffX of 102 gives a maxWidth of 1200.
        popupTextLayout = View.inflate(context, R.layout.popup_sketch_text, null);
        strokeET = popupTextLayout.findViewById(R.id.text_pupwindow_et);
        final int maxWidth = ScreenUtils.dip2px(context, 434f) - stroke.textOffX;
        final int maxHeight = ScreenUtils.dip2px(context, 245f) - stroke.textOffY;
        strokeET.setMaxWidth(maxWidth);
        strokeET.setMaxHeight(maxHeight);

        textPopupWindow = new PopupWindow(context);
        textPopupWindow.setContentView(popupTextLayout);
        textPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        textPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so that the EditText can receive keyboard input.
        textPopupWindow.setFocusable(true);
        textPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        textPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        textPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!strokeET.getText().toString().equals("")) {
                    StrokeRecord sr = new StrokeRecord(SketchView.STROKE_TYPE_TEXT);
                    sr.text = strokeET.getText().toString();
                }
            }
        });
        textPopupWindow.setBackgroundDrawable(new ColorDrawable());

        strokeET.requestFocus();
        // 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        textPopupWindow.showAsDropDown(view, stroke.textOffX, stroke.textOffY - view.getHeight());
        textPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 设置输入法显示模式
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Brings up the soft keyboard for the newly focused EditText.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // On close, non-empty text is copied into the tapped stroke together with the font size
        // and width limit, then added to the active page; empty input adds nothing.
        textPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 这里应该添加绘画的文本对象，并告诉view重绘
                if (!strokeET.getText().toString().equals("")) {
                    stroke.text = strokeET.getText().toString();
                    stroke.textPaint.setTextSize(strokeET.getTextSize());
                    stroke.textWidth = strokeET.getMaxWidth();
                    mSketchView.addStrokeRecord(stroke);
                }
            }
        });
    }


    /**
     * Posts the screenshot file. OkHttp runs these callbacks off the UI thread, which is why the
     * failure toast is posted to the UI thread.
     */
    private void uploadFile(File file) {
        UploadFileUtil.postFile(new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                file.delete();
                Log.i("hwksss", "currentBytes==" + currentBytes + "==contentLength==" + contentLength + "==done==" + done);
                long progress = 100 * currentBytes / contentLength;
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                file.delete();
                //错误回调
                Log.e("hwksss", "IOException==" + e.getMessage());
                // Toasts must run on the UI thread, and this callback arrives on a network thread.
                context.runOnUiThread(() -> ToastUtils.showToast(context, "图片上传失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                file.delete();
                if (response != null) {
                    String s = response.body().string();
                    Log.e("hwksss", "result===" + s);
                    UploadResp uploadResp = JSON.parseObject(s, UploadResp.class);
                    // Only a code of 200 in the parsed body counts as success, whatever the HTTP
                    // status is.
                    if (uploadResp.getCode() == 200) {
                        List<String> data = uploadResp.getData();
                        if (data != null && data.size() != 0) {
                            // Only the first returned URL is used, and it holds the image of all
                            // pages stacked together.
                            String url = data.get(0);

                            DaTiKaTijiao daTiKaTijiao = new DaTiKaTijiao();
                            daTiKaTijiao.setType(RoomUtil.TOPIC_TYPE_SUBJECTIVE);
                            daTiKaTijiao.setUserName(WXClient.getInstance().name);
                            daTiKaTijiao.setUserId(WXClient.getInstance().userId);
                            ArrayList<String> answerList = new ArrayList<>();
                            answerList.add(url);
                            daTiKaTijiao.setAnswerList(answerList);
                            // The page count is sent along with the image so the receiver can
                            // split the tall image back into numPage pages.
                            daTiKaTijiao.setTotalPage(numPage);
                            // Sent straight to the teacher given at construction, with a save type
                            // of USaveT_UnSave.
                            WxSDKManager.getMsgManager().sendUserRpcMsg(teacherUserId, RoomUtil.RPC_DATIQI_SUBMIT, JSON.toJSONBytes(daTiKaTijiao), EUSaveType.USaveT_UnSave, null);
                        }
                    } else {
                        ToastUtils.showToast(context, "图片上传接口异常");
                    }
                }


            }
        }, file);
    }

}
