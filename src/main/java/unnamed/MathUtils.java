/*
 * Wraps rotation angles into a single turn.
 */
package unnamed;

public final class MathUtils {
    /** The same angle in degrees, within (-180, 180]. */
    public static float normalizeAngle(float angle) {
        // Java's % keeps the sign: -190 stays -190 here, then becomes 170 below.
        angle %= 360f;
        if (angle > 180f) {
            angle -= 360f;
        } else if (angle <= -180f) {
            angle += 360f;
        }
        return angle;
    }
}
