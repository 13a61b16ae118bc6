package com.obtalor.ttinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;

import com.hw.sdk.Fresh;
import com.hw.sdk.utils.DataCenter;
import com.hw.sdk.utils.GlobalHelper;
import com.hw.sdk.utils.Utils;
import com.obtalor.ttinfo.host.Launcher;
import com.obtalor.ttinfo.host.SdkServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1 launch with SDK init, J2 and J3 uploads, and the referrer and init branches. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        Fresh.process();
        server = Launcher.server();
    }

    @Test
    public void launchShowsTwelveButtonsAndInitsWithTheReferrer() throws Exception {
        MainActivity activity = Launcher.launch("utm_source=google&utm_medium=cpc");

        List<Button> buttons = Launcher.buttons(activity);
        assertEquals(12, buttons.size());
        assertEquals("测试服务器上传数据", buttons.get(0).getText().toString());
        assertEquals("显示用户隐私", buttons.get(11).getText().toString());
        assertSame(activity, GlobalHelper.getmCurrentActivity());
        assertEquals("google", GlobalHelper.getChannelSource("utm_source"));
        assertEquals("cpc", GlobalHelper.getChannelSource("utm_medium"));
        // The uid is 10001 plus the number of android ids the server already knows, 0 for this
        // first id, so 10001; the android id is the one Launcher writes into Settings.Secure.
        assertEquals("[init android_id=a1b2c3d4e5f60718 referrer=utm_source=google&utm_medium=cpc -> uid 10001]",
                server.received.toString());
    }

    @Test
    public void uploadButtonsSendEventsThatTheServerDecrypts() throws Exception {
        List<Button> buttons = Launcher.buttons(Launcher.launch("utm_source=launcher"));

        buttons.get(0).performClick();
        Launcher.settle();
        buttons.get(1).performClick();
        Launcher.settle();

        // Index 0 holds the init line, so the two uploads land at 1 and 2, each carrying the uid
        // that init returned.
        assertEquals("event 1280 v1=20 uid=10001 referrer=utm_source=launcher", server.received.get(1));
        assertEquals("event 1277 v1=null uid=10001 referrer=utm_source=launcher", server.received.get(2));
    }

    @Test
    public void withoutPlayStoreNoInitAndAtMostFiveTries() throws Exception {
        for (int launch = 0; launch < 6; launch++) {
            Launcher.launch(null);
        }

        assertEquals(5, DataCenter.GetIntFromSp("__install_referr_times__", 0));
        assertEquals("none", GlobalHelper.getChannelSource("referrerUrl"));
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void storedReferrerSuccessInitsAtOnce() throws Exception {
        // A stored result of 1 under this key makes the launch send init at once, even though no
        // Play Store is installed here.
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_info_file", Context.MODE_PRIVATE)
                .edit().putInt("__install_referr_result__", 1).commit();

        Launcher.launch(null);

        assertEquals(1, server.received.size());
        assertTrue(server.received.get(0).endsWith("-> uid 10001"));
    }

    @Test
    public void initRefusedKeepsNoUid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With 77 as the app id, the server derives a different key and IV, so decrypting
        // check_data fails and it records a refused line instead of assigning a uid.
        server.appIds.put(app.getPackageName(), 77);
        List<Button> buttons = Launcher.buttons(Launcher.launch("utm_source=launcher"));
        assertTrue(server.received.get(0).startsWith("refused /App/init"));

        // Restoring the real app id lets the upload through, but its uid stays empty because init
        // never succeeded.
        server.appIds.put(app.getPackageName(), Utils.getAppId(app));
        buttons.get(0).performClick();
        Launcher.settle();

        assertEquals("event 1280 v1=20 uid= referrer=utm_source=launcher", server.received.get(1));
    }
}
