/*
 * Stand-in for the ads service's remote configuration of ad unit ids, which can't be reached
 * here: it holds no values, so the app keeps its defaults.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class AdRemoteConfig {
    /** The ad unit ids the service holds, by AdConfig's keys. */
    public static Map<String, String> fetch() {
        return Collections.emptyMap();
    }
}
