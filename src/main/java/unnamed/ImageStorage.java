package unnamed;

import android.os.Environment;

import java.io.File;

public final class ImageStorage {
    /** The app's folder in the public pictures folder, where the blends are saved. */
    public static File outputDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoBlender");
    }
}
