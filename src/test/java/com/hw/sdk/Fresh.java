/*
 * Resets the SDK's process-wide static state between tests. It empties the recorders (server
 * lines, Unity messages, Firebase events) and the static maps, and writes fresh values into
 * private static fields through reflection, so each test starts as a newly started process would.
 * Tests call process at the start of setUp, before launching the activity.
 */
package com.hw.sdk;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hw.sdk.ad.AdmobController;
import com.hw.sdk.ad.BannerManager;
import com.hw.sdk.ad.BaseBid;
import com.hw.sdk.gp.InstallReferHelper;
import com.hw.sdk.utils.DataCenter;
import com.obtalor.ttinfo.host.Launcher;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The SDK's process-wide state as a new process starts it. Robolectric runs every test in one
 * class loader, so each test begins here.
 */
public class Fresh {
    public static void process() throws Exception {
        // The recorders are emptied first, so nothing an earlier test sent is counted against the
        // next one.
        Launcher.server().received.clear();
        set(HWAPI.class, "muid", "");
        HWAPI.setEventObjName("");
        set(DataCenter.class, "adSpf", null);
        set(InstallReferHelper.class, "mReferrerClient", null);
        set(AdmobController.class, "_instance", new AdmobController());
        ((Map<?, ?>) get(BaseBid.class, "m_ins_map")).clear();
        ((Map<?, ?>) get(BaseBid.class, "cache")).clear();
        ((Map<?, ?>) get(BannerManager.class, "registry")).clear();
        BannerManager.isBannerShown = false;
        BannerManager.bannerHeight = 0;
        BannerManager.mCurrentUnit = null;
        BannerManager.mCurrentBannerChannel = null;
        UnityPlayer.messages.clear();
        FirebaseAnalytics.events.clear();
    }

    /**
     * Writes a static field by name, private ones included; a renamed field throws
     * NoSuchFieldException, which fails every test that calls process.
     */
    static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Reads a static field by name. process casts the result to Map, so each field it reads this
     * way must hold a map.
     */
    static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
