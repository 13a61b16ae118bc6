// Stand-in for the Android host: it starts MainActivity under Robolectric as a device would, with
// the Play Store and SDK server stand-ins, lists the buttons and taps those that -Dtap names, in
// that order (mvn test -Dtest=Launcher -Dtap=1,2). The plain test command does not run it.
package com.obtalor.ttinfo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hw.sdk.HWAPI;
import com.hw.sdk.utils.ThreadPool;
import com.hw.sdk.utils.Utils;
import com.obtalor.ttinfo.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /** One server for the process: HWAPI reads its address once. */
    private static SdkServer server;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = launch(System.getProperty("referrer", "utm_source=launcher&utm_medium=start"));
        List<Button> buttons = buttons(activity);
        System.out.println("== " + buttons.size() + " buttons");
        for (int i = 0; i < buttons.size(); i++) {
            System.out.println((i + 1) + ". " + buttons.get(i).getText());
        }
        int toasts = ShadowToast.shownToastCount();
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            Button button = buttons.get(Integer.parseInt(tap.trim()) - 1);
            System.out.println("== tap " + tap.trim() + ". " + button.getText());
            button.performClick();
            settle();
            for (String dialog : dialogTexts()) {
                System.out.println("[dialog] " + dialog);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
            if (HWAPI.isBannerShown()) {
                System.out.println("[banner] shown, height " + HWAPI.getBannerHeight());
            }
        }
        System.out.println("== the SDK server received:");
        for (String line : server.received) {
            System.out.println("  " + line);
        }
    }

    /**
     * The device with an android id, the Play Store holding the referrer (none when null) and the
     * SDK server knowing this app; then MainActivity, started as the host starts it.
     */
    public static MainActivity launch(String referrer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        if (referrer != null) {
            long now = System.currentTimeMillis() / 1000;
            PlayStore.install(app, referrer, now - 120, now - 60);
        }
        server().appIds.putIfAbsent(app.getPackageName(), Utils.getAppId(app));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** The SDK server, started before HWAPI first reads its address. */
    public static SdkServer server() throws IOException {
        if (server == null) {
            server = SdkServer.start();
        }
        return server;
    }

    /** Runs the main looper, delayed tasks too, and waits for the SDK's pool, until both are quiet. */
    public static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        ThreadPoolExecutor pool = ThreadPool.getThreadPool();
        for (int round = 0; round < 200; round++) {
            main.runToEndOfTasks();
            // A task counts as active only once its thread runs it, so the pool must also stay
            // without finishing anything for a moment.
            long deadline = System.currentTimeMillis() + 10000;
            long done;
            do {
                done = pool.getCompletedTaskCount();
                Thread.sleep(30);
            } while ((pool.getActiveCount() > 0 || pool.getCompletedTaskCount() != done)
                    && System.currentTimeMillis() < deadline);
            if (main.isIdle() && main.getNextScheduledTaskTime().isZero()) {
                return;
            }
        }
    }

    public static List<Button> buttons(MainActivity activity) {
        List<Button> buttons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), Button.class, buttons);
        return buttons;
    }

    /** The texts of each dialog on screen, joined by " | ". */
    public static List<String> dialogTexts() {
        List<String> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            List<TextView> views = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), TextView.class, views);
            StringBuilder texts = new StringBuilder();
            for (TextView view : views) {
                if (view.getText().length() > 0) {
                    texts.append(texts.length() > 0 ? " | " : "").append(view.getText());
                }
            }
            dialogs.add(texts.toString());
        }
        return dialogs;
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
