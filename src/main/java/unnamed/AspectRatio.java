/*
 * An immutable width-to-height pair with an optional display name. The label falls back to
 * "width:height" when no name is given.
 */
package unnamed;

/** A canvas ratio, width to height; the name, when given, is its label. */
public final class AspectRatio {
    private final int width;
    private final int height;
    private final String name;

    public AspectRatio(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public float getWidth() {
        // Returned as float, so callers can divide width by height without integer truncation.
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getLabel() {
        // For example, (16, 9, null) and (16, 9, "") both give "16:9", while (1, 1, "Square")
        // gives "Square".
        return name == null || name.isEmpty() ? width + ":" + height : name;
    }
}
