/*
 * Profile page that shows the user's name and round avatar from WXClient and reloads them on every
 * resume. While its view exists, an "action_updata_name" broadcast updates just the name. Taps on
 * the avatar or the account row open AccountActivity, and the about row opens AboutActivity, with
 * a shared 1000 ms debounce.
 */
package cn.wx.rtcs.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.wx.net.WXClient;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.BaseFragment;
import cn.wx.rtcs.ui.me.AboutActivity;
import cn.wx.rtcs.ui.me.AccountActivity;
import cn.wx.rtcs.utils.HeadUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * 我的界面
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_zhanghaoguanli)
    RelativeLayout rlZhanghaoguanli;
    @BindView(R.id.rl_guanyu)
    RelativeLayout rlGuanyu;
    private Context mContext;
    private Unbinder unbinder;
    private View view;
    private Activity aty;
    private static final int DB_CLICK_TIME = 1000;
    private long dbclickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // The cast throws ClassCastException if the host activity is not MainActivity.
        aty = (MainActivity) getActivity();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_updata_name");

        // Registered here and unregistered in onDestroyView, so the receiver only touches tvName
        // while the views are bound.
        mContext.registerReceiver(receiver, filter);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mContext.unregisterReceiver(receiver);
    }

    private void init() {
        tvName.setText(WXClient.getInstance().name);
        // Loads the avatar from headPath cropped to a circle; the default head is shown while
        // loading, when the path is null and when loading fails.
        Glide.with(mContext)
                .load(WXClient.getInstance().headPath)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(HeadUtils.getDefaultHead())
                .fallback(HeadUtils.getDefaultHead())
                .error(HeadUtils.getDefaultHead())
                .into(ivHead);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading WXClient again on resume picks up name or avatar changes made on other screens.
        init();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "action_updata_name":
                    tvName.setText(WXClient.getInstance().name);
                    break;

            }
        }
    };

    @OnClick({R.id.iv_head, R.id.rl_zhanghaoguanli, R.id.rl_guanyu})
    public void onClicked(View v) {
        // One shared timestamp debounces all three targets: a tap within 1000 ms of the last
        // accepted tap on any of them is dropped.
        if ((System.currentTimeMillis() - dbclickTime) <= DB_CLICK_TIME) return;
        dbclickTime = System.currentTimeMillis();
        switch (v.getId()) {
            // The avatar and the account row fall through to the same screen.
            case R.id.iv_head:
            case R.id.rl_zhanghaoguanli:
                startActivity(new Intent(mContext, AccountActivity.class));
                break;
            case R.id.rl_guanyu:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
        }
    }
}
