/*
 * Drives the SDK's ad and analytics paths through the host activity's buttons and through direct
 * HWAPI calls. It then checks three recorders: the Unity messages, the Firebase events and the
 * event lines the local server received. Each test starts from Fresh.process and a newly launched
 * activity, with Unity callbacks addressed to the object named AdReceiver. Callbacks and uploads
 * finish on pool threads in no fixed order, so the helpers sort them before comparing.
 */
package com.hw.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hw.sdk.Fresh;
import com.hw.sdk.HWAPI;
import com.hw.sdk.utils.SharePreSaver;
import com.obtalor.ttinfo.MainActivity;
import com.obtalor.ttinfo.host.Launcher;
import com.obtalor.ttinfo.host.SdkServer;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5 interstitial, J6 rewarded video, J7 banner, J8 app-open ad and ad queries, J11 Firebase events. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A JSON fragment without braces, spliced into ad configs to pair the admob channel with an
     * app id.
     */
    private static final String APP = "\"channel\":\"admob\",\"appId\":\"ca-app-pub-3940256099942544~3347511713\"";
    private MainActivity activity;
    private List<Button> buttons;
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        Fresh.process();
        activity = Launcher.launch("utm_source=launcher");
        buttons = Launcher.buttons(activity);
        server = Launcher.server();
        // Fresh.process clears the callback object name, so it is set again here; the regex in
        // callbacks expects this prefix.
        HWAPI.setEventObjName("AdReceiver");
    }

    /**
     * Buttons are numbered from 1, so tap(5) clicks buttons.get(4). Launcher.settle lets posted
     * and pooled work finish before anything is asserted.
     */
    private void tap(int number) throws Exception {
        buttons.get(number - 1).performClick();
        Launcher.settle();
    }

    /** The Unity callbacks' method names, each with its msg, sorted: each goes out on its own pool thread. */
    private static List<String> callbacks() {
        List<String> calls = new ArrayList<>();
        for (String message : UnityPlayer.messages) {
            // For example, AdReceiver.onPlayFail {"code":1,"msg":"cache error"} becomes
            // "onPlayFail cache error". An empty msg leaves a trailing space, as in "onLoadSuccess
            // ". A message that doesn't match is kept whole.
            calls.add(message.replaceAll("^AdReceiver\\.(\\w+) \\{\"code\":-?\\d+,\"msg\":\"([^\"]*)\".*", "$1 $2"));
        }
        calls.sort(null);
        return calls;
    }

    /** The event ids the server received, sorted: uploads run side by side. */
    private List<String> uploads() {
        List<String> events = new ArrayList<>();
        for (String line : server.received) {
            if (line.startsWith("event ")) {
                // A line such as "event 1272 ..." yields its second space-separated token, "1272".
                events.add(line.split(" ")[1]);
            }
        }
        events.sort(null);
        return events;
    }

    @Test
    public void interstitialLoadsShowsAndReports() throws Exception {
        // Showing before anything has loaded fails at once with "cache error".
        tap(5);
        assertEquals(Arrays.asList("onPlayFail cache error"), callbacks());
        UnityPlayer.messages.clear();

        tap(4);
        tap(5);

        assertEquals(Arrays.asList("onClose 1", "onLoadSuccess ", "onPlaySuccess ", "onStartShow 1"), callbacks());
        // Firebase events are compared unsorted, so this also checks that the show event comes
        // before the close event.
        assertEquals(Arrays.asList("full_show {action=}", "full_close {action=}"), FirebaseAnalytics.events);
        assertEquals(Arrays.asList("1272", "1274", "1275"), uploads());
        UnityPlayer.messages.clear();
        // The earlier show used up the loaded ad, so showing again fails the same way as before
        // any load.
        tap(5);
        assertEquals(Arrays.asList("onPlayFail cache error"), callbacks());
    }

    @Test
    public void rewardedVideoRewardsAndCountsThePlay() throws Exception {
        tap(6);
        tap(7);

        assertEquals(Arrays.asList("onClose 1", "onLoadSuccess ", "onPlaySuccess ", "onStartShow 1"), callbacks());
        assertEquals(Arrays.asList("video_show {action=}", "video_close {action=}"), FirebaseAnalytics.events);
        assertEquals(Arrays.asList("1277", "1279", "1280"), uploads());
        // The one rewarded play raises the stored event_videocount from 0 to 1.
        assertEquals(1, SharePreSaver.get(activity, "event_videocount", 0));
    }

    @Test
    public void bannerShowsAtTheBottomThenTopWithItsColourAndHides() throws Exception {
        tap(8);
        tap(9);

        View banner = BannerManager.getBannerView("ca-app-pub-3940256099942544/6300978111");
        assertEquals(Arrays.asList("onLoadSuccess ", "onPlaySuccess "), callbacks());
        assertTrue(HWAPI.isBannerShown());
        assertTrue(banner.isShown());
        int[] onScreen = new int[2];
        banner.getLocationOnScreen(onScreen);
        // The banner sits at the bottom: its top on screen plus its height equals the height of
        // the decor view.
        assertEquals(activity.getWindow().getDecorView().getHeight(), onScreen[1] + banner.getHeight());
        assertEquals(50, HWAPI.getBannerHeight());

        // Showing the same unit again with a config that sets bgColor "0xFF0000" moves it to the
        // top and paints its container Color.RED.
        HWAPI.ShowAd(2, "{" + APP + ",\"type\":2,\"unit\":\"ca-app-pub-3940256099942544/6300978111\",\"bgColor\":\"0xFF0000\"}");
        Launcher.settle();
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        // getRule returns 0 for a rule that isn't set, so this proves the bottom rule was removed.
        assertEquals(0, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(Color.RED, ((ColorDrawable) BannerManager.getBannerContainer().getBackground()).getColor());

        HWAPI.hideBanner();
        Launcher.settle();
        assertFalse(HWAPI.isBannerShown());
        assertEquals(0, HWAPI.getBannerHeight());
    }

    @Test
    public void appOpenAdShowsAsSoonAsItLoads() throws Exception {
        // Only LoadAd is called, yet play callbacks arrive, because an app-open ad (type 6) is
        // shown as soon as it loads.
        HWAPI.LoadAd(6, "[{" + APP + ",\"type\":6,\"unit\":\"ca-app-pub-3940256099942544/9257395921\"}]");
        Launcher.settle();

        assertEquals(Arrays.asList("onLoadSuccess ", "onPlaySuccess ", "onStartShow 1"), callbacks());
    }

    @Test
    public void loadFailuresReachUnity() throws Exception {
        // The vungle entry produces no message, so the list holds exactly one raw message. It is
        // compared whole to check code 1 as well as the msg.
        HWAPI.LoadAd(0, "[{\"channel\":\"vungle\",\"type\":1,\"unit\":\"v1\"},{" + APP + ",\"type\":1,\"unit\":\"\"}]");
        Launcher.settle();
        assertEquals(Arrays.asList("AdReceiver.onLoadFail {\"code\":1,\"msg\":\"Invalid ad unit id\"}"), UnityPlayer.messages);
        UnityPlayer.messages.clear();
        HWAPI.LoadAd(2, "[{" + APP + ",\"type\":2,\"unit\":\"\"}]");
        Launcher.settle();
        assertEquals(Arrays.asList("onLoadFail "), callbacks());

        // A second reset gives AdmobController a new instance, so admob initialises again, this
        // time with an empty appId, and the load reports "init fail".
        Fresh.process();
        HWAPI.setEventObjName("AdReceiver");
        HWAPI.LoadAd(0, "[{\"channel\":\"admob\",\"type\":0,\"appId\":\"\",\"unit\":\"ca-app-pub-3940256099942544/1033173712\"}]");
        Launcher.settle();
        assertEquals(Arrays.asList("onLoadFail init fail"), callbacks());
    }

    @Test
    public void hasAdTypeKnowsAdmobsFourTypes() {
        for (int type : new int[] {0, 1, 2, 6}) {
            // Admob answers true for types 0, 1, 2 and 6, and false for type 3 and for other
            // channels.
            assertTrue(HWAPI.hasAdType("admob", type));
        }
        assertFalse(HWAPI.hasAdType("admob", 3));
        assertFalse(HWAPI.hasAdType("nosuchchannel", 0));
        assertFalse(HWAPI.hasAdType("vungle", 0));
    }

    @Test
    public void firebaseEventTakesJsonKeysOrPlainText() {
        HWAPI.sendFirebaseEvent("level_up", "{\"level\":3,\"mode\":\"hard\"}");
        HWAPI.sendFirebaseEvent("level_up", "level_3");

        // A JSON body sends its keys as parameters, with 3 shown as 3. Plain text is sent under
        // the single key action.
        assertEquals(Arrays.asList("level_up {level=3, mode=hard}", "level_up {action=level_3}"), FirebaseAnalytics.events);
    }
}
