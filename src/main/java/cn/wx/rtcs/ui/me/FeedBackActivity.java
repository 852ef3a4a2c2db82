/*
 * Collects a feedback text, a type chosen by two radio buttons kept exclusive by hand, and an
 * optional contact, then posts them through WXClient.addFeedback. The text must be at least 5
 * characters after trimming and at most 120 as typed, with a live counter. A submit click must
 * pass a 1-second shared debounce and a 3-second resubmit gap. doSendFeed then checks the network
 * and length before addFeedback runs the request off the main thread. The reply replaces the form
 * with a result panel whose button either closes the screen or retries. onDestroy cancels the
 * request through its Disposable.
 */
package cn.wx.rtcs.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.net.WXClient;
import cn.wx.net.bean.ResultBean;
import cn.wx.net.utils.LogUtils;
import cn.wx.rtcs.R;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.CustomToast;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/*
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

	@BindView(R.id.iv_bar_back)
	ImageView ivBarBack;
	@BindView(R.id.tv_bar_title)
	TextView tvBarTitle;

	@BindView(R.id.rb_need)
	RadioButton rbNeed;
	@BindView(R.id.rb_feed)
	RadioButton rbFeed;
	@BindView(R.id.et_feed)
	EditText etFeed;
	@BindView(R.id.tv_feed_count)
	TextView tvFeedCount;
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.btn_tijiao)
	RadioButton btnTijiao;
	@BindView(R.id.btn_tijiao1)
	RadioButton btnTijiao1;

	@BindView(R.id.ll_feed)
	LinearLayout llFeed;
	@BindView(R.id.ll_ok)
	LinearLayout llResult;
	@BindView(R.id.btn_result)
	RadioButton btnResult;
	@BindView(R.id.iv_result)
	ImageView ivResult;
	@BindView(R.id.tv_result)
	TextView tvResult;
	@BindView(R.id.tv_result_msg)
	TextView tvResultMsg;

	private Context mContext;
	/**
	 * bFirstTvClick and tvTime throttle the 120-character toast: it shows on the first overflow,
	 * then again only after more than CLICK_INTERVAL_TIME ms.
	 */
	private boolean bFirstTvClick = true;
	private long tvTime;
	private static final int CLICK_INTERVAL_TIME = 3000;
	/**
	 * bFirstClick and clickTime apply the same 3000 ms gap to submissions through btn_tijiao.
	 */
	private boolean bFirstClick = true;
	private long clickTime;
	private static final int DB_CLICK_TIME = 1000;
	/**
	 * Held so onDestroy can dispose an in-flight request and stop its callbacks from touching
	 * views after the activity is gone.
	 */
	private Disposable feedbackDisposable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		ButterKnife.bind(this);
		init();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		if (feedbackDisposable != null) {
			feedbackDisposable.dispose();
		}
		super.onDestroy();
	}

	private void init() {
		mContext = this;
		tvBarTitle.setText(getString(R.string.yijianfankui));

		rbFeed.setChecked(true);

	}


	private void initEvent() {
		// Each click checks one button and unchecks the other, so doSendFeed's isChecked test
		// alone decides the type.
		rbNeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				rbNeed.setChecked(true);
				rbFeed.setChecked(false);
			}
		});

		rbFeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rbFeed.setChecked(true);
				rbNeed.setChecked(false);
			}
		});

		etFeed.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				// Over the limit, the last character is dropped and the text is set again, so 121
				// characters become 120. setText fires this watcher once more, and that second
				// call takes the else branch.
				if (etFeed.getText().length() > 120) {
					String text = etFeed.getText().toString();
					etFeed.setText(text.substring(0, text.length() - 1));
					etFeed.setSelection(etFeed.getText().length());
					tvFeedCount.setText("120 / 120");

					if (bFirstTvClick) {
						bFirstTvClick = false;
						tvTime = System.currentTimeMillis();
						CustomToast.showToast(mContext, getString(R.string.feed_120fonts));
					} else {
						if ((System.currentTimeMillis() - tvTime) > CLICK_INTERVAL_TIME) {
							tvTime = System.currentTimeMillis();
							CustomToast.showToast(mContext, getString(R.string.feed_120fonts));
						}
					}

				} else {
					tvFeedCount.setText(editable.length() + " / 120");
				}
			}
		});

	}


	private void doSendFeed() {

		// With no network the error panel is shown at once, so its button reads chongshi and a tap
		// on it retries the send.
		if (!PackageUtil.isNetWork(this)) {
			CustomToast.showToast(mContext, getString(R.string.nonet));
			setErrorView();
			return;
		}

		String str_feed = etFeed.getText().toString().trim();
		// Length is counted after trim, so five spaces plus one letter counts as 1 and is refused.
		if (str_feed.length() < 5) {
			CustomToast.showToast(mContext, getString(R.string.feed_5fonts));
			return;
		}

		int feedType = 1;
		if (rbFeed.isChecked()) {
			feedType = 1;
		} else {
			feedType = 2;
		}
		String str_Phone = etPhone.getText().toString().trim();

		addFeedback(str_feed, feedType, str_Phone);
	}


	private void addFeedback(String content, int type, String contact) {

		showLoadingDialog(this, "");
		// The network call runs on the io scheduler and both callbacks run on the main thread,
		// where the views may be changed.
		feedbackDisposable = WXClient.addFeedback(content, type, contact)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((String result) -> {
					closeLoadingDialog(this);
					LogUtils.e("hwksss", "addFeedback 接口返回：" + result);
					ResultBean resultBean = JSON.parseObject(result, ResultBean.class);
					// Only a code of "200" counts as success; any other code leads to the error
					// panel.
					if (resultBean.getCode().equals("200")) {

						ivResult.setImageResource(R.drawable.person_ok);
						tvResult.setText(getString(R.string.tijiaochenggong));
						tvResultMsg.setText(getString(R.string.feedmodify));
						btnResult.setText(getString(R.string.guanbi));

						btnTijiao1.setVisibility(View.GONE);
						btnTijiao.setVisibility(View.GONE);
						llFeed.setVisibility(View.GONE);
						llResult.setVisibility(View.VISIBLE);

					} else {
						// Messages containing "Unable to" are not toasted, but the error panel is
						// still shown.
						if (!resultBean.getMsg().contains("Unable to")) {
							ToastUtils.showToast(mContext, resultBean.getMsg());
						}

						setErrorView();
					}

				}, (Throwable error) -> {

					closeLoadingDialog(this);
					if (error.getMessage() != null && !error.getMessage().contains("Unable to")) {
						// A message containing "HTTP " is replaced by the generic servererror
						// string. Other messages are shown as they are, and a null message shows
						// no toast.
						if (error.getMessage().contains("HTTP ")) {
							ToastUtils.showToast(mContext, getString(R.string.servererror));
						} else {
							ToastUtils.showToast(mContext, error.getMessage());
						}
					}

					setErrorView();
				});

	}


	/**
	 * Hides both submit buttons and the form, then fills the result panel with the failure texts.
	 * Its button text chongshi is what onClick treats as retry.
	 */
	private void setErrorView() {
		btnTijiao1.setVisibility(View.GONE);
		btnTijiao.setVisibility(View.GONE);
		llFeed.setVisibility(View.GONE);
		llResult.setVisibility(View.VISIBLE);

		ivResult.setImageResource(R.drawable.person_err);
		tvResult.setText(getString(R.string.fankuishibai));
		tvResultMsg.setText(getString(R.string.nonet1));
		btnResult.setText(getString(R.string.chongshi));
	}


	private long dbclickTime = 0;

	@OnClick({R.id.iv_bar_back, R.id.btn_tijiao, R.id.btn_result, R.id.rl_feed})
	public void onClick(View view) {
		// One 1000 ms window is shared by all bound views: any click within it of the last
		// accepted click is ignored.
		if ((System.currentTimeMillis() - dbclickTime) > DB_CLICK_TIME) {
			dbclickTime = System.currentTimeMillis();
		} else {
			return;
		}
		
		switch (view.getId()) {
			case R.id.iv_bar_back:
				finish();
				break;
			case R.id.rl_feed:
				ScreenUtils.hideInput(tvBarTitle);
				break;
			case R.id.btn_tijiao:
				// The first submission is sent at once. Later ones are sent only more than
				// CLICK_INTERVAL_TIME ms after the last accepted one, so clicks at 0 ms and 2500
				// ms send once.
				if (bFirstClick) {
					bFirstClick = false;
					clickTime = System.currentTimeMillis();
					doSendFeed();
				} else {
					if ((System.currentTimeMillis() - clickTime) > CLICK_INTERVAL_TIME) {
						clickTime = System.currentTimeMillis();
						doSendFeed();
					}
				}
				break;

			case R.id.btn_result:
				// Compares the button's current text with the guanbi string set on success. If
				// equal, the screen closes; otherwise both panels are hidden and the feedback is
				// sent again.
				if (btnResult.getText().equals(getString(R.string.guanbi))) {
					finish();
				} else {
					llFeed.setVisibility(View.GONE);
					llResult.setVisibility(View.GONE);
					doSendFeed();
				}

				break;
			default:
				break;
		}

	}

}
