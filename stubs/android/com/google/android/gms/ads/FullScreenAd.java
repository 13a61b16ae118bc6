// Stand-in for Admob (a plain ad service): the part that interstitial, rewarded and app-open ads
// share. A load succeeds for any named unit; a showing runs its callbacks in order at once.
package com.google.android.gms.ads;

public abstract class FullScreenAd {
    protected final String adUnitId;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <AdT extends FullScreenAd> void load(AdT ad, AdLoadCallback<AdT> callback) {
        System.out.println("[Admob] " + ad.getClass().getSimpleName() + " load " + ad.adUnitId);
        if (ad.adUnitId == null || ad.adUnitId.isEmpty()) {
            callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
        } else {
            callback.onAdLoaded(ad);
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Showed, impression, the reward where there is one, dismissed. */
    protected void present(Runnable reward) {
        System.out.println("[Admob] " + getClass().getSimpleName() + " shown " + adUnitId);
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (reward != null) {
            reward.run();
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
