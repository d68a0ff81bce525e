/*
 * Gates an action behind the storage permissions. When all of them are held the block runs at
 * once; otherwise a request goes out under REQUEST_CODE and the block does not run.
 */
package unnamed;

import android.app.Activity;

public final class PermissionChecker {
    public static final int REQUEST_CODE = 458;

    /** Runs the block when the storage permissions are granted, else asks for them. */
    public static void check(Activity activity, Runnable block) {
        if (PermissionUtils.hasPermissions(activity)) {
            block.run();
        } else {
            PermissionUtils.requestPermissions(activity, REQUEST_CODE, PermissionUtils.STORAGE_PERMISSIONS);
        }
    }
}
