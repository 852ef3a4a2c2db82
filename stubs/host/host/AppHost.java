/*
 * Stand-in for the device: the host launcher that runs the app under Robolectric. It starts the
 * stand-in servers on loopback ports, points the app's server setting (syhAddress/syhPort) at
 * them, lets Robolectric create WXApp from the manifest and launch the MAIN/LAUNCHER activity,
 * runs the main looper, follows each activity the app starts, and for each screen prints its class
 * and visible texts and writes a PNG of it. Run: mvn -B test-compile exec:exec@host
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.wx.rtcs.Constant;
import cn.wx.view.utils.SPUtil;
import platform.Platform;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppHost {

    private static File outDir = new File("target/host");
    private static final int MAX_SCREENS = 12;
    /** Decor views of the screens reported so far. */
    private static final List<View> SCREENS = new ArrayList<>();

    public static void main(String[] args) {
        if (args.length > 0) {
            outDir = new File(args[0]);
        }
        Result result = new JUnitCore().run(Request.method(AppHost.class, "launch"));
        result.getFailures().forEach(f -> System.out.println("HOST FAILURE: " + f.getTrace()));
        System.out.println("host run=" + result.getRunCount() + " failures=" + result.getFailureCount());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        outDir.mkdirs();
        // the SDK's network check pings this host instead of an outside one
        System.setProperty("sdk.ping.host", "127.0.0.1");
        Platform platform = Platform.start();
        Application app = RuntimeEnvironment.getApplication();
        // the device's id, as every phone has one
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "8f3e2a61c0d94b57");
        System.out.println("application " + app.getClass().getName() + ", platform at " + platform.server.address());
        SPUtil.put(app, Constant.SYHADDRESS, "http://" + platform.server.host());
        SPUtil.put(app, Constant.SYHPORT, String.valueOf(platform.server.port()));

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            String cls = intent.getComponent().getClassName();
            Activity activity = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup().get();
            run(3000);
            report(n, activity);
            intent = shadowOf(app).getNextStartedActivity();
            System.out.println("next started: " + intent);
        }
        platform.stop();
    }

    /** Lets the app's threads work while the main looper runs through ms of its clock. */
    private static void run(int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void report(int n, Activity activity) throws Exception {
        System.out.println("== screen " + n + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        List<View> roots = new ArrayList<>();
        roots.add(decor);
        SCREENS.add(decor);
        // the windows above it (dialogs, popups), not those of the activities started before it
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isShown() && !SCREENS.contains(v)) {
                roots.add(v);
            }
        }
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View root : roots) {
            printTexts(root);
            root.draw(canvas);
        }
        File png = new File(outDir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   png: " + png.getPath());
    }

    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text.toString().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }
}
