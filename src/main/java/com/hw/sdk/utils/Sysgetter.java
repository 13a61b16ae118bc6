/*
 * Answers device queries (screen metrics, network type, storage paths, Android ID), using the
 * activity stored by GlobalHelper.setCurrentActivity as its context. When no activity is set, the
 * service getters catch the resulting exception and return null. The metrics and network methods
 * then fall back to empty metrics, -1 or false.
 */
package com.hw.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Sysgetter {

    private static Activity getAct() {
        return GlobalHelper.getmCurrentActivity();
    }

    private static WindowManager getWindowMgr() {
        try {
            // A null activity throws NullPointerException here, and the catch turns it into null.
            return (WindowManager) getAct().getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static ConnectivityManager getConnectivityMgr() {
        try {
            return (ConnectivityManager) getAct().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static boolean isLandScape() {
        DisplayMetrics dm = getDisplayMetrics();
        // With no window manager the metrics are all zero, and 0 > 0 is false, so this reports
        // portrait.
        return dm.widthPixels > dm.heightPixels;
    }

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        try {
            WindowManager wm = getWindowMgr();
            if (wm == null) {
                return dm;
            }
            wm.getDefaultDisplay().getMetrics(dm);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dm;
    }

    /**
     * Returns 1 for Wi-Fi and 2 for any other available network type. It returns -1 when there is
     * no manager, no active or available network, or an error.
     */
    public static int getNetType() {
        try {
            ConnectivityManager manager = getConnectivityMgr();
            if (manager == null) {
                return -1;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            if ((info != null) && (info.isAvailable())) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return 1;
                } else {
                    return 2;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean is2GNet(Context context) {
        try {
            ConnectivityManager manager = getConnectivityMgr();
            NetworkInfo info = manager.getActiveNetworkInfo();
            if ((info != null) && (info.isAvailable())) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * @return 判断当前网络状态
     */
    public static boolean isNetWorking() {
        try {
            ConnectivityManager manager = getConnectivityMgr();
            if (manager == null) {
                return false;
            }
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            // An active network that reports itself unavailable counts the same as having none.
            if (networkinfo == null || !networkinfo.isAvailable()) {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * @param activity 活动栈
     * @return 当前是否挂在了SD卡
     */
    public static final boolean hasSdCard(Activity activity) {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts. Read-only mounting and every other state give false.
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getSDCardPathOnly(String tag) {
        String rootPath = "";
        if (hasSdCard(Sysgetter.getAct()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Uses the app-specific external directory from getExternalFilesDir("") with tag
            // appended, so tag "logs" gives "<dir>/logs". The result is "" when storage is not
            // mounted or the API level is below FROYO (8).
            rootPath = getAct().getExternalFilesDir("").getPath();
            rootPath = rootPath + "/" + tag;
        }
        return rootPath;
    }

    public static String getPath(String tag) {
        String string = getSDCardPathOnly(tag);
        if ("".equals(string)) {
            // Falls back to the app's internal data directory built from the package name, for
            // example "/data/data/<package>/logs" for tag "logs".
            string = "/data/data/" + getAct().getPackageName() + "/" + tag;
        }
        return string;
    }

    public static String getAndroidId(Context context) {
        String android_Id = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                // Reads ANDROID_ID from Settings.Secure, and any exception yields "".
                android_Id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                android_Id = "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }

        return android_Id;
    }
}
