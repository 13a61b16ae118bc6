/*
 * Exercises the utilities the game calls, under Robolectric with a newly launched host activity.
 * The tests cover preference and DataCenter storage, config assets, FileUtil operations,
 * activity-result dispatch, classpath images, device and app lookups, and main-thread helpers.
 * Each test starts from Fresh.process so static state from an earlier test doesn't carry over.
 * File tests use a TemporaryFolder, except one block that writes bare names into the working
 * directory and deletes them in a finally.
 */
package com.hw.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.hw.sdk.Fresh;
import com.obtalor.ttinfo.MainActivity;
import com.obtalor.ttinfo.host.Launcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** J13: the utilities that the game calls, with the app's context. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * A new directory for each test, removed after it; the file test builds every non-bare path
     * under its root.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Fresh.process();
        // Unlike the ad tests, the activity is launched with no referrer string.
        activity = Launcher.launch(null);
    }

    @Test
    public void preferencesKeepWhatIsPut() {
        SharePreSaver.set(activity, "name", "Ann");
        SharePreSaver.set(activity, "level", 7);
        assertEquals("Ann", SharePreSaver.get(activity, "name", ""));
        assertEquals(7, SharePreSaver.get(activity, "level", 0));

        Preference preference = new Preference(activity, "");
        preference.put("a", "1");
        preference.put("b", "2");
        // A value put through the instance made with "" is read back through one named "data", so
        // the test expects an empty name to use that same store.
        assertEquals("2", new Preference(activity, "data").get("b"));
        assertEquals(2, preference.Keys().size());
        preference.remove("a");
        // A removed key reads back as "", not null.
        assertEquals("", preference.get("a"));
        preference.clear();
        assertTrue(preference.KeySet().isEmpty());

        DataCenter.SetIntToSp("coins", 30);
        DataCenter.SetStringToSp("hero", "knight");
        assertEquals(30, DataCenter.GetIntFromSp("coins", 0));
        assertEquals("knight", DataCenter.GetStringFromSp("hero", ""));
    }

    @Test
    public void gameTimesAndInstallDays() {
        DataCenter.loadAndAddGameTimes();
        // The first call makes this the first game. After the second call the count reads 1, which
        // is the value the test expects.
        assertTrue(DataCenter.isFirstGame());
        DataCenter.loadAndAddGameTimes();
        assertEquals(1, DataCenter.getGameTimes());

        assertEquals(0, DataCenter.getInstallDays());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The stored first-entry time is 3 days and 5 hours ago, and the extra 5 hours don't make
        // a fourth day, so getInstallDays gives 3. The time is written in the same format the code
        // reads back.
        String firstEnter = format.format(new Date(System.currentTimeMillis() - Duration.ofHours(3 * 24 + 5).toMillis()));
        DataCenter.SetStringToSp("__sdk_first_enter_game_time__", firstEnter);
        DataCenter.setFirstEnter();
        // The format has no milliseconds, so formatted strings are compared rather than raw times.
        assertEquals(firstEnter, format.format(DataCenter.getFirstEnterTime()));
        assertEquals(3, DataCenter.getInstallDays());
    }

    @Test
    public void deepLinkKeepsTheFirstNumericGameId() {
        // A link whose game id "abc" isn't numeric is ignored and leaves the id "".
        DataCenter.setDeepLinkGameId(Uri.parse("https://game.example/play/abc/p1"));
        assertEquals("", DataCenter.getDeepLinkGameId());

        DataCenter.setDeepLinkGameId(Uri.parse("https://game.example/play/123/p9"));
        // Once a numeric id is kept, a later link doesn't replace it: 123 and its plan p9 stay,
        // and 456 is dropped.
        DataCenter.setDeepLinkGameId(Uri.parse("https://game.example/play/456/p2"));
        assertEquals("123", DataCenter.getDeepLinkGameId());
        assertEquals("p9", DataCenter.getDeepLinkPlanId());
        assertEquals(Uri.parse("https://game.example/play/123/p9"), DataCenter.getDeepLinkUri());

        assertFalse(DataCenter.isAlreadySendDeepLink());
        DataCenter.setAlreadySendDeepLink();
        assertTrue(DataCenter.isAlreadySendDeepLink());
    }

    @Test
    public void plainAssetConfigIsReadAndEncryptedConfigGivesDefaults() {
        // The .chg asset is read as a plain properties file. LtpayConfig.URL puts a base address
        // in front of the path, and a missing key gives "".
        assertEquals("/v1/charge", new AssetProperty(activity, "ltpay_config.chg").getConfig("billingPath", ""));
        assertEquals("https://pay.example.test/v1/charge", LtpayConfig.URL(activity, "/v1/charge"));
        assertEquals("", LtpayConfig.GetConfig(activity, "missing"));
        // A missing asset makes getConfig return the default passed in.
        assertEquals("dflt", new AssetProperty(activity, "no_such.chg").getConfig("billingPath", "dflt"));
        assertEquals("0.99", Utils.getProperty(activity, "chargeConfig.txt").getProperty("gem_100"));
        assertEquals("admob", Utils.getChaKey("adChannel", "none"));
        assertEquals("none", Utils.getChaKey("missing", "none"));
        assertEquals("4.99", DataCenter.getChargeCache(activity).get("gem_500"));

        // The test expects fallbacks from these lookups: the default passed in, false and 0.
        assertEquals("dflt", DataCenter.GetStringFromConfig("googlePayId", "dflt"));
        assertFalse(DataCenter.forceParamConfig());
        assertEquals(0, Utils.getAppId(activity));
    }

    @Test
    public void filesAreWrittenReadCopiedRenamedFoundAndDeleted() throws Exception {
        String root = temp.getRoot().getPath();
        // The text written has leading spaces and a trailing newline. The second write appends
        // "mp=5", and read trims, so the result is "hp=10\nmp=5": the outer whitespace goes and
        // the inner newline stays.
        assertTrue(FileUtil.write(root + "/a/save_1.txt", "  hp=10\n"));
        assertTrue(FileUtil.write(root + "/a/save_1.txt", "mp=5", "UTF-8", true));
        assertEquals("hp=10\nmp=5", FileUtil.read(root + "/a/save_1.txt"));
        // A missing file reads as "" rather than null.
        assertEquals("", FileUtil.read(root + "/a/none.txt"));

        // The b directory doesn't exist yet; copy creates it.
        assertTrue(FileUtil.copy(root + "/a/save_1.txt", root + "/b/copy.txt"));
        assertTrue(FileUtil.xcopy(root + "/a", root + "/c/a"));
        // readToString doesn't trim, so the test trims to drop the leading spaces before
        // comparing.
        assertEquals("hp=10\nmp=5", FileUtil.readToString(root + "/c/a/save_1.txt").trim());
        assertTrue(FileUtil.rename(root + "/b/copy.txt", root + "/b/save.cfg"));
        assertFalse(new File(root + "/b/copy.txt").exists());

        // "save" matches save_1.txt through the "save_" prefix. "sav" matches nothing, because
        // after it the name must end or the separator "_" must follow.
        assertEquals("save_1.txt", FileUtil.getFileStartsWith(root + "/a", "save").getName());
        assertNull(FileUtil.getFileStartsWith(root + "/a", "sav"));
        // getFileEndsWith matches ".cfg" as a literal suffix.
        assertEquals("save.cfg", FileUtil.getFileEndsWith(root + "/b", ".cfg").getName());

        // A whole tree deletes with true. A second delete returns false because the path no longer
        // exists.
        assertTrue(FileUtil.delete(root + "/c"));
        assertFalse(new File(root + "/c").exists());
        assertFalse(FileUtil.delete(root + "/c"));

        // bare names, with no directory part, sit in the working directory
        try {
            // A bare name has no parent in its File, so write, copy and rename take the parent
            // from the absolute path, which is the working directory.
            assertTrue(FileUtil.write("hwsdk_bare.txt", "lv=3"));
            assertTrue(FileUtil.copy("hwsdk_bare.txt", "hwsdk_bare_copy.txt"));
            assertTrue(FileUtil.rename("hwsdk_bare_copy.txt", "hwsdk_bare.cfg"));
            assertEquals("lv=3", FileUtil.read("hwsdk_bare.cfg"));
        } finally {
            // These files are outside the TemporaryFolder, so they are removed here even if an
            // assertion fails.
            new File("hwsdk_bare.txt").delete();
            new File("hwsdk_bare_copy.txt").delete();
            new File("hwsdk_bare.cfg").delete();
        }
    }

    @Test
    public void activityResultsFanOutAndListChangesWaitForTheDispatch() {
        final List<String> got = new ArrayList<>();
        // This listener is added by first during the first dispatch, so it should see only the
        // later result.
        final OnActivityResultListener later = (a, request, result, data) -> got.add("later " + request);
        OnActivityResultListener first = new OnActivityResultListener() {
            @Override
            public void onActivityResult(Activity a, int request, int result, Intent data) {
                got.add("first " + request + " " + result + " " + data.getAction());
                LEventsManager.addOnActivityResultListener(later);
                // first removes itself during its own dispatch. The expected list shows the change
                // waits until that dispatch ends and first isn't called again.
                LEventsManager.rmOnActivityResultListener(this);
            }
        };
        LEventsManager.addOnActivityResultListener(first);

        Intent pick = new Intent("pick");
        activity.startActivityForResult(pick, 7);
        // Robolectric delivers the result for request 7 to the activity, which passes it to the
        // listeners: first receives RESULT_OK, which is -1, and the "picked" intent.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent("picked"));
        // Request 8 is sent straight to the manager and reaches only the listener added during the
        // first dispatch.
        LEventsManager.sendOnActivityResult(activity, 8, Activity.RESULT_CANCELED, null);
        LEventsManager.rmOnActivityResultListener(later);

        assertEquals(Arrays.asList("first 7 -1 picked", "later 8"), got);
    }

    @Test
    public void classpathImagesPreferTheLocaleVariant() {
        Locale locale = Locale.getDefault();
        try {
            // Under the default locale the image is 8 pixels wide. Under simplified Chinese the
            // locale variant, 4 pixels wide, is chosen.
            assertEquals(8, JarResLoader.getBitmap(activity, "img/logo.png").getWidth());
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals(4, JarResLoader.getBitmap(activity, "img/logo.png").getWidth());
        } finally {
            // The default locale is shared by the whole JVM, so it is restored even if an
            // assertion fails.
            Locale.setDefault(locale);
        }
        // An image that doesn't exist gives null rather than throwing.
        assertNull(JarResLoader.getBitmap(activity, "img/none.png"));
        assertEquals(4, JarResLoader.getBitmap(activity, "img.hd/logo.png").getWidth());

        SDKDrawableUtil drawables = SDKDrawableUtil.getInstance(activity);
        assertEquals(8, ((BitmapDrawable) drawables.getDrawable("img/logo.png")).getBitmap().getWidth());
        // A scale of 0.5 halves the 8-pixel image to 4.
        assertEquals(4, ((BitmapDrawable) drawables.getDrawable("img/logo.png", 0.5f)).getBitmap().getWidth());
        assertNull(drawables.getDrawable("img/none.png"));
        assertNull(drawables.getNineDrawable("img/none.png"));
    }

    @Test
    public void deviceLookups() {
        // 320 is the width the test expects from Robolectric's default portrait screen, so
        // isLandScape is false.
        assertEquals(320, Sysgetter.getDisplayMetrics().widthPixels);
        assertFalse(Sysgetter.isLandScape());
        assertEquals("a1b2c3d4e5f60718", Sysgetter.getAndroidId(activity));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The test expects wifi as 1, mobile as 2, and no active network as -1, which also makes
        // isNetWorking false.
        assertEquals(1, Sysgetter.getNetType());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, Sysgetter.getNetType());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-1, Sysgetter.getNetType());
        assertFalse(Sysgetter.isNetWorking());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With external storage mounted the path is under the app's external files directory. When
        // storage is removed it falls back to the package's /data/data directory.
        assertEquals(activity.getExternalFilesDir("").getPath() + "/saves", Sysgetter.getPath("saves"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("/data/data/com.obtalor.ttinfo/saves", Sysgetter.getPath("saves"));
    }

    @Test
    public void appLookups() throws Exception {
        Bundle meta = new Bundle();
        meta.putString("channel", "gp");
        meta.putBoolean("debug", true);
        // The meta-data bundle is put straight into the shadow package info, so the lookups read
        // these values.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("gp", Utils.getMetaData(activity, "channel"));
        // Missing meta-data gives "" for strings and the passed default for booleans.
        assertEquals("", Utils.getMetaData(activity, "missing"));
        assertTrue(Utils.getMetaDataBool(activity, "debug", false));
        assertTrue(Utils.getMetaDataBool(activity, "missing", true));

        assertNotEquals(0, Utils.getId(activity, "tips_body"));
        assertNotEquals(0, Utils.getLayout(activity, "hwad_privacy"));
        assertEquals("ttinfo", Utils.getString(activity, "app_name", ""));
        assertEquals("dflt", Utils.getString(activity, "missing", "dflt"));
        assertTrue(Utils.getDrawable(activity, "hwad_logoff_close", null) != null);

        float density = activity.getResources().getDisplayMetrics().density;
        // dip2px adds 0.5 before truncating, so it rounds: at density 1, 10.3 gives (int) 10.8,
        // which is 10.
        assertEquals((int) (10.3f * density + 0.5f), Utils.dip2px(activity, 10.3f));
        // px2dip is the inverse, so 50 times the density gives back 50.
        assertEquals(50, Utils.px2dip(activity, 50 * density));
        assertEquals("1.0", Utils.getVersion(activity));
        assertEquals(1, Utils.getVersionCode(activity));
    }

    @Test
    public void globalHelperPostsToTheUiThreadAndShowsToasts() {
        final List<String> ran = new ArrayList<>();
        GlobalHelper.runOnUIThread(() -> ran.add("now"));
        GlobalHelper.waitForMillis(() -> ran.add("later"), 500);
        // idle runs only tasks that are already due, so the task delayed by 500 ms hasn't run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("now"), ran);
        // Moving the main looper's clock on by 500 ms lets the delayed task run, after "now".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("now", "later"), ran);

        // A channel key with no value set reads as "none".
        assertEquals("none", GlobalHelper.getChannelSource("utm_campaign"));
        GlobalHelper.setChannelValue("utm_campaign", "spring");
        assertEquals("spring", GlobalHelper.getChannelSource("utm_campaign"));

        GlobalHelper.showToast("saved");
        // showToast posts to the main thread, so the looper must idle before the toast exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
