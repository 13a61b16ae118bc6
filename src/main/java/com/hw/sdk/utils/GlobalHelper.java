/*
 * Holds process-wide SDK state: the activity last given to setCurrentActivity, which Sysgetter and
 * showToast read, and one main-looper Handler that every posting method here shares.
 */
package com.hw.sdk.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class GlobalHelper {

    private static Handler _mHandler = null;

    private static Activity mCurrentActivity;

    public static Activity getmCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Created lazily on Looper.getMainLooper(), so work posted from any thread runs on the UI
     * thread.
     */
    private static Handler getHandler() {
        Logger.i("_mHandler =" + _mHandler);
        if (_mHandler == null) {
            _mHandler = new Handler(Looper.getMainLooper());
        }
        return _mHandler;
    }

    public static void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    /**
     * Posts even when called on the UI thread, so r runs only after the current message finishes.
     */
    public static void runOnUIThread(Runnable r) {
        getHandler().post(r);
    }

    public static void waitForMillis(Runnable r, long millis) {
        getHandler().postDelayed(r, millis);
    }

    public static String getChannelSource(String key) {
        return DataCenter.GetStringFromSp(key, "none");
    }

    public static void setChannelValue(String key, String value) {
        DataCenter.SetStringToSp(key, value);
    }

    /**
     * The activity used as the toast's context is read when the runnable runs, not when showToast
     * is called.
     */
    public static void showToast(final String message) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getmCurrentActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
