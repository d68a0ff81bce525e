/*
 * Checks and requests the two external storage permissions. hasPermissions is true only when every
 * entry of STORAGE_PERMISSIONS is granted.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    /** The storage permissions that the splash asks for. */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static boolean hasPermissions(Context context) {
        for (String permission : STORAGE_PERMISSIONS) {
            // The first missing permission settles the answer, so holding read access alone still
            // yields false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        // The request is asynchronous: the answer reaches the activity's permission-result
        // callback, tagged with this request code.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
