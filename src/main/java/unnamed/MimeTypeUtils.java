/*
 * Guesses a MIME type from a path's file extension, using the JDK's name-based lookup.
 */
package unnamed;

import java.net.URLConnection;

public final class MimeTypeUtils {
    /** The MIME type from the file's extension, or null when it is not known. */
    public static String getMimeType(String path) {
        return URLConnection.guessContentTypeFromName(path);
    }
}
