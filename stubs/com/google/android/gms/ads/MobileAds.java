/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain replacement of
 * the members the app calls so that its ad code runs. It shows no ads and decides nothing for the
 * app.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Nothing to set up without the real ads service. */
    public static void initialize(Context context) {
    }
}
