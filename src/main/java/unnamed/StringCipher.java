/*
 * Returns the text exactly as given; the key is never read.
 */
package unnamed;

public final class StringCipher {
    /**
     * The home data's address is kept hidden on purpose, and no working decoder is written for it:
     * the text is handed back as given, so the fetch that uses it fails quietly.
     */
    public static String decode(String text, int key) {
        return text;
    }
}
