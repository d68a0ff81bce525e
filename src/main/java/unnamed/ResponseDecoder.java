/*
 * Turns raw response bytes into a string, always reading them as UTF-8.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ResponseDecoder {
    /** The response body as text. */
    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
