/*
 * Small static helpers for activities: making the window full screen and starting another screen,
 * optionally closing the current one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

public final class ActivityUtils {
    /** Full screen, as the splash shows; call before setContentView. */
    public static void setupWindow(Activity activity) {
        // The second argument is the mask, so only the full-screen flag is changed and other
        // window flags stay as they are.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void startActivity(Activity activity, Class<? extends Activity> activityClass, boolean finishCurrent) {
        activity.startActivity(new Intent(activity, activityClass));
        if (finishCurrent) {
            // Finishing after the start removes the current screen from the back stack, so Back
            // does not return to it.
            activity.finish();
        }
    }
}
