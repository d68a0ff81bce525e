/*
 * Keeps one interstitial ad in a process-wide object. loadAd builds a new ad on the application
 * context and forwards its listener events to the given AdCallback. It then starts loading the ad.
 * isAdLoaded and showAd act on whichever ad was built last. release detaches the listener and
 * drops the ad.
 */
package unnamed

import com.elveren.photoblender.photomixer.App
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

/** The one interstitial of the app, built on the application context. */
object AdManager {
    private var interstitialAd: InterstitialAd? = null

    /**
     * False both when no ad exists and when the last ad has not finished loading.
     */
    fun isAdLoaded(): Boolean = interstitialAd?.isLoaded == true

    fun loadAd(callback: AdCallback) {
        // Built on the application instance rather than an activity, so the ad does not hold on to
        // a screen.
        val ad = InterstitialAd(App.getInstance())
        ad.setAdUnitId(AdConfig.getInterstitialAdUnitId())
        ad.setAdListener(object : AdListener() {
            override fun onAdLoaded() = callback.onAdLoaded()
            override fun onAdFailedToLoad(errorCode: Int) = callback.onAdFailedToLoad(errorCode)
            override fun onAdClosed() = callback.onAdClosed()
        })
        // Stored before loading starts, so isAdLoaded and showAd refer to this ad from now on; the
        // previous ad is replaced.
        interstitialAd = ad
        ad.loadAd(AdConfig.getAdRequest())
    }

    fun showAd() {
        // Does nothing when no ad has been built or it was released.
        interstitialAd?.show()
    }

    fun release() {
        // With the listener removed, the callback given to loadAd is no longer reached through
        // this ad.
        interstitialAd?.setAdListener(null)
        interstitialAd = null
    }
}
