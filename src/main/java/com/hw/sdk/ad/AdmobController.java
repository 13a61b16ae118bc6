/*
 * Connects the bidding layer to AdMob: doInitSDK starts MobileAds, loadAd picks a loader by
 * item.type, and showAd later shows what was loaded. Interstitial and rewarded ads are kept in the
 * cache under item.appUnit between load and show, so showAd for these types needs an earlier
 * successful loadAd. The cache entry is cleared once the ad shows, fails or closes, and a later
 * showAd then reports "cache error". Banners are stored in BannerManager instead. App-open ads are
 * shown as soon as they load, so showAd has no case for them.
 */
package com.hw.sdk.ad;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.hw.sdk.utils.GlobalHelper;
import com.hw.sdk.utils.Logger;
import com.hw.sdk.utils.Sysgetter;

public class AdmobController extends BaseBid {

    /**
     * Created eagerly when the class loads and returned by getInstance.
     */
    private static AdmobController _instance = new AdmobController();

    public AdmobController() {
    }

    public static AdmobController getInstance() {
        return _instance;
    }

    @Override
    public void doInitSDK(String appID, String appKey, String ads) {
        Logger.i("admob doInitSDK:");
        // An appID equal to the empty string reports failure at once and skips initialization;
        // null does not match and goes on to initialize.
        if ("".equals(appID)){
            sendInitResult(false);
            return;
        }
        // Consent status is set to PERSONALIZED on the current activity before initialization
        // starts.
        ConsentInformation consentInformation = ConsentInformation.getInstance(GlobalHelper.getmCurrentActivity());
        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
        // Success is reported from the completion callback whatever the per-adapter states in
        // initializationStatus, so sendInitResult(true) arrives asynchronously after this method
        // returns.
        MobileAds.initialize(GlobalHelper.getmCurrentActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Logger.i("onInitializationComplete:");
                sendInitResult(true);
            }
        });
    }

    /**
     * Each load gets a fresh default request with no extras or targeting.
     */
    private AdRequest getRequest(){
        return new AdRequest.Builder().build();
    }

    @Override
    public void loadAd(BiddingItem item) {
        Logger.i("loadAd 222:" + item.type);
        // Types other than these four fall through silently: nothing is loaded and no load result
        // is sent.
        switch (item.type){
            case AD:
                createAd(item);
                break;
            case Video:
                createVideo(item);
                break;
            case Banner:
                createBanner(item);
                break;
            case OpenAD:
                loadOpen(item);
                break;
        }
    }

    private void loadOpen(BiddingItem item) {
        Logger.i("loadOPen:");
        // Orientation follows Sysgetter.isLandScape() at load time; the loaded ad is never cached,
        // so showAd cannot show it later.
        AppOpenAd.load(getActivity(), item.appUnit, getRequest(),Sysgetter.isLandScape()?AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE:AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Logger.i("onAdLoaded:");
                // The ad is shown straight away, and display and play success are reported right
                // after show() is called rather than from full-screen callbacks, since none is set
                // on this ad.
                sendLoadResult(true, 1, "", item);
                ad.show(getActivity());
                sendDisplayEvent(item);
                sendPlayResult(true,"",item);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failures pass the SDK error code with an empty message; only the log line
                // carries the message.
                sendLoadResult(false, loadAdError.getCode(), "", item);
                Logger.i("onAdFailedToLoad:"+loadAdError.getCode()+","+loadAdError.getMessage());
            }
        });
    }

    private void createBanner(BiddingItem item) {
        Logger.i("createBanner ="+item.appUnit);
        // The view is built on the current activity but not attached to any layout here;
        // showBanner attaches it.
        AdView adView = new AdView(getActivity());
        adView.setAdUnitId(item.appUnit);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.i("admob banner load failed error code is " + loadAdError.getCode());
                sendLoadResult(false, loadAdError.getCode(), "", item);
                // The status stored in BannerManager records only the latest load outcome for this
                // unit, true from onAdLoaded and false here.
                BannerManager.setBannerStatus(item.appUnit,false);
            }

            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                sendLoadResult(true, 1, "", item);
                BannerManager.setBannerStatus(item.appUnit,true);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdImpression() {

            }
        });
        // FULL_WIDTH makes the banner span the available width at a fixed height of 50, matching
        // the 50 used for the layout height in BannerManager.addBannerView.
        AdSize cusSize = new AdSize(AdSize.FULL_WIDTH, 50);
        adView.setAdSize(cusSize);
        adView.loadAd(getRequest());
        // Registered before the asynchronous load finishes, so showBanner can find the view
        // immediately after calling this method.
        BannerManager.setBannerView(item.appUnit,adView);
    }

    private void createVideo(final BiddingItem item) {
        Logger.i("createVideo:");
        RewardedAd.load(getActivity(), item.appUnit, getRequest(), new RewardedAdLoadCallback(){
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Cached under item.appUnit for showVideo, which attaches its callbacks only at
                // show time.
                setCache(item.appUnit, rewardedAd);
                sendLoadResult(true, 1, "", item);
                super.onAdLoaded(rewardedAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Unlike app-open and banner failures, the SDK message is passed along with the
                // code.
                sendLoadResult(false, loadAdError.getCode(), loadAdError.getMessage(), item);
            }
        });
    }

    private void createAd(final BiddingItem item) {

        Logger.i("createAd 1111:" + item.type);
        InterstitialAd.load(getActivity(), item.appUnit, getRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The callback is attached before caching so it is already in place whenever
                // showScreenAd later calls show().
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdClicked() {
                        sendAdClicked(item);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // A dismissal counts as a successful play; the play result is sent before
                        // the close event.
                        super.onAdDismissedFullScreenContent();
                        sendPlayResult(true, "", item);
                        setCache(item.appUnit, null);
                        sendCloseEvent(item);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // The reason joins code with an underscore, e.g. code 3 gives "fail_3",
                        // whereas rewarded failures use a colon ("fail:3").
                        sendPlayResult(false, "fail_"+adError.getCode(), item);
                        setCache(item.appUnit, null);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        sendDisplayEvent(item);
                        // Cleared as soon as the ad shows, so a second showAd for this unit
                        // reports "cache error".
                        setCache(item.appUnit, null);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
                setCache(item.appUnit, interstitialAd);
                sendLoadResult(true, 1, "", item);
                super.onAdLoaded(interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                sendLoadResult(false, loadAdError.getCode(), loadAdError.getMessage(), item);
            }
        });
    }

    @Override
    public void showAd(BiddingItem item) {

        // OpenAD and any other type do nothing here; app-open ads are shown from loadOpen's
        // callback.
        switch (item.type){
            case AD:
                showScreenAd(item);
                break;
            case Video:
                showVideo(item);
                break;
            case Banner:
                showBanner(item);
                break;
        }
    }

    private void showBanner(BiddingItem item) {
        Logger.i(" 广告请求播放Admob Banner["+item.appUnit + "] "+item.bottom);
        resetBanner(ChannelType.admob);
        AdView adView = (AdView) BannerManager.getBannerView(item.appUnit);
        // createBanner registers its view synchronously, so the second lookup returns it even
        // though its ad is still loading.
        if (adView == null) {
            createBanner(item);
            adView = (AdView) BannerManager.getBannerView(item.appUnit);
        }
        // Attaching only when the view has no parent avoids adding it twice; Android throws if a
        // view that already has a parent is added to another.
        if (adView.getParent() == null) {
            BannerManager.addBannerView(adView,item);
            adView.requestFocus();
        }
        // Set whether or not the ad has loaded; BannerManager.getBannerStatus holds the load
        // outcome.
        BannerManager.isBannerShown = true;
        configBanner(item);
    }

    private void showScreenAd(BiddingItem item) {

        // A miss, including after the cached ad has already shown, reports "cache error" and shows
        // nothing.
        InterstitialAd interstitialAd = (InterstitialAd) getCache(item.appUnit);
        if (interstitialAd == null){
            sendPlayResult(false, "cache error", item);
            return;
        }
        interstitialAd.show(getActivity());
    }

    private void showVideo(final BiddingItem item) {

        // "r_" + unit records whether the user earned the reward during this showing
        setCache("r_"+item.appUnit, false);
        // Resetting the flag before the lookup keeps a true from an earlier showing from
        // suppressing "skip".
        RewardedAd rewardedAd = (RewardedAd) getCache(item.appUnit);
        if (rewardedAd == null){
            sendPlayResult(false, "cache error", item);
            return;
        }
        // Callbacks are set here on each showing because createVideo cached the ad without any.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        Logger.i("onRewardedAdFailedToShow:" + adError.getCode());
                        sendPlayResult(false, "fail:"+adError.getCode(), item);
                        // Clearing the entry means a retry must load the ad again.
                        setCache(item.appUnit, null);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        sendDisplayEvent(item);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Logger.i("onRewardedAdClosed");
                // When the reward was earned, success was already sent from onUserEarnedReward, so
                // only an unrewarded close reports "skip"; the close event goes out either way.
                // Example: the user closes early, the flag stays false, so "skip" then close are
                // sent.
                boolean success = (boolean) getCache("r_"+item.appUnit, false);
                if (!success){
                    sendPlayResult(false,"skip",item);
                }
                sendCloseEvent(item);
                setCache(item.appUnit, null);
            }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        sendAdClicked(item);
                    }
                });
        // The reward callback sets the flag the dismiss callback reads, and play success is
        // reported here rather than on dismissal.
        rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Logger.i("onUserEarnedReward:" + rewardItem.getAmount());
                setCache("r_"+item.appUnit, true);
                sendPlayResult(true, "", item);
            }
        });
    }

    @Override
    public boolean hasType(PushType type) {

        // Exactly the four types loadAd handles return true; any other value returns false.
        switch (type){
            case AD:
            case Video:
            case Banner:
            case OpenAD:
                return true;
        }
        return false;
    }
}
