/*
 * Process-wide static store for two playback flags, key/value settings read from bundled assets,
 * and values persisted in a private SharedPreferences file. Config reads go through
 * GetStringFromConfig, which fills cache lazily from the cha.chg asset on first use, while charge
 * entries load separately into chargeCache from chargeConfig.txt. Every preference helper shares
 * one adSpf handle, set either by InitSp with a given context or lazily from the current activity.
 * On top of those helpers sit a launch counter, a first-entry timestamp with install-day
 * arithmetic, and a deep-link record that is written only once.
 */
package com.hw.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class DataCenter {
    private static boolean isVideoPlaying = false;
    private static boolean isAdPlaying = false;

    private static SharedPreferences adSpf = null;
    /**
     * Decoded settings from cha.chg; being empty is also the not-yet-loaded marker, so a load that
     * adds no entries is attempted again on the next read.
     */
    private static HashMap<String, String> cache = new HashMap<>();
    private static HashMap<String, String> chargeCache = new HashMap<>();

    /**
     * Launch count as it was stored before the current launch was added; 0 means no earlier launch
     * was recorded.
     */
    private static int mGameTimes = 0;


    public static void setIsVideoPlaying(boolean val)
    {
        isVideoPlaying = val;
    }

    public static boolean getIsVideoPlaying()
    {
        return isVideoPlaying;
    }

    public static void setIsADPlaying(boolean val)
    {
        isAdPlaying = val;
    }

    public static boolean getIsADPlaying()
    {
        return isAdPlaying;
    }

    public static boolean isFcm(Context context)
    {
        try {
            // Any non-empty project_id value counts as enabled; an Exception or Error thrown
            // during the lookup yields false instead of propagating.
            return !"".equals(Utils.getString(context, "project_id", ""));
        }catch (Exception e)
        {
            Logger.e("isFcm>> Excep");
            return false;
        } catch (Error e)
        {
            Logger.e("isFcm>> Error");
            return false;
        }
    }

    public static String getGPPublickKey()
    {
        return  GetStringFromConfig("googlePayId", "");
    }

    public static String getAppGuid()
    {
        return GetStringFromConfig("kochava_appguid", "");
    }

    public static String getTenJinKey()
    {
        return GetStringFromConfig("tenjinKey", "");
    }

    /**
     * These flags are true only for the exact string "1"; a missing key falls back to "0" and
     * reads false, as does any other value such as "true".
     */
    public static boolean forceParamConfig()
    {
        return "1".equals(GetStringFromConfig("forceParamConfig", "0"));
    }

    public static boolean isSubscribeStatusFromServer()
    {
        return "1".equals(GetStringFromConfig("forceOrder", "0"));
    }

    public static String GetStringFromConfig(String key, String defaultVal)
    {
        Context context = GlobalHelper.getmCurrentActivity();
        return GetStringFromConfig(context, key, defaultVal);
    }

    public static String getGPPublicKey()
    {
        return "";
    }
    /**
     * Returns defaultVal when the key is absent or loading throws; a key that is present with an
     * empty value returns "", not the default.
     */
    public static String GetStringFromConfig(Context context, String key, String defaultVal) {
        String result = defaultVal;
        try {
            loadCha(context);
            if (cache.containsKey(key)){
                result = cache.get(key);
            }
            Logger.d(key + " >>>> " + result);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return result;
    }

    /**
     * Copying happens only after Properties.load succeeds, so a missing asset or a parse error
     * returns an empty map, never null.
     */
    private static HashMap<String, String> loadAssetsConfig(Context context, String path) {
        HashMap<String, String> map = new HashMap<>();
        try{
            InputStream is = context.getAssets().open(path);
            try {
                Properties p = new Properties();
                p.load(is);
                for (Enumeration<Object> it = p.keys(); it.hasMoreElements();) {
                    String cid = it.nextElement().toString();
                    String price = p.getProperty(cid);
                    map.put(cid, price);
                }
            } catch (Exception e) {
                Logger.i("loadAssetsConfig Error: " + e.getMessage());
            }
            is.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return map;
    }

    public static HashMap<String, String> getChargeCache(Context context)
    {
        // Loads only while chargeCache is empty, so a missing or empty asset is read again on
        // every call. The shared map itself is returned, so any change a caller makes is seen by
        // later calls.
        if (chargeCache.isEmpty()) {
            HashMap<String, String> map  = loadAssetsConfig(context,"chargeConfig.txt");
            chargeCache.putAll(map);
        }

        return chargeCache;
    }

    public static void loadCha(Context context) {
        // Any existing entry means the config is already loaded; nothing is re-read after that.
        if (cache.size() > 0) {
            return;
        }

        try {
            Properties properties = new Properties();
            InputStream is = context.getAssets().open("cha.chg");
            // The first five characters of the asset text are dropped before the rest goes to
            // readEncrypt; any failure here lands in the outer catch and leaves cache unchanged.
            String data = FileUtil.readEncrypt(FileUtil.read(is).substring(5), 0xFFFEffff);
            InputStream in_withcode = new ByteArrayInputStream(data.getBytes("UTF-8"));
            properties.load(in_withcode);
            in_withcode.close();
            Enumeration<?> it = properties.propertyNames();
            if (it != null && it.hasMoreElements()) {
                while (it.hasMoreElements()) {
                    try {
                        String key = it.nextElement().toString();
                        String value = properties.getProperty(key, "");
                        // Keys and values are trimmed, so padded entries match plain lookups; when
                        // two keys trim to the same text, the later one overwrites the earlier.
                        cache.put(key.trim(), value.trim());
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the current activity only when InitSp has not already set the handle; once set, the
     * same handle is reused for the rest of the process.
     */
    private static SharedPreferences getAdSpf() {
        if (adSpf == null) {
            adSpf = GlobalHelper.getmCurrentActivity().getSharedPreferences("ad_info_file", Context.MODE_PRIVATE);
        }

        return adSpf;
    }

    /**
     * Calling this first makes every later preference helper use the given context instead of the
     * current activity.
     */
    public static void InitSp(Context context) {
        if (adSpf == null) {
            adSpf = context.getSharedPreferences("ad_info_file", Context.MODE_PRIVATE);
        }
    }

    public static void SetIntToSp(String key, int value){
        try {
            adSpf = getAdSpf();

            if(adSpf == null){
                return;
            }

            SharedPreferences.Editor edit = adSpf.edit();
            edit.putInt(key, value);

            // apply() writes to disk asynchronously and exists from API 9; older versions fall
            // back to the blocking commit().
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
                edit.apply();
            } else{
                edit.commit();
            }
        }catch (Exception ex) {
        }
    }

    /**
     * Any failure, including a ClassCastException when the key holds a non-int value, returns
     * defaultValue.
     */
    public static int GetIntFromSp(String key, int defaultValue){

        try {
            adSpf = getAdSpf();

            if(adSpf == null){
                return defaultValue;
            }

            return adSpf.getInt(key, defaultValue);
        }catch (Exception ex) {
            return defaultValue;
        }
    }

    public static void SetStringToSp(String key, String value){
        try {
            adSpf = getAdSpf();

            if(adSpf == null){
                return;
            }

            SharedPreferences.Editor edit = adSpf.edit();
            edit.putString(key, value);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
                edit.apply();
            } else{
                edit.commit();
            }

        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * There is no try block here, so an exception from getAdSpf or from getString on a non-string
     * value reaches the caller.
     */
    public static String GetStringFromSp(String key, String defaultValue){
            adSpf = getAdSpf();

            if(adSpf == null){
                return defaultValue;
            }

            return adSpf.getString(key, defaultValue);
    }

    public static boolean isFirstGame()
    {
        // Meaningful only after loadAndAddGameTimes has run; before that mGameTimes is still 0 and
        // this reports true.
        return mGameTimes == 0;
    }

    public static int getGameTimes()
    {
        return  mGameTimes;
    }

    /**
     * Reads the stored count into mGameTimes, then stores count + 1. E.g. stored 3: mGameTimes
     * becomes 3, storage becomes 4, and isFirstGame is false. Calling it twice in one launch
     * counts two launches.
     */
    public static void loadAndAddGameTimes()
    {
        String key = "__sdk_game_times__key__";
        mGameTimes = GetIntFromSp(key, 0);
        SetIntToSp(key, mGameTimes + 1);
    }

    public static Date getFirstEnterTime()
    {
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // With nothing stored, the default is the current time formatted and parsed again, so
            // a missing record reads as now (to the second) and getInstallDays gives 0.
            date = sdf.parse(GetStringFromSp("__sdk_first_enter_game_time__", sdf.format(new Date())));
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }

        return date;
    }

    public static void setFirstEnter()
    {
        // Writes only when no timestamp exists yet, so the time of the first recorded launch is
        // kept across later launches.
        String s = GetStringFromSp("__sdk_first_enter_game_time__", "");
        if(!"".equalsIgnoreCase(s)) return;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SetStringToSp("__sdk_first_enter_game_time__", sdf.format(new Date()));
    }


    public static int getInstallDays()
    {
        Date date = getFirstEnterTime();
        Date now = new Date();
        // Whole days, truncated toward zero: 36 hours is 129,600,000 ms, divided by 86,400,000
        // gives 1. A clock set earlier than the stored time gives 0 or a negative count.
        return (int)((now.getTime() - date.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Keeps only the first link that yields a numeric game id; once one is stored, later links
     * return early and change nothing.
     */
    public static void setDeepLinkGameId(Uri uri)
    {
        try{
            String v = getDeepLinkGameId();
            if(!TextUtils.isEmpty(v)) return;
            List<String> list = uri.getPathSegments();
            if(list == null) return;

            // Needs at least three path segments, and the last two are read as game id and plan
            // id. E.g. /a/123/p9 stores 123 and p9, while /123/p9 stores nothing.
            if(list.size() > 2) {
                String gid = list.get(list.size() - 2);
                String pid = list.get(list.size() - 1);
                // 游戏ID必须为数字，否则抛异常不保存
                Integer.parseInt(gid);
                SetStringToSp("deep_link_game_id", gid);
                SetStringToSp("deep_link_plan_id", pid);
                SetStringToSp("deep_link_uri", uri.toString());
            }
        }catch (Exception e){
        }
    }

    public static String getDeepLinkGameId()
    {
        return GetStringFromSp("deep_link_game_id", "");
    }

    public static String getDeepLinkPlanId()
    {
        return GetStringFromSp("deep_link_plan_id", "");
    }

    public static Uri getDeepLinkUri()
    {
        try {
            String s = GetStringFromSp("deep_link_uri", "");
            // Returns null when no link has been stored.
            if(TextUtils.isEmpty(s)) return null;
            return Uri.parse(s);
        }catch (Exception e){

        }
        return null;
    }

    public static void setAlreadySendDeepLink()
    {
        // Nothing in this class resets this flag, so isAlreadySendDeepLink stays true for as long
        // as the preferences file keeps it.
        SetIntToSp("_deep_link_gameid_send__", 1);
    }

    public static boolean isAlreadySendDeepLink()
    {
        return GetIntFromSp("_deep_link_gameid_send__", 0) == 1;
    }
}
