/*
 * Exercises the account screens of a user already logged in through AccountEnv.loggedIn: mail
 * binding, phone change, feedback, version check and update, display name, logout and password
 * change. Each test drives one activity by view id and dialog taps. It then checks the platform
 * account acc, the WXClient singleton and stored preferences together, so every change must show
 * on both server and client sides. Dialogs and popups are reached through Robolectric's
 * latest-dialog and latest-popup shadows. Started screens are read through env.started() or the
 * application's next started intent.
 */
package cn.wx.rtcs.account;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import cn.wx.net.WXClient;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.login.LoginActivity;
import cn.wx.rtcs.ui.login.StartActivity;
import cn.wx.rtcs.ui.main.MainActivity;
import cn.wx.rtcs.ui.me.AboutActivity;
import cn.wx.rtcs.ui.me.AboutRtcsActivity;
import cn.wx.rtcs.ui.me.AccountActivity;
import cn.wx.rtcs.ui.me.ChangePhoneActivity;
import cn.wx.rtcs.ui.me.FeedBackActivity;
import cn.wx.rtcs.ui.me.MailSetActivity;
import cn.wx.rtcs.ui.me.ResetPwdActivity;
import cn.wx.rtcs.ui.me.UserNameActivity;
import cn.wx.view.utils.SPUtil;
import platform.AccountApi;

import static cn.wx.rtcs.account.AccountEnv.click;
import static cn.wx.rtcs.account.AccountEnv.run;
import static cn.wx.rtcs.account.AccountEnv.text;
import static cn.wx.rtcs.account.AccountEnv.toast;
import static cn.wx.rtcs.account.AccountEnv.type;
import static cn.wx.rtcs.account.AccountEnv.waitSubmit;
import static cn.wx.rtcs.account.AccountEnv.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" screens: the account screen (display name, password, logout) and what its rows and the about rows open: mail, phone, feedback, about and update. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    private AccountEnv env;
    /**
     * The platform's record for the logged-in user; tests read its fields to see what the server
     * side stored.
     */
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
    public void mailIsBoundWithItsCodeAndAuthCodeThenUnbound() throws Exception {
        MailSetActivity a = env.open(MailSetActivity.class);
        // A partial address ending in "@" shows the suggestion list; the entry at position 1
        // completes it to the full address asserted below.
        type(a, R.id.et_from_mail, "li@");
        assertEquals(View.VISIBLE, a.findViewById(R.id.mailayout).getVisibility());
        RecyclerView list = a.findViewById(R.id.recycler);
        list.measure(0, 0);
        // A fixed layout makes the list bind holders, so position 1 can be looked up.
        list.layout(0, 0, 480, 2000);
        Person.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_mail));
        assertEquals("li@163.com", text(a, R.id.et_from_mail));

        click(a, R.id.tv_get_code);
        // The platform keeps the code it sent per address; typing it back with an auth code binds
        // the mail on the account and on the client.
        String code = env.platform.accounts.mailCodes.get("li@163.com");
        assertNotNull(code);
        type(a, R.id.et_mail_code, code);
        type(a, R.id.et_mail_callcode, "SMTP-AUTH-1");
        click(a, R.id.btn_bangding);
        run(500);
        assertEquals("li@163.com", acc.email);
        assertEquals("SMTP-AUTH-1", acc.mailAuthCode);
        assertEquals("li@163.com", WXClient.getInstance().email);
        assertTrue(a.isFinishing());

        MailSetActivity again = env.open(MailSetActivity.class);
        // Help shows the share_help text in a dialog. Dismissing it matters, because the next
        // latest dialog must be the unbind confirmation.
        click(again, R.id.btn_help);
        assertEquals(again.getString(R.string.share_help),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        click(again, R.id.tv_over);
        Person.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        run(1000);
        // Unbinding leaves empty strings, not null, on both sides.
        assertEquals("", acc.email);
        assertEquals("", WXClient.getInstance().email);
    }

    @Test
    public void mailWithAWrongCodeIsNotBound() throws Exception {
        MailSetActivity a = env.open(MailSetActivity.class);
        // An address without a domain suffix is rejected on the screen with youxianggeshibuzengque
        // before any code is requested.
        type(a, R.id.et_from_mail, "li@163");
        click(a, R.id.tv_get_code);
        assertEquals(a.getString(R.string.youxianggeshibuzengque), toast());
        type(a, R.id.et_from_mail, "li@163.com");
        click(a, R.id.tv_get_code);
        // Prefixing "x" spoils only the code while address and auth code stay valid, so the code
        // check alone fails.
        type(a, R.id.et_mail_code, "x" + env.platform.accounts.mailCodes.get("li@163.com"));
        type(a, R.id.et_mail_callcode, "SMTP-AUTH-1");
        click(a, R.id.btn_bangding);
        run(500);
        assertEquals("验证码错误", toast());
        assertEquals("", acc.email);
        assertFalse(a.isFinishing());
    }

    @Test
    public void phoneIsChangedWithPasswordAndCaptchaThenLoggedOut() throws Exception {
        ChangePhoneActivity a = env.open(ChangePhoneActivity.class);
        type(a, R.id.et_pwd, "abc12345");
        click(a, R.id.btn_ok);
        // The right password moves the screen to its second step, where the button shows the
        // wancheng text.
        assertEquals(a.getString(R.string.wancheng), text(a, R.id.btn_ok));
        type(a, R.id.et_phone, "13600000004");
        click(a, R.id.tv_get_code);
        // Requesting the code goes through a confirmation dialog first.
        Person.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        run(1500);
        type(a, R.id.et_code_reg, env.platform.accounts.smsCodes.get("13600000004"));
        waitSubmit(3000);
        click(a, R.id.btn_ok);
        run(1500);

        assertEquals("13600000004", acc.username);
        assertEquals("13600000004", SPUtil.get(env.app, Constant.USERNAME, ""));
        // After the change, the new phone is stored under USERNAME and the login screen is
        // started.
        assertTrue(env.started().contains(LoginActivity.class.getName()));
    }

    @Test
    public void phoneChangeRefusesAWrongPassword() throws Exception {
        ChangePhoneActivity a = env.open(ChangePhoneActivity.class);
        type(a, R.id.et_pwd, "not-mine");
        click(a, R.id.btn_ok);
        assertEquals(a.getString(R.string.mimacuowu), toast());
        // A wrong password keeps the first step; the button still shows the xiayibu text.
        assertEquals(a.getString(R.string.xiayibu), text(a, R.id.btn_ok));
    }

    @Test
    public void feedbackIsSentWithTypeAndContactAndRetriedAfterAFailure() throws Exception {
        FeedBackActivity a = env.open(FeedBackActivity.class);
        type(a, R.id.et_feed, "abc");
        click(a, R.id.btn_tijiao);
        assertEquals(a.getString(R.string.feed_5fonts), toast());
        // 130 copies of one character: the field keeps only 120 and warns with feed_120fonts.
        type(a, R.id.et_feed, new String(new char[130]).replace('\0', '长'));
        assertEquals(120, text(a, R.id.et_feed).length());
        assertEquals(a.getString(R.string.feed_120fonts), toast());

        // rb_need is the choice that is sent as feedbackType 2, as checked at the end.
        click(a, R.id.rb_need);
        type(a, R.id.et_feed, "请增加回放功能");
        type(a, R.id.et_phone, "13800000002");
        String token = WXClient.getInstance().apptoken;
        // The real token is saved and replaced, so the first submit fails and the screen offers a
        // retry; it is restored before the retry is tapped.
        WXClient.getInstance().apptoken = "expired";
        waitSubmit(3000);
        click(a, R.id.btn_tijiao);
        run(500);
        assertEquals(a.getString(R.string.fankuishibai), text(a, R.id.tv_result));
        assertEquals(a.getString(R.string.chongshi), text(a, R.id.btn_result));

        WXClient.getInstance().apptoken = token;
        click(a, R.id.btn_result);
        run(500);
        assertEquals(a.getString(R.string.tijiaochenggong), text(a, R.id.tv_result));
        // Only the successful retry is recorded by the platform.
        assertEquals(1, env.platform.accounts.feedback.size());
        JSONObject sent = env.platform.accounts.feedback.getJSONObject(0);
        assertEquals("请增加回放功能", sent.getString("feedbackInfo"));
        assertEquals(2, sent.getIntValue("feedbackType"));
        assertEquals("13800000002", sent.getString("feedbackMobile"));
    }

    /** An installer on the device that takes APK files. */
    private void installer() throws Exception {
        ShadowPackageManager pm = shadowOf(env.app.getPackageManager());
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        pm.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/vnd.android.package-archive");
        pm.addIntentFilterForActivity(installer, filter);
        pm.setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The platform's update entry for this app (the device has version 1), with its APK stored there. */
    private byte[] offer(int versionCode, int force) {
        // Each byte is the low 8 bits of its index, so 0..255 repeats 32 times over 8192 bytes and
        // any shifted or duplicated data changes the content.
        byte[] apk = new byte[8192];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        JSONObject u = new JSONObject();
        u.put("app_name", "rtcs");
        // The version name is "1." plus the code, so offer(2, 0) advertises 1.2 with code 2; force
        // 1 is the forced case.
        u.put("app_version", "1." + versionCode);
        u.put("app_version_code", versionCode);
        u.put("app_force_update", force);
        // The APK is stored in the platform's files fake and its URL comes from the same fake, so
        // the download is served from there.
        env.platform.files.stored.put("app/rtcs.apk", apk);
        u.put("app_url", env.platform.files.url("app/rtcs.apk"));
        u.put("app_size", apk.length);
        env.platform.files.updates.put(env.app.getPackageName(), u);
        return apk;
    }

    @Test
    public void newVersionIsShownDownloadedWithRangeAndHandedToTheInstaller() throws Exception {
        installer();
        byte[] apk = offer(2, 0);
        // a download stopped halfway before: the rest comes with Range (206) and is appended
        File part = new File(env.app.getExternalFilesDir(null), "rtcs.apk");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(apk, 0, 3000);
        }
        AboutActivity a = env.open(AboutActivity.class);
        run(500);
        // Code 2 above the device's 1 shows the new-version mark without any tap.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_version_new).getVisibility());

        click(a, R.id.rl_version);
        PopupWindow pop = shadowOf(env.app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // Confirming starts the download; afterwards the installer intent must be started and the
        // popup closed.
        Person.tap(pop.getContentView().findViewById(R.id.tv_confirm));
        run(2000);

        assertArrayEquals(apk, Files.readAllBytes(part.toPath()));
        Intent install = shadowOf(env.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(pop.isShowing());
    }

    @Test
    public void forcedUpdateOpensByItselfAndBlocksBack() throws Exception {
        installer();
        offer(2, 1);
        AboutActivity a = env.open(AboutActivity.class);
        run(500);
        PopupWindow pop = shadowOf(env.app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // A forced offer opens the popup without a tap, hides cancel, and back does not finish the
        // screen.
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.tv_cancel).getVisibility());
        a.onBackPressed();
        assertFalse(a.isFinishing());
    }

    @Test
    public void upToDateVersionSaysSoAndAboutTheSoftwareShowsTheApp() throws Exception {
        // Code 1 equals the device's, so tapping the version row gives the up-to-date toast and
        // the mark stays hidden.
        offer(1, 0);
        AboutActivity a = env.open(AboutActivity.class);
        click(a, R.id.rl_version);
        assertEquals("已是最新版本", toast());
        assertEquals(View.GONE, a.findViewById(R.id.iv_version_new).getVisibility());

        click(a, R.id.rl_about);
        // started() lists class names, each followed by a space; exactly one entry means the about
        // row opened only that screen.
        assertEquals(AboutRtcsActivity.class.getName() + " ", env.started());
        AboutRtcsActivity about = env.open(AboutRtcsActivity.class);
        run(500);
        assertEquals("rtcs", text(about, R.id.tv_wx));
    }

    @Test
    public void accountShowsTheUserAndANewNameReachesItByBroadcast() throws Exception {
        MainActivity main = env.open(MainActivity.class);
        click(main, R.id.btn_me);
        assertEquals("李老师", text(main, R.id.tv_name));
        // Its result is dropped before the row is tapped; the next assertion expects exactly one
        // entry, the account screen.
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
        // The new name shows on the already open account and main screens without reopening them,
        // and is stored under NICKNAME.
        assertEquals("王老师", text(account, R.id.tv_name));
        assertEquals("王老师", text(main, R.id.tv_name));
        assertEquals("王老师", SPUtil.get(env.app, Constant.NICKNAME, ""));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLoginWithThePhone() throws Exception {
        AccountActivity account = env.open(AccountActivity.class);
        click(account, R.id.btn_logout);
        // Logout asks for confirmation; tapping confirm empties the client token and stores "1"
        // under APPLOGOUT.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Person.tap(confirm.findViewById(R.id.tv_confirm));
        run(500);

        assertEquals("", WXClient.getInstance().apptoken);
        assertEquals("1", SPUtil.get(env.app, Constant.APPLOGOUT, ""));
        Intent next = shadowOf(env.app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login is started with FLAG_ACTIVITY_CLEAR_TASK, and its phone field is filled from the
        // stored user.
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

        // Both the platform account and the stored password hold the new value.
        assertEquals("newpass88", acc.password);
        assertEquals("newpass88", SPUtil.get(env.app, Constant.PASSWORD, ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordRefusesWrongOldAndBadLengths() throws Exception {
        ResetPwdActivity a = env.open(ResetPwdActivity.class);
        type(a, R.id.et_oldpwd, "abc12345");
        // Five characters are refused, and so are seventeen below, with the same toast even though
        // the old password is right.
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
        // Valid lengths with a wrong old password give a different toast, and the platform
        // password is unchanged.
        assertEquals("原密码错误，请重新输入", toast());
        assertEquals("abc12345", acc.password);
        assertFalse(a.isFinishing());
    }
}
