package cn.wx.rtcs.account;

import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.wx.net.WXClient;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.login.LoginActivity;
import cn.wx.rtcs.ui.login.StartActivity;
import cn.wx.rtcs.ui.main.MainActivity;
import cn.wx.rtcs.ui.me.AccountActivity;
import cn.wx.rtcs.ui.me.ResetPwdActivity;
import cn.wx.rtcs.ui.me.UserNameActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screen and what it opens: display name, password, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private AccountEnv env;
    private AccountApi.Account acc;

    @Before
    public void setUp() throws Exception {
        env = new AccountEnv();
        acc = env.loggedIn("13800000002", "abc12345", "李老师");
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void accountShowsTheUserAndANewNameReachesItByBroadcast() throws Exception {
        MainActivity main = env.open(MainActivity.class);
        click(main, R.id.btn_me);
        assertEquals("李老师", text(main, R.id.tv_name));
        env.started();
        click(main, R.id.rl_zhanghaoguanli);
        assertEquals(AccountActivity.class.getName() + " ", env.started());
        AccountActivity account = env.open(AccountActivity.class);
        assertEquals("李老师", text(account, R.id.tv_name));
        assertEquals("13800000002", text(account, R.id.tv_telphone));
        assertEquals(account.getString(R.string.weibangding), text(account, R.id.tv_mail));

        click(account, R.id.rl_name);
        assertEquals(UserNameActivity.class.getName() + " ", env.started());
        UserNameActivity name = env.open(UserNameActivity.class);
        type(name, R.id.et_name, "王老师");
        click(name, R.id.tv_over);
        run(1000);
        until(name::isFinishing);

        assertEquals("王老师", acc.name);
        assertTrue(name.isFinishing());
        assertEquals("王老师", text(account, R.id.tv_name));
        assertEquals("王老师", text(main, R.id.tv_name));
        assertEquals("王老师", SPUtil.get(env.app, Constant.NICKNAME, ""));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLoginWithThePhone() throws Exception {
        AccountActivity account = env.open(AccountActivity.class);
        click(account, R.id.btn_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        run(500);

        assertEquals("", WXClient.getInstance().apptoken);
        assertEquals("1", SPUtil.get(env.app, Constant.APPLOGOUT, ""));
        Intent next = shadowOf(env.app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        LoginActivity login = env.open(LoginActivity.class);
        assertEquals("13800000002", ((cn.wx.rtcs.view.MyEditView) login.findViewById(R.id.et_phone)).getText());

        // the next start does not log in by itself
        Robolectric.buildActivity(StartActivity.class,
                env.app.getPackageManager().getLaunchIntentForPackage(env.app.getPackageName())).setup();
        run(3000);
        assertEquals(1, env.platform.accounts.tokens.size());
        assertEquals(LoginActivity.class.getName() + " ", env.started());
    }

    @Test
    public void changePasswordStoresTheNewOne() throws Exception {
        ResetPwdActivity a = env.open(ResetPwdActivity.class);
        type(a, R.id.et_oldpwd, "abc12345");
        type(a, R.id.et_newpwd, "newpass88");
        type(a, R.id.et_newpwd1, "newpass88");
        click(a, R.id.btn_resetpwd);
        run(1000);
        until(a::isFinishing);

        assertEquals("newpass88", acc.password);
        assertEquals("newpass88", SPUtil.get(env.app, Constant.PASSWORD, ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordRefusesWrongOldAndBadLengths() throws Exception {
        ResetPwdActivity a = env.open(ResetPwdActivity.class);
        type(a, R.id.et_oldpwd, "abc12345");
        type(a, R.id.et_newpwd, "short");
        type(a, R.id.et_newpwd1, "short");
        click(a, R.id.btn_resetpwd);
        assertEquals("密码设置不符合要求", toast());

        type(a, R.id.et_newpwd, "seventeen-chars-x");
        type(a, R.id.et_newpwd1, "seventeen-chars-x");
        waitSubmit(3000);
        click(a, R.id.btn_resetpwd);
        assertEquals("密码设置不符合要求", toast());

        type(a, R.id.et_oldpwd, "not-the-old");
        type(a, R.id.et_newpwd, "newpass88");
        type(a, R.id.et_newpwd1, "newpass88");
        waitSubmit(3000);
        click(a, R.id.btn_resetpwd);
        assertEquals("原密码错误，请重新输入", toast());
        assertEquals("abc12345", acc.password);
        assertFalse(a.isFinishing());
    }
}
