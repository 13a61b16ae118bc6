/*
 * Turns Firebase on only when a non-empty project_id value is found, caches that decision for the
 * process, and keeps one FirebaseAnalytics instance for event logging. initModule must run before
 * sendEvent, which reads the static Analytics that initModule sets.
 */
package com.hw.sdk.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hw.sdk.utils.GlobalHelper;
import com.hw.sdk.utils.Logger;
import com.hw.sdk.utils.Utils;

import java.util.Iterator;

import org.json.JSONObject;

public class FirebaseSDK {

    private static FirebaseSDK Instance = new FirebaseSDK();
    private static FirebaseAnalytics Analytics;
    /**
     * Tri-state cache: -1 means not checked yet, 0 means off, and 1 means on.
     */
    private static int _isEnable = -1;

    private FirebaseSDK() {
    }


    static boolean enableCheck() {
        if (_isEnable >= 0) {
            return _isEnable == 1;
        }
        // Marked off before the lookup, so a lookup that throws leaves the module off for the rest
        // of the process.
        _isEnable = 0;

        try {
            if (!"".equals(Utils.getString(GlobalHelper.getmCurrentActivity(), "project_id", ""))) {
                _isEnable = 1;
            }
        } catch (Exception e) {
            Logger.e("isFcm>> Excep");
        } catch (Error e) {
            Logger.e("isFcm>> Error");
        }

        return _isEnable == 1;
    }

    public static void initModule(Context context) {
        if (!enableCheck()) return;

        FirebaseApp.initializeApp(context.getApplicationContext());
        // FirebaseApp is initialized on every enabled call, but the analytics instance is fetched
        // only once.
        if (Analytics != null) {
            return;
        }
        try {
            Analytics = FirebaseAnalytics.getInstance(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return;
    }


    public static void sendEvent(String event, String param) {
        if (!enableCheck()) return;

        Logger.d("FireabaseAnalys:" + event + " , " + param);

        Bundle bundle = new Bundle();
        try {
            // A JSON object becomes one bundle string per key, e.g. {"level":3} gives level="3".
            // Plain text such as click goes in whole as action="click".
            JSONObject json = new JSONObject(param);
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String v = json.getString(key);
                bundle.putString(key, v);
            }

        } catch (Exception e) {
            bundle.putString("action", param);
        }

        try {
            // If Analytics was never set, the failure is caught below and the event is dropped.
            Analytics.logEvent(event, bundle);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
