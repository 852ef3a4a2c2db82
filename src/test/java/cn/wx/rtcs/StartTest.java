/*
 * Runs the app's start screen under Robolectric against a Platform whose host and port are stored
 * as the private server settings. A test either launches StartActivity fresh to meet the consent
 * popup, or first stores consent and an account and reruns app.onCreate, as a new start of the
 * process would. Each test then checks which activity was started next. run moves the main
 * looper's clock forward in 100 ms steps with short real sleeps so background threads make
 * progress, and await repeats this until a condition holds.
 */
package cn.wx.rtcs;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.sm.sdk.WxSDK;
import cn.wx.net.WXClient;
import cn.wx.rtcs.ui.login.LoginActivity;
import cn.wx.rtcs.ui.login.StartActivity;
import cn.wx.rtcs.ui.main.MainActivity;
import cn.wx.view.utils.SPUtil;
import platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the program: consent, WXApp.init, automatic login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Platform platform;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // the SDK's network check pings this host instead of an outside one
        System.setProperty("sdk.ping.host", "127.0.0.1");
        platform = Platform.start();
        app = RuntimeEnvironment.getApplication();
        // Scheme and host go in one preference and the port goes in another, as a string.
        SPUtil.put(app, Constant.SYHADDRESS, "http://" + platform.server.host());
        SPUtil.put(app, Constant.SYHPORT, String.valueOf(platform.server.port()));
    }

    @After
    public void tearDown() {
        // the SDK and the token are static: the next test starts as a new process would
        AppThreads.end();
        // The WXClient instance outlives a test, so a token left from auto-login would carry into
        // the next test.
        WXClient.getInstance().apptoken = null;
        platform.stop();
    }

    /** Lets the app's threads work while the main looper runs through ms of its clock. */
    private static void run(int ms) throws InterruptedException {
        // One step per 100 ms, rounded up. run(200) makes two steps: 40 ms of real sleep and 200
        // ms of looper time.
        for (int t = 0; t < ms; t += 100) {
            // idleFor only advances the fake clock; this sleep gives the app's own threads real
            // time to work.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the app until the condition holds (up to 30 s of real time). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // On timeout the loop ends quietly, and the caller's next assertion reports the failure.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            run(100);
        }
    }

    private void awaitStarted() throws InterruptedException {
        // peek leaves the intent in place, so nextStarted can still read it afterwards.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    private StartActivity start() throws InterruptedException {
        // Launched with the launcher intent, as tapping the app icon would.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Gives the screen time to show the consent dialog.
        run(200);
        return activity;
    }

    private static Dialog consentPopup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("consent popup", dialog);
        assertTrue(dialog.isShowing());
        // tv_confirm marks the latest dialog as the consent popup rather than some other dialog.
        assertNotNull(dialog.findViewById(R.id.tv_confirm));
        return dialog;
    }

    @Test
    public void freshInstallShowsConsentAndDecliningFinishes() throws Exception {
        StartActivity activity = start();
        Dialog popup = consentPopup();

        Person.tap(popup.findViewById(R.id.tv_cancel));
        // Leaves time for any delayed navigation to appear before the checks.
        run(3000);

        assertTrue(activity.isFinishing());
        // Declining stores no consent; when the key is absent, get returns the default of false.
        assertFalse((Boolean) SPUtil.get(app, Constant.YSZC, false));
        assertNull(nextStarted());
    }

    @Test
    public void agreeingStoresConsentInitsAndOpensLogin() throws Exception {
        start();
        Person.tap(consentPopup().findViewById(R.id.tv_confirm));
        run(3000);
        // Agreeing runs init; waits for the SDK to connect, then for the next activity.
        await(WxSDK::isConnect);
        awaitStarted();

        assertTrue((Boolean) SPUtil.get(app, Constant.YSZC, false));
        assertTrue("SDK connected to the stand-in", WxSDK.isConnect());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    /** An account on the platform, stored on the device with consent given, then the next start of the process. */
    private String restartWithStoredAccount(String storedPassword) throws InterruptedException {
        String uuid = platform.accounts.add("13800000001", "abc12345", "张老师").uuid;
        SPUtil.put(app, Constant.YSZC, true);
        SPUtil.put(app, Constant.USERNAME, "13800000001");
        // The stored password may differ from the Platform's "abc12345", so that the automatic
        // login can be refused.
        SPUtil.put(app, Constant.PASSWORD, storedPassword);
        // WXApp.onCreate reads the stored consent and runs init
        app.onCreate();
        // connected within the start screen's 2 s on a device; a loaded test machine may take longer
        await(WxSDK::isConnect);
        // Waits until the app's start thread has ended, so the start screen runs with init
        // finished.
        AppThreads.startDone();
        return uuid;
    }

    private String nextStarted() {
        // getNextStartedActivity consumes the intent, so each call returns the next started
        // activity, or null when none remains.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void storedAccountLogsInByItselfAndOpensMain() throws Exception {
        String uuid = restartWithStoredAccount("abc12345");

        StartActivity activity = start();
        // With consent stored, no popup is shown.
        assertNull(ShadowDialog.getLatestDialog());
        run(4000);
        awaitStarted();

        // The automatic login set the user id the Platform issued for this account.
        assertEquals(uuid, WXClient.getInstance().userId);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedPasswordThePlatformRejectsOpensLogin() throws Exception {
        restartWithStoredAccount("old-password");

        start();
        run(4000);
        awaitStarted();

        // The refused login leaves no token on the client.
        assertNull(WXClient.getInstance().apptoken);
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void anOrganisationLoginThatCannotReachThePlatformOpensLogin() throws Exception {
        restartWithStoredAccount("abc12345");
        SPUtil.put(app, Constant.ORGAN, "13800000001");
        // Stopping the Platform makes the organisation login fail to connect.
        platform.stop();

        start();
        run(4000);
        awaitStarted();

        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void afterLoggingOutTheStartGoesToLoginWithoutLoggingIn() throws Exception {
        restartWithStoredAccount("abc12345");
        // With this flag stored, the start skips the login.
        SPUtil.put(app, Constant.APPLOGOUT, "1");

        start();
        run(4000);

        // No token issued proves no login request reached the Platform.
        assertTrue(platform.accounts.tokens.isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }
}
