/*
 * Asks the platform media scanner to index one file by its absolute path, with no MIME type and no
 * completion callback.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public final class MediaScanner {
    /** Adds the file to the media store. */
    public static void scan(File file, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
