/*
 * Static helpers that start activities from intents and show short messages. startIntent turns a
 * missing handler into a toast rather than an exception, and rateApp builds its store link on top
 * of it.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AppActions {
    /** Starts the intent, or says so when no app can take it. */
    public static void startIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "No app can open this.");
        }
    }

    /** Opens this app's page in the store. */
    public static void rateApp(Activity activity) {
        // Uses the market scheme with this package's name; without a store app, startIntent shows
        // its message.
        startIntent(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void showToast(Context context, String text) {
        ToastUtils.show(context, text);
    }
}
