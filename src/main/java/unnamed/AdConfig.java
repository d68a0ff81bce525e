/*
 * Holds the ad unit ids in static fields, so every caller reads the same current values.
 * fetchRemoteConfig asks AdRemoteConfig for a map and replaces each id only when the map has a
 * non-empty value for its key. Otherwise the id it held before stays. Ads load with whatever ids
 * are set at the time, so a fetch only affects loads that start after it.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;

import java.util.Map;

/** The ad unit ids, defaults until the ads' remote configuration gives current ones. */
public final class AdConfig {
    private static String homeAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    private static String shareAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    private static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";

    public static String getHomeAdUnitId() {
        return homeAdUnitId;
    }

    public static String getShareAdUnitId() {
        return shareAdUnitId;
    }

    public static String getInterstitialAdUnitId() {
        return interstitialAdUnitId;
    }

    /** The request that the ad loads take. */
    public static AdRequest getAdRequest() {
        // A new request is built on each call, with no extra targeting.
        return new AdRequest.Builder().build();
    }

    public static void fetchRemoteConfig() {
        Map<String, String> values = AdRemoteConfig.fetch();
        // The keys are "home", "share" and "interstitial"; a missing or empty entry keeps the
        // current id.
        homeAdUnitId = valueOr(values, "home", homeAdUnitId);
        shareAdUnitId = valueOr(values, "share", shareAdUnitId);
        interstitialAdUnitId = valueOr(values, "interstitial", interstitialAdUnitId);
    }

    private static String valueOr(Map<String, String> values, String key, String current) {
        String value = values.get(key);
        // For example, a map with "home" set to "" leaves homeAdUnitId unchanged, while any
        // non-empty string replaces it.
        return value == null || value.isEmpty() ? current : value;
    }
}
