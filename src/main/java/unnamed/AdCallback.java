/*
 * Empty hooks; a subclass overrides only the ad events it needs.
 */
package unnamed;

/** What AdManager reports of its interstitial. */
public class AdCallback {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
