/*
 * Builds the folder where blends are saved: a PhotoBlender folder inside the pictures folder,
 * under the external storage root.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public final class ImageStorage {
    /**
     * The app's folder in the public pictures folder, where the blends are saved; under the
     * external storage root, as the FileProvider's external-path expects.
     */
    public static File outputDir() {
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/PhotoBlender");
    }
}
