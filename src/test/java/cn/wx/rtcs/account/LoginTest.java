/*
 * Drives the login screen end to end against the in-process platform held by AccountEnv. Each test
 * opens LoginActivity, fills fields by view id and presses buttons. It then checks two sides
 * together: the screen (toasts, finishing, started activities) and the platform's account state
 * (tokens, SMS codes, accounts by phone, organisations). A new AccountEnv is built before every
 * test and stopped after it. Success cases require the WXClient user id to equal the platform
 * account's uuid. Failure cases require an empty token set and no MainActivity start.
 */
package cn.wx.rtcs.account;

import android.os.Looper;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.wx.net.WXClient;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.login.LoginActivity;
import cn.wx.rtcs.ui.login.StartActivity;
import cn.wx.rtcs.ui.main.MainActivity;
import cn.wx.view.utils.SPUtil;
import platform.AccountApi;

import static cn.wx.rtcs.account.AccountEnv.click;
import static cn.wx.rtcs.account.AccountEnv.run;
import static cn.wx.rtcs.account.AccountEnv.until;
import static cn.wx.rtcs.account.AccountEnv.text;
import static cn.wx.rtcs.account.AccountEnv.toast;
import static cn.wx.rtcs.account.AccountEnv.type;
import static cn.wx.rtcs.account.AccountEnv.waitSubmit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity: phone + password login, registration, organisation login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Rebuilt in setUp for each test; gives the platform fake, the application for preferences,
     * and the record of started activities that the assertions read.
     */
    private AccountEnv env;

    @Before
    public void setUp() throws Exception {
        env = new AccountEnv();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /**
     * Sets the agreement box directly instead of tapping it. Every successful login or
     * registration sets it before confirm, because an unchecked box makes the screen refuse the
     * press before any token is issued.
     */
    private static void checkRule(LoginActivity a, boolean checked) {
        ((CheckBox) AccountEnv.shown(a, R.id.cb_rule)).setChecked(checked);
    }

    @Test
    public void phoneAndPasswordLogInThroughTheSignalServerToMain() throws Exception {
        // The account exists on the platform before the screen opens; its uuid is what the client
        // must end up holding.
        AccountApi.Account acc = env.platform.accounts.add("13800000002", "abc12345", "李老师");
        LoginActivity a = env.open(LoginActivity.class);
        type(a, R.id.et_phone, "13800000002");
        type(a, R.id.et_pwd, "abc12345");
        checkRule(a, true);
        // Success is judged only after the screen finishes, so stored state is read once login has
        // run to its end.
        click(a, R.id.btn_confirm);
        run(3000);
        until(a::isFinishing);

        assertEquals(acc.uuid, WXClient.getInstance().userId);
        // The logout marker is read with default "x" yet comes back empty, so an empty string was
        // actually stored for it during login.
        assertEquals("abc12345", SPUtil.get(env.app, Constant.PASSWORD, ""));
        assertEquals("", SPUtil.get(env.app, Constant.APPLOGOUT, "x"));
        assertTrue(env.started().contains(MainActivity.class.getName()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void uncheckedRuleWrongPasswordAndUnknownUserKeepTheScreen() throws Exception {
        env.platform.accounts.add("13800000002", "abc12345", "李老师");
        LoginActivity a = env.open(LoginActivity.class);
        assertFalse("empty fields: login cannot be pressed", a.findViewById(R.id.btn_confirm).isEnabled());
        type(a, R.id.et_phone, "13800000002");
        type(a, R.id.et_pwd, "wrong999");
        // The rule box is still unchecked, so this press is refused on the screen and no token
        // reaches the platform.
        click(a, R.id.btn_confirm);
        assertEquals("请阅读并勾选用户使用协议和隐私政策", toast());
        assertTrue(env.platform.accounts.tokens.isEmpty());

        // With the box checked, the wrong password now reaches the platform and comes back as the
        // password toast asserted below.
        checkRule(a, true);
        click(a, R.id.btn_confirm);
        run(1000);
        until(() -> "密码错误".equals(toast()));
        assertEquals("密码错误", toast());

        // A phone the platform does not know gives the zhanghaohuomimacuowu toast instead, and the
        // token set stays empty.
        type(a, R.id.et_phone, "13900000009");
        waitSubmit(5000); // a second login within 5 s is ignored
        click(a, R.id.btn_confirm);
        run(1000);
        until(() -> a.getString(R.string.zhanghaohuomimacuowu).equals(toast()));
        assertEquals(a.getString(R.string.zhanghaohuomimacuowu), toast());
        assertTrue(env.platform.accounts.tokens.isEmpty());
        assertFalse(a.isFinishing());
        assertFalse(env.started().contains(MainActivity.class.getName()));
    }

    @Test
    public void registerWithCaptchaThenLogsIn() throws Exception {
        LoginActivity a = env.open(LoginActivity.class);
        click(a, R.id.tv_register);
        type(a, R.id.et_reg_phone, "13700000003");
        click(a, R.id.tv_get_code);
        run(500);
        assertEquals(a.getString(R.string.yanzhengmafasongchenggong), toast());
        // While the countdown runs, the button label ends in "s"; idling the main looper 61
        // seconds lets it expire and restores the original label.
        assertTrue(text(a, R.id.tv_get_code).endsWith("s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(a, R.id.tv_get_code));

        // The code typed is the one the platform recorded for this phone when the send was
        // accepted.
        type(a, R.id.et_code_reg, env.platform.accounts.smsCodes.get("13700000003"));
        type(a, R.id.et_reg_pwd, "pass1234");
        type(a, R.id.et_reg_pwd1, "pass1234");
        checkRule(a, true);
        click(a, R.id.btn_confirm);
        run(3000);
        until(a::isFinishing);

        // Registration created the account under the new phone with the chosen password, and the
        // session belongs to that account.
        AccountApi.Account acc = env.platform.accounts.byPhone.get("13700000003");
        assertEquals("pass1234", acc.password);
        assertEquals(acc.uuid, WXClient.getInstance().userId);
        assertTrue(env.started().contains(MainActivity.class.getName()));
    }

    @Test
    public void registerRefusesUsedPhoneMismatchedOrShortPasswordAndWrongCaptcha() throws Exception {
        env.platform.accounts.add("13800000002", "abc12345", "李老师");
        LoginActivity a = env.open(LoginActivity.class);
        click(a, R.id.tv_register);
        type(a, R.id.et_reg_phone, "13800000002");
        click(a, R.id.tv_get_code);
        run(500);
        // An already registered phone is refused before any code is sent, so no SMS code is stored
        // for it.
        assertEquals(a.getString(R.string.shoujihaomayizhuce), toast());
        assertNull(env.platform.accounts.smsCodes.get("13800000002"));

        type(a, R.id.et_reg_phone, "13700000003");
        // The captcha is wrong from here on. The first two presses still fail on the password
        // checks, which shows those run before the code is checked.
        type(a, R.id.et_code_reg, "000000");
        type(a, R.id.et_reg_pwd, "pass1234");
        type(a, R.id.et_reg_pwd1, "pass1235");
        checkRule(a, true);
        click(a, R.id.btn_confirm);
        assertEquals("两次输入的密码不一致", toast());

        // Three characters break the mimaguize rule; waitSubmit spaces each retry from the
        // previous press, as in the login test.
        type(a, R.id.et_reg_pwd, "abc");
        type(a, R.id.et_reg_pwd1, "abc");
        waitSubmit(5000);
        click(a, R.id.btn_confirm);
        assertEquals(a.getString(R.string.mimaguize), toast());

        type(a, R.id.et_reg_pwd, "pass1234");
        type(a, R.id.et_reg_pwd1, "pass1234");
        waitSubmit(5000);
        click(a, R.id.btn_confirm);
        run(500);
        // Only with valid passwords is the wrong captcha reported, and no account exists for the
        // new phone.
        assertEquals(a.getString(R.string.yanzhengmacuowu), toast());
        assertNull(env.platform.accounts.byPhone.get("13700000003"));
    }

    @Test
    public void organisationChosenFromTheListLogsInAndTheNextStartToo() throws Exception {
        AccountApi.Account acc = env.platform.accounts.add("13700000009", "org-pass", "机构账号");
        // Mapping the organisation name to the account's uuid is what lets the list login resolve
        // to this account.
        env.platform.accounts.organs.put("安徽教育云", acc.uuid);
        LoginActivity a = loginWithFirstOrganisation();
        until(a::isFinishing);

        assertEquals(acc.uuid, WXClient.getInstance().userId);
        assertEquals("安徽教育云", SPUtil.get(env.app, Constant.ORGAN, ""));
        assertTrue(env.started().contains(MainActivity.class.getName()));

        // the next start of the process logs in with the stored organisation
        WXClient.getInstance().apptoken = null;
        Robolectric.buildActivity(StartActivity.class,
                env.app.getPackageManager().getLaunchIntentForPackage(env.app.getPackageName())).setup();
        run(4000);
        until(() -> shadowOf(env.app).peekNextStartedActivity() != null);
        // Two tokens: one from the list login and one from the automatic login at the next start.
        assertEquals(2, env.platform.accounts.tokens.size());
        assertTrue(env.started().contains(MainActivity.class.getName()));
    }

    @Test
    public void anOrganisationThePlatformDoesNotKnowLogsNobodyIn() throws Exception {
        // No organisation is registered, so the platform refuses. No token is issued and the
        // stored organisation stays empty.
        LoginActivity a = loginWithFirstOrganisation();
        until(() -> "Pre环境不能获取机构数据".equals(toast()));
        assertTrue(env.platform.accounts.tokens.isEmpty());
        assertEquals("", SPUtil.get(env.app, Constant.ORGAN, ""));
        assertFalse(a.isFinishing());
    }

    /** 机构登录, the first organisation of the list, 进入. */
    private LoginActivity loginWithFirstOrganisation() throws Exception {
        LoginActivity a = env.open(LoginActivity.class);
        click(a, R.id.tv_jgdl);
        click(a, R.id.rl_jg);
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recycler);
        // Measuring and laying out with a fixed size makes the RecyclerView bind its holders;
        // otherwise findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        Person.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name));
        // The chosen entry's name must appear on the screen before the login button is pressed.
        assertEquals("安徽教育云", text(a, R.id.tv_jgname));
        click(a, R.id.tv_tzjgdl);
        run(3000);
        return a;
    }
}
