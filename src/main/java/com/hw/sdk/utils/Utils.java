/*
 * Static Android helpers for reading manifest meta-data, resolving resources by name, converting
 * between dp and px, building random alphanumeric strings, reading version info and loading
 * Properties from asset files. getChaKey and getAppId cache their first result in static fields.
 * Most failures are caught and turned into a default such as "", -1, 0, null or an empty map
 * rather than an exception.
 */
package com.hw.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Random;

public class Utils {


    /**
     * Reads a boolean meta-data value of this application.
     *
     * @param boolName   meta-data key
     * @param boolDefVal value returned when the key is missing or cannot be read
     */
    public static boolean getMetaDataBool(Context ctx, String boolName, boolean boolDefVal) {
        boolean boolValue = boolDefVal;
        try {
            ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (null == applicationInfo)
                return boolValue;

            if (null == applicationInfo.metaData)
                return boolValue;

            if (!applicationInfo.metaData.containsKey(boolName))
                return boolValue;

            // Once the key exists, Bundle.getBoolean's own fallback applies: a value stored as the
            // string "true" reads as false, not boolDefVal.
            boolValue = applicationInfo.metaData.getBoolean(boolName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return boolValue;
    }

    public static String getMetaData(Context ctx, String metaKeyName) {
        String value = "";
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (null == ai)
                return value;

            if (null == ai.metaData)
                return value;

            if (!ai.metaData.containsKey(metaKeyName))
                return value;

            // Bundle.getString returns null for a present key whose value is not a String, so
            // callers may get null as well as "".
            value = ai.metaData.getString(metaKeyName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Reads the listed keys from any installed package's meta-data. Absent keys are left out of
     * the map, and an unknown package or one without meta-data gives an empty map. Only
     * NameNotFoundException is caught, so a null keys list throws.
     */
    public static HashMap<String, String> getMetaData(Context ctx, String packageName, ArrayList<String> keys) {
        HashMap<String, String> resultMap = new HashMap<String, String>();
        PackageManager pm = ctx.getPackageManager();

        PackageInfo packageInfo;

        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            Bundle meta = packageInfo.applicationInfo.metaData;
            if (meta == null)
                return resultMap;

            int keysLength = keys.size();
            String key = "";

            for (int i = 0; i < keysLength; i++) {
                key = keys.get(i);

                if (meta.containsKey(key)) {
                    String value = meta.getString(key);
                    resultMap.put(key, value);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultMap;
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in this package, and
     * the wrappers below treat 0 as not found.
     */
    public static int getId(Context context, String name, String deftype) {
        return context.getResources().getIdentifier(name, deftype,
                context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static String getString(Context context, String name, String defval) {
        int id = getId(context, name, "string");
        return id != 0 ? context.getResources().getString(id) : defval;
    }

    public static Drawable getDrawable(Context context, String name, Drawable defval) {
        int id = getId(context, name, "drawable");
        return id != 0 ? context.getResources().getDrawable(id) : defval;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the cast to round: at density 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, which
        // casts to 21. The cast truncates toward zero, so negative inputs are not rounded the same
        // way.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding: 25px at density 1.5 gives 16.67 + 0.5 = 17.17, which casts to 17.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getRandomString(int length, String type) {
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        // Each character is drawn independently from the 62 letters and digits; a length of 0 or
        // less gives an empty string.
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    private static Properties mp;

    public static String getChaKey(String key, String def) {
        try {
            // Loaded once, through the current activity from GlobalHelper. getProperty returns an
            // empty Properties on failure, and that empty set stays cached, so later lookups
            // return def.
            if (mp == null) {
                mp = getProperty(GlobalHelper.getmCurrentActivity(), "hwad_config.chg");
            }
            String s = mp.getProperty(key, def);
            // When the key is absent, def is trimmed too; a null def makes trim throw, and the
            // catch then returns that null def.
            return s.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * Reads the whole asset into a string with FileUtil.read, then parses it as properties text.
     * On failure it returns whatever was loaded so far, which is empty if the open or the read
     * failed.
     */
    public static Properties getProperty(Context context, String path) {
        Properties prop = new Properties();
        try {

            InputStream inputStream = context.getAssets().open(path);
            String str = FileUtil.read(inputStream);
            StringReader mStringReader = new StringReader(str);
            prop.load(mStringReader);

            inputStream.close();
            mStringReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prop;
    }

    /**
     * 获得软件版本号信息
     */
    public static final String getVersion(Context context) {
        // Returns this package's versionName, or "" if the lookup throws; getVersionCode below
        // returns -1 in the same case.
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;
        try {
            packageManager = context.getPackageManager();
            // 参数一是程序包名
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    /**
     * 获得软件构建版本号信息
     */
    public static final int getVersionCode(Context context) {
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;
        try {
            packageManager = context.getPackageManager();
            // 参数一是程序包名
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return -1;
    }


    /**
     * -1 means not yet read; any value of 0 or more is returned without reading the asset again.
     */
    private static int gameid = -1;

    /**
     * @return int 此应用的appid
     */
    public static int getAppId(Context activity) {
        if (gameid < 0) {
            Properties pops = getProperties(activity);
            // A null config returns 0 without caching it, so the next call retries.
            if (pops == null) {
                return 0;
            }
            try {
                gameid = Integer.parseInt(pops.getProperty("gameId"));
            } catch (Exception e) {
                // A missing or non-numeric gameId also ends as 0, and this 0 is cached.
                gameid = 0;
            }
        }
        return gameid;
    }

    public static Properties getProperties(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("q.chg");
            Properties properties = new Properties();
            // Drops the asset's first five characters and passes the rest, with the given
            // constant, to FileUtil.readEncrypt, then parses the returned text as UTF-8
            // properties. Any failure returns null, which getAppId checks for.
            String pub = FileUtil.readEncrypt(FileUtil.read(inputStream).substring(5), 0xFFFEFFFF);// 解密配置文件
            InputStream in_withcode = new ByteArrayInputStream(pub.getBytes("UTF-8"));// 加载解密后的配置内容
            properties.load(in_withcode);
            in_withcode.close();
            return properties;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
