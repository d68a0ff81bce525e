/*
 * Initializes the Mobile Ads SDK with the application instance held by App's companion.
 */
package unnamed;

import com.elveren.photoblender.photomixer.App;
import com.google.android.gms.ads.MobileAds;

/** Start-up work of the splash; it ignores a failure here. */
public final class StartupTasks {
    public static void run() {
        MobileAds.initialize(App.Companion.getInstance());
    }
}
