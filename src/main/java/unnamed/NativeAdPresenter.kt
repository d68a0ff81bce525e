/*
 * Base activity for screens that show a native ad. It exposes the application as App and fills a
 * given ad view with the ad's headline before attaching the ad to it.
 */
package unnamed

import android.widget.TextView
import com.elveren.photoblender.photomixer.App
import com.elveren.photoblender.photomixer.R
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/** The base of the screens that show a native ad. */
open class NativeAdPresenter : BaseActivity() {
    val app: App
        get() = application as App

    /** Puts the ad's headline into the ad view (item_home_native_ad) and registers the ad with it. */
    fun bindNativeAd(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        val headline = adView.findViewById<TextView>(R.id.tvAdHeadline)
        headline.text = nativeAd.headline
        // Registers the headline TextView as the ad's headline asset before setNativeAd attaches
        // the ad to the view.
        adView.headlineView = headline
        adView.setNativeAd(nativeAd)
    }
}
