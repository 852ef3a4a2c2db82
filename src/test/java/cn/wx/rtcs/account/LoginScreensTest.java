/*
 * Checks the screens around the login, each on an AccountEnv that starts the Platform, gives
 * consent and initialises WXApp before the test and ends app threads after it. The tests act as a
 * person would: they type into and tap shown views, then run the looper and wall clock so that the
 * Platform's replies arrive. Each test checks the toast text, button labels, stored preferences,
 * SDK connection state or the activities started. The public-server test changes static SDK and
 * NetConfig addresses and puts them back in a finally block, because every test in the process
 * shares them.
 */
package cn.wx.rtcs.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.utils.SchedServerHelper;
import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.login.ForgetPwdActivity;
import cn.wx.rtcs.ui.login.StartActivity;
import cn.wx.rtcs.ui.login.SyhActivity;
import cn.wx.rtcs.ui.login.UserRuleActivity;
import cn.wx.rtcs.ui.main.MainActivity;
import cn.wx.view.utils.SPUtil;
import platform.AccountApi;

import static cn.wx.rtcs.account.AccountEnv.click;
import static cn.wx.rtcs.account.AccountEnv.run;
import static cn.wx.rtcs.account.AccountEnv.text;
import static cn.wx.rtcs.account.AccountEnv.toast;
import static cn.wx.rtcs.account.AccountEnv.type;
import static cn.wx.rtcs.account.AccountEnv.waitSubmit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens around the login: consent links, agreement texts, private server, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private AccountEnv env;

    @Before
    public void setUp() throws Exception {
        env = new AccountEnv();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void consentLinksOpenTheAgreementAndThePolicy() throws Exception {
        // AccountEnv stored consent; clearing it makes StartActivity show the consent popup again.
        SPUtil.put(env.app, Constant.YSZC, false);
        Robolectric.buildActivity(StartActivity.class,
                env.app.getPackageManager().getLaunchIntentForPackage(env.app.getPackageName())).setup();
        run(300);
        Dialog popup = ShadowDialog.getLatestDialog();
        TextView content = popup.findViewById(R.id.tv_content);
        // Spans taken over the whole text give the popup's clickable links in text order.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        boolean[] isRole = new boolean[2];
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent next = shadowOf(env.app).getNextStartedActivity();
            assertEquals(UserRuleActivity.class.getName(), next.getComponent().getClassName());
            // Both links open UserRuleActivity; only the isRole extra tells the two apart.
            isRole[i] = next.getBooleanExtra("isRole", false);
        }
        // The first link sets isRole, the second does not.
        assertTrue(isRole[0]);
        assertFalse(isRole[1]);

        // The policy markup the Platform serves; UserRuleActivity fetches it once created.
        env.platform.accounts.privacyAgreement = "<p>我们如何保护您的信息</p>";
        Intent policy = new Intent(env.app, UserRuleActivity.class).putExtra("isRole", false);
        UserRuleActivity rule = Robolectric.buildActivity(UserRuleActivity.class, policy).setup().get();
        // Allows time for the fetch and for the text to be shown.
        run(1000);
        assertEquals("隐私政策", text(rule, R.id.tv_bar_title));
        // trim ignores the whitespace that rendering the paragraph markup leaves around the text.
        assertEquals("我们如何保护您的信息", text(rule, R.id.tv_content).trim());
    }

    @Test
    public void privateServerAddressIsStoredAndUsedAndBadOnesRefused() throws Exception {
        SyhActivity a = env.open(SyhActivity.class);
        type(a, R.id.et_address, "");
        // An empty address is refused before anything is stored.
        click(a, R.id.btn_confirm);
        assertEquals("平台地址不可为空", toast());
        type(a, R.id.et_address, "not an address");
        click(a, R.id.btn_confirm);
        assertEquals("平台地址无效", toast());
        // After each refusal the screen stays open.
        assertFalse(a.isFinishing());

        String port = String.valueOf(env.platform.server.port());
        type(a, R.id.et_address, "http://" + env.platform.server.host());
        type(a, R.id.et_port, port);
        click(a, R.id.btn_confirm);
        // Allows time for the SDK to reconnect through the new address.
        run(2000);
        assertEquals("配置成功", toast());
        assertEquals("http://" + env.platform.server.host(), SPUtil.get(env.app, Constant.SYHADDRESS, ""));
        // The port is stored as the string that was typed.
        assertEquals(port, SPUtil.get(env.app, Constant.SYHPORT, ""));
        assertTrue(a.isFinishing());
        assertTrue("SDK connected again through the new address", WxSDK.isConnect());
    }

    @Test
    public void publicServerClearsTheStoredAddressAndRestartsTheSdk() throws Exception {
        // Saved because the SDK's scheduling address is static and shared with later tests; the
        // finally block puts it back.
        String stored = SchedServerHelper.getInstance().getSchedServerAddress();
        SyhActivity a = env.open(SyhActivity.class);
        // rb_sy is checked when the screen opens.
        assertTrue(((RadioButton) a.findViewById(R.id.rb_sy)).isChecked());
        // the public choice restarts the SDK on the code's public host: with the network down the SDK sends nothing
        shadowOf((ConnectivityManager) env.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // click waits 1 s of wall time before each tap, so this tap and the next both count.
        click(a, R.id.rb_gy);
        click(a, R.id.btn_confirm);
        try {
            // With "x" as the default, an empty result shows the key was stored as empty rather
            // than left absent.
            assertEquals("", SPUtil.get(env.app, Constant.SYHADDRESS, "x"));
            assertTrue(a.isFinishing());
            // The network was set to down, so the restarted SDK cannot connect.
            assertFalse("the SDK was restarted", WxSDK.isConnect());
            assertFalse(stored.equals(SchedServerHelper.getInstance().getSchedServerAddress()));
            SyhActivity again = env.open(SyhActivity.class);
            assertTrue(((RadioButton) again.findViewById(R.id.rb_gy)).isChecked());
            // Reopening the screen shows the stored choice: rb_gy is checked and ll_address is
            // hidden.
            assertEquals(View.GONE, again.findViewById(R.id.ll_address).getVisibility());
        } finally {
            SchedServerHelper.getInstance().setSchedServerAddress(stored);
            // Restores both addresses so later tests reach the same server as before.
            NetConfig.setBusinessAddress(stored);
        }
    }

    @Test
    public void forgottenPasswordIsResetWithACaptchaThenLogsIn() throws Exception {
        AccountApi.Account acc = env.platform.accounts.add("13800000002", "old-pass", "李老师");
        // Set so the test can check that the email reaches WXClient after the automatic login.
        acc.email = "li@school.example";
        ForgetPwdActivity a = env.open(ForgetPwdActivity.class);
        type(a, R.id.et_phone, "13800000002");
        click(a, R.id.tv_get_code);
        String code = env.platform.accounts.smsCodes.get("13800000002");
        // Picks a code that is sure to differ from the real one.
        type(a, R.id.et_code_reg, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.btn_ok);
        run(500);
        assertEquals(a.getString(R.string.yanzhengmacuowu), toast());
        // The button keeps its first label, so the form did not move on.
        assertEquals(a.getString(R.string.xiayibu), text(a, R.id.btn_ok));

        type(a, R.id.et_code_reg, code);
        // Waits out the screen's minimum wall-time interval between two submits of the same form.
        waitSubmit(5000);
        click(a, R.id.btn_ok);
        run(500);
        // The correct code moves the form on, and the button's label changes.
        assertEquals(a.getString(R.string.wancheng), text(a, R.id.btn_ok));
        type(a, R.id.et_pwd, "new-pass1");
        type(a, R.id.et_pwd1, "new-pass1");
        waitSubmit(5000);
        click(a, R.id.btn_ok);
        // Allows time for the reset and the login that follows it.
        run(3000);

        // The Platform's account now holds the new password.
        assertEquals("new-pass1", acc.password);
        assertEquals(acc.uuid, WXClient.getInstance().userId);
        assertEquals("li@school.example", WXClient.getInstance().email);
        // The reset ends logged in as this account, with MainActivity started.
        assertTrue(env.started().contains(MainActivity.class.getName()));
    }
}
