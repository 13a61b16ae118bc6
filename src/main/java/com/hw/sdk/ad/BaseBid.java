/*
 * Base class for the ad-network controllers that sit between Unity requests and each network's
 * SDK. Each controller is obtained by reflection through getBid. Its load waits on a per-instance
 * one-shot init latch, starting doInitSDK if needed, and then runs loadAd on the UI thread.
 * Subclasses report back through the static send helpers, which build a JSON payload carrying the
 * item's revert object, send it to a Unity object and upload analytics events. Every subclass
 * shares the static state: the key/value cache, the display start time and the instance map. They
 * also share the banner state in BannerManager that configBanner and resetBanner update.
 */
package com.hw.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hw.sdk.HWAPI;
import com.hw.sdk.utils.GlobalHelper;
import com.hw.sdk.utils.Logger;
import com.hw.sdk.utils.SharePreSaver;
import com.hw.sdk.utils.ThreadPool;
import com.hw.sdk.utils.UnityHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public abstract class BaseBid {

    /**
     * getCache returns null both for a missing key and for a key stored with null, and the
     * two-argument form substitutes def in either case.
     */
    private static HashMap<String, Object> cache = new HashMap<>();
    static Object getCache(String key) {
        if (!cache.containsKey(key)) {
            return null;
        }
        return cache.get(key);
    }
    static Object getCache(String key, Object def) {
        Object o = getCache(key);
        if (o == null) return def;
        return o;
    }
    static void setCache(String key, Object o) {
        cache.put(key,o);
    }

    //--------------------------------init--------------------------------------------
    private CountDownLatch mInitLatch = new CountDownLatch(1);
    /**
     * Written before the latch is counted down in sendInitResult, so code resumed after await
     * reads the final result; the one-count latch opens once and later countDown calls change
     * nothing.
     */
    protected boolean mInitializeResult = false;
    void sendInitResult(boolean result) {
        Logger.e("[" + this.getClass().getSimpleName() + "] Initialized:" + result);
        mInitializeResult = result;
        try {
            mInitLatch.countDown();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected static Activity getActivity() {
        return GlobalHelper.getmCurrentActivity();
    }

    //广告源SDK初始化接口
    public abstract void doInitSDK(String appid, String appkey, String allAppInfo);

    /**
     * 等待初始化完成后在UI线程加载广告
     */
    public void load(final BiddingItem item) {
        // When init failed, the load failure is reported with code -1 on the current thread; on
        // success loadAd is posted to the UI thread, because this action may be running on a pool
        // thread.
        waitForInitialize(item.appId, item.appKey, new Runnable() {
            @Override
            public void run() {
                if (!mInitializeResult) {
                    sendLoadResult(false,-1,"init fail",item);
                    return;
                }
                GlobalHelper.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(item);
                    }
                });
            }
        });
    }

    private void waitForInitialize(final String appId, final String appKey, final Runnable action) {
        // If the latch is already open, the action runs at once on the caller's thread. Otherwise
        // a pool task blocks on the latch, and then doInitSDK is called with an empty allAppInfo.
        // The task is queued first so that an SDK calling sendInitResult synchronously still
        // releases it. Each call made while the latch is closed calls doInitSDK again.
        if (mInitLatch.getCount() == 0) {
            action.run();
        } else {
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An interrupted wait is only printed, so the action still runs and sees
                        // mInitializeResult false unless init had already succeeded.
                        mInitLatch.await();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    action.run();
                }
            });
            doInitSDK(appId, appKey, "");
        }
    }


    //--------------------------------广告接口--------------------------------------------

    public abstract boolean hasType(PushType type);
    public abstract void loadAd(BiddingItem item);
    public abstract void showAd(BiddingItem item);

    /**
     * Unity receives {code, msg, revert}; revert is the item's own object so the caller can match
     * the reply to its request, and with org.json a null revert removes the key instead of storing
     * null.
     */
    static void sendLoadResult(boolean result, int code, String msg, BiddingItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.put("revert", item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(result)
            UnityHelper.UnitySendMessage(AdsAPI.UNITY_OBJECT_NAME, "onLoadSuccess", json.toString());
        else
            UnityHelper.UnitySendMessage(AdsAPI.UNITY_OBJECT_NAME, "onLoadFail", json.toString());
    }

    static void sendAdClicked(BiddingItem item){
        String fname = "";
        int clickEventId = 0;
        // Only AD and Video map to an event name and id; for any other type no Firebase event is
        // sent and id 0 is uploaded.
        switch (item.type) {
            case AD:
                fname = "full_click";
                clickEventId = 1273;
                break;
            case Video:
                fname = "video_click";
                clickEventId = 1278;
                break;
        }
        if (!TextUtils.isEmpty(fname))
            HWAPI.sendFirebaseEvent(fname, "");
        try {
            HWAPI.upload(clickEventId);
        } catch (Exception ex) {
        }
    }

    static void sendDisplayEvent(BiddingItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 1);
            json.put("msg", "1");
            json.put("revert", item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UnityHelper.UnitySendMessage(AdsAPI.UNITY_OBJECT_NAME, "onStartShow", json.toString());

        // Static and overwritten on every display, so sendCloseEvent measures from the most recent
        // display of any channel.
        adStartTime = System.currentTimeMillis();

        String fname = "";
        int showEventId = 0;
        switch (item.type) {
            case AD:
                fname = "full_show";
                showEventId = 1272;
                break;
            case Video:
                fname = "video_show";
                showEventId = 1277;
                break;
        }
        if (!TextUtils.isEmpty(fname))
            HWAPI.sendFirebaseEvent(fname, "");
        try {
            HWAPI.upload(showEventId);
        } catch (Exception ex) {

        }
    }
    private static Long adEndTime = 0L;
    private static Long adStartTime = 0L;
    static void sendCloseEvent(BiddingItem item){
        JSONObject json = new JSONObject();
        try {
            json.put("code", 1);
            json.put("msg", "1");
            json.put("revert", item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UnityHelper.UnitySendMessage(AdsAPI.UNITY_OBJECT_NAME, "onClose", json.toString());

        String fname = "";
        int eventId = 0;
        // Each type has two ids: closeEventId is uploaded alone, while eventId goes with the start
        // time and duration.
        int closeEventId=0;
        switch(item.type){
            case AD:
                fname = "full_close";
                eventId=1275;
                closeEventId=1274;
                break;
            case Video:
                fname = "video_close";
                eventId=1280;
                closeEventId=1279;
                break;
        }
        if(!TextUtils.isEmpty(fname))
            HWAPI.sendFirebaseEvent(fname,"");

        adEndTime = System.currentTimeMillis();
        // Whole seconds, truncated: a start of 10000 ms and a close at 25750 ms give 15750 / 1000
        // = 15.
        int adTime = (int)((adEndTime-adStartTime)/1000);

        try {
            HWAPI.upload(closeEventId);
            HWAPI.upload(adStartTime,adTime,eventId);
        } catch (Exception ex) {

        }
    }

    static void sendPlayResult(boolean result, String msg, BiddingItem item) {
        JSONObject json = new JSONObject();
        try {
            // code is 1 for both success and failure; only the Unity method name tells them apart.
            json.put("code", 1);
            json.put("msg", msg);
            json.put("revert", item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(result) {
            // The stored video counter is raised before Unity hears of the success.
            if(item.type == PushType.Video)
                sendVideoPlayCount();
            UnityHelper.UnitySendMessage(AdsAPI.UNITY_OBJECT_NAME, "onPlaySuccess", json.toString());
        }
        else {
            UnityHelper.UnitySendMessage(AdsAPI.UNITY_OBJECT_NAME, "onPlayFail", json.toString());
        }
    }

    private static void sendVideoPlayCount(){
        // Reads the stored "event_videocount", defaulting to 0, adds one and writes it back.
        int videocount = SharePreSaver.get(GlobalHelper.getmCurrentActivity(),"event_videocount",0);
        videocount+=1;
        SharePreSaver.set(GlobalHelper.getmCurrentActivity(),"event_videocount",videocount);
    }


    //--------------------------------Factory-------------------------------------------------
    private final static HashMap<ChannelType, BaseBid> m_ins_map = new HashMap<>();
    /**
     * Loads the class named "com.hw.sdk.ad." plus the enum's class name and calls its static
     * no-argument getInstance. Any failure leaves ins null, and that null is cached too, so later
     * calls for the type return null without another attempt. Null's empty class name cannot load
     * and yields null.
     */
    public static BaseBid getBid(ChannelType type) {
        if (m_ins_map.containsKey(type)) return m_ins_map.get(type);
        BaseBid ins = null;
        try {
            Class<?> cls = Class.forName("com.hw.sdk.ad."+type.getClassName());
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            ins = (BaseBid) getInstanceMethod.invoke(null);
        } catch (Exception e) {
        }
        m_ins_map.put(type, ins);
        return ins;
    }


    //----------------------------------------------------------------------

    //去除 对比类型不一致的Banner
    static void resetBanner(ChannelType type) {
        // Hides and forgets the current banner only when another, non-null channel owns it and its
        // unit is non-empty; with an empty unit the channel stays recorded.
        Logger.i("resetBanner: "+BannerManager.mCurrentUnit);
        if (BannerManager.mCurrentBannerChannel != type && BannerManager.mCurrentBannerChannel != null) {
            String unit = BannerManager.mCurrentUnit;
            if (!TextUtils.isEmpty(unit)) {
                View view = BannerManager.getBannerView(unit);
                if(view != null) {
                    view.setVisibility(View.GONE);
                    Logger.i("隐藏Banner： " + unit + ", " + view);
                }
                BannerManager.mCurrentUnit = "";
                BannerManager.mCurrentBannerChannel = null;
            }
        }
    }

    static void configBanner(final BiddingItem item) {
        View layout = BannerManager.getBannerView(item.appUnit);
        layout.setVisibility(View.VISIBLE);
        // The banner view must sit in a RelativeLayout; any other layout params make this cast
        // throw ClassCastException.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layout.getLayoutParams();

        if (item.bottom) {
            // removeRule needs API 17; clearing the opposite rule stops a banner moved between top
            // and bottom from holding both alignments, while below API 17 the old rule remains.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                param.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                param.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        layout.setLayoutParams(param);
        layout.forceLayout();
        BannerManager.ResumeBanner();
        // The channel and unit recorded here are what resetBanner later compares against.
        BannerManager.mCurrentBannerChannel = item.plat;
        BannerManager.mCurrentUnit = item.appUnit;
        // -1 is the no-color marker set by BiddingItem.parse.
        if (item.bgColor != -1) {
            View view = BannerManager.getBannerContainer();
            Logger.e("setBackgroundColor:" + view + " ==> " + item.bgColor);
            if (view != null) view.setBackgroundColor(item.bgColor);
        }

        View bannerView = BannerManager.getBannerView(item.appUnit);
        boolean isBannerReady = BannerManager.getBannerStatus(item.appUnit);
        // Play success is reported only when the banner is already ready, passed to
        // GlobalHelper.waitForMillis with 100 ms; otherwise no play result is sent from here.
        if (bannerView != null && isBannerReady) {
            GlobalHelper.waitForMillis(new Runnable() {
                @Override
                public void run() {
                    sendPlayResult(true, "", item);
                }
            },100);
        }


    }

    //调整banner 广告在屏幕上的展示位置
    static void configBanner1(final BiddingItem item) {
        // Same flow as configBanner for a banner inside a FrameLayout, where top or bottom
        // placement is set through gravity instead of layout rules.
        View layout = BannerManager.getBannerView(item.appUnit);
        layout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) layout.getLayoutParams();

        if (item.bottom) {
            param.gravity = Gravity.BOTTOM;
        } else {
            param.gravity = Gravity.TOP;
        }

        layout.setLayoutParams(param);
        layout.forceLayout();
        BannerManager.ResumeBanner();
        BannerManager.mCurrentBannerChannel = item.plat;
        BannerManager.mCurrentUnit = item.appUnit;
        if (item.bgColor != -1) {
            View view = BannerManager.getBannerContainer();
            Logger.e("setBackgroundColor:" + view + " ==> " + item.bgColor);
            if (view != null) view.setBackgroundColor(item.bgColor);
        }

        View bannerView = BannerManager.getBannerView(item.appUnit);
        boolean isBannerReady = BannerManager.getBannerStatus(item.appUnit);
        if (bannerView != null && isBannerReady) {
            GlobalHelper.waitForMillis(new Runnable() {
                @Override
                public void run() {
                    sendPlayResult(true, "", item);
                }
            },100);
        }


    }
}
