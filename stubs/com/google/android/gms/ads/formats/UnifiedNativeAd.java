/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain replacement of
 * the members the app calls so that its ad code runs. It shows no ads and decides nothing for the
 * app.
 */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    private final String headline;

    /**
     * The SDK's class is abstract; this one is built directly.
     */
    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
