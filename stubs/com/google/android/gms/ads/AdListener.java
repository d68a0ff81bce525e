/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain replacement of
 * the members the app calls so that its ad code runs. It shows no ads and decides nothing for the
 * app.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
