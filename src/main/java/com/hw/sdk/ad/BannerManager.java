/*
 * Keeps banner views and their on-screen containers in one static registry keyed by strings. On
 * first use a full-screen RelativeLayout is added over the current activity's content, and inside
 * it a full-width container to which banner views are added, centred horizontally. Per-unit views
 * and load statuses are stored under keys built from the unit id. Hiding and resuming post
 * messages to a main-thread handler that toggles the container's visibility, while the static
 * isBannerShown flag is updated at once on the caller's thread.
 */
package com.hw.sdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.hw.sdk.utils.GlobalHelper;
import com.hw.sdk.utils.Logger;
import com.hw.sdk.utils.Utils;

import java.util.HashMap;

public class BannerManager {

    /**
     * Message codes read by the handler built in getHandler.
     */
    private static final int MSG_HIDE_BANNER = 1;
    private static final int MSG_RESUME_BANNER = 2;
    private static final String BANNER_CONTAINER_LARGE = "banner_container_large";
    private static final String CUSTOM_VIEW_CONTAINER = "custom_view_container";

    /**
     * Holds the two container ViewGroups plus, per unit, a View and a Boolean status; readers cast
     * by key.
     */
    private static HashMap<String, Object> registry = new HashMap<>();

    public static String mCurrentUnit;
    public static ChannelType mCurrentBannerChannel;

    /**
     * Set directly by callers and by hide/resume; unlike the isBannerShown() method, it does not
     * inspect the views.
     */
    public static boolean isBannerShown = false;

    /**
     * Pixel height taken when a banner is first drawn or when banners are resumed; 0 until then.
     */
    public static int bannerHeight = 0;

    /**
     * Created on first call and reused after; creation also builds the root overlay, so the first
     * call needs a current activity from GlobalHelper.
     */
    public static ViewGroup getBannerContainer() {
        String key = BANNER_CONTAINER_LARGE;
        ViewGroup value = (ViewGroup) registry.get(key);
        if (value == null) {
            value = createView();
            value.setBackgroundColor(Color.TRANSPARENT);
            registry.put(key, value);
        }
        return value;
    }

    public static void addBannerView(final View view, BiddingItem pushItem) {
        // Height is Utils.dip2px of 50 for the view's context, matching the AdSize height in
        // AdmobController; width wraps the banner.
        RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dip2px(view.getContext(), 50));
        adsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        isBannerShown = true;
        // The listener removes itself on the first pre-draw, so bannerHeight is sampled once per
        // added view; returning false cancels that one draw pass.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                bannerHeight = view.getHeight();
                Log.i("Unity","addBannerView view.getHeight(): "+view.getHeight());
                Log.i("Unity","addBannerView view.getMeasuredHeight(): "+view.getMeasuredHeight());
                return false;
            }
        });
        getBannerContainer().addView(view, adsParams);
    }

    /**
     * Prefixed keys keep views and statuses apart in the shared registry, e.g. unit "abc" gives
     * "_banner_view_abc" and "_banner_status_abc".
     */
    private static String getBannerViewKey (String tag) {
        return "_banner_" + tag;
    }

    public static View getBannerView(String adId) {
        String key = getBannerViewKey("view_" + adId);
        return (View) registry.get(key);
    }

    public static void setBannerView(String adId, View view) {
        String key = getBannerViewKey("view_" + adId);
        registry.put(key, view);
    }

    public static void setBannerStatus(String adId, boolean status) {
        String key = getBannerViewKey("status_" + adId);
        registry.put(key, status);
    }

    public static boolean getBannerStatus(String adId) {
        String key = getBannerViewKey("status_" + adId);
        Object status = registry.get(key);
        // A unit with no recorded load has no entry and reads as false.
        if (status == null) {
            return false;
        }
        return (Boolean) status;
    }

    /**
     * Checks the view tree: true only if the container exists, is visible and has at least one
     * visible child; it never creates the container.
     */
    public static boolean isBannerShown() {
        String key = BANNER_CONTAINER_LARGE;
        ViewGroup container = (ViewGroup) registry.get(key);
        if (container == null) {
            return false;
        }
        if (container.getVisibility() != View.VISIBLE) {
            return false;
        }
        for (int i = 0; i < container.getChildCount(); i ++) {
            View v = container.getChildAt(i);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * The container fills the width and wraps its height, inside the root overlay fetched or
     * created first.
     */
    private static ViewGroup createView() {

        Activity act = GlobalHelper.getmCurrentActivity();
        ViewGroup vg = getRootView();
        RelativeLayout rl = new RelativeLayout(act);
        ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setLayoutParams(rlp);
        vg.addView(rl);
        return rl;
    }

    private static ViewGroup getRootView() {
        String key = CUSTOM_VIEW_CONTAINER;
        ViewGroup value = (ViewGroup) registry.get(key);
        if (value == null) {
            value = createRootView();
            registry.put(key, value);
        }
        return value;
    }

    private static ViewGroup createRootView() {
        Activity act = GlobalHelper.getmCurrentActivity();
        RelativeLayout rl = new RelativeLayout(act);
        ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay covers the existing content and stays tied to the activity current at first
        // use, because the registry keeps it afterwards.
        act.addContentView(rl, rlp);
        return rl;
    }

    private static Handler mHandler = null;

    public static void hideBanner() {
        Logger.e("HideBanner>>>>>");
        // The flag changes at once while the view change waits for the main thread, so callers can
        // read false before the container is hidden.
        getHandler().sendEmptyMessage(MSG_HIDE_BANNER);
        isBannerShown = false;
    }

    public static void ResumeBanner() {
        Logger.e("ResumeBanner: " + bannerHeight);
        getHandler().sendEmptyMessage(MSG_RESUME_BANNER);
        isBannerShown = true;
    }

    private static Handler getHandler() {
        if (mHandler != null) {
            return mHandler;
        }
        // Bound to the main looper so visibility changes run on the UI thread whatever thread
        // calls hideBanner or ResumeBanner.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case MSG_HIDE_BANNER:
                        ViewGroup container = getBannerContainer();
                        if (container == null) {
                            return;
                        } else if (container.getChildCount() == 0) {
                            return;
                        }
                        container.setVisibility(View.GONE);
                        break;
                    case MSG_RESUME_BANNER:
                        container = getBannerContainer();
                        if (container == null) {
                            return;
                        }
                        container.setVisibility(View.VISIBLE);
                        try {
                            // Re-reads the height from visible children; with several visible, the
                            // last one's height wins.
                            for (int i = 0; i < container.getChildCount(); i ++) {
                                View v = container.getChildAt(i);
                                if (v != null && v.getVisibility() == View.VISIBLE) {
                                    bannerHeight = v.getHeight();
                                    Logger.e("currentBannerHeight:" + bannerHeight);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
                // Runs after the switch and passes the message on to normal handling, which this
                // handler does not override.
                super.dispatchMessage(msg);
            }
        };
        return mHandler;
    }

    private static void doReplaceBanner() {
    }
}
