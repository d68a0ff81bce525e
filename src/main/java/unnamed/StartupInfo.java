/*
 * Looks up the splash's message view in the given activity; findViewById yields null if that
 * activity's layout lacks the id.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.elveren.photoblender.photomixer.R;

public final class StartupInfo {
    /** The splash's message view: empty unless something sets a message. */
    public static TextView get(Activity activity) {
        return activity.findViewById(R.id.tvStartupInfo);
    }
}
