/*
 * A mutable image transform with zoom, rotation in degrees and a top-left position in view pixels.
 * The methods change it in place. zoomBy and rotateBy also move x and y, so a chosen view point
 * stays where it is. toMatrix turns the four values into the matrix that the image view draws
 * with. copy gives an independent state, which the controller uses to keep start and end values
 * while the live one changes.
 */
package unnamed;

import android.graphics.Matrix;

/**
 * Where a gesture layer's image stands: the image is zoomed, then turned by rotation degrees,
 * then its top-left corner moved to (x, y) in the view.
 */
public class GestureState {
    private float x;
    private float y;
    /**
     * Zoom starts at 1, so a new state maps the image unchanged, with its top-left at (0, 0).
     */
    private float zoom = 1f;
    private float rotation;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZoom() {
        return zoom;
    }

    public float getRotation() {
        return rotation;
    }

    public void set(float x, float y, float zoom, float rotation) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
        this.rotation = rotation;
    }

    public void set(GestureState other) {
        set(other.x, other.y, other.zoom, other.rotation);
    }

    public GestureState copy() {
        GestureState copy = new GestureState();
        copy.set(this);
        return copy;
    }

    public void translateBy(float dx, float dy) {
        x += dx;
        y += dy;
    }

    /** Zooms by factor, keeping the view point (pivotX, pivotY) in place. */
    public void zoomBy(float factor, float pivotX, float pivotY) {
        // For example, x 100, pivot 500 and factor 2 give 500 + (100 - 500) * 2 = -300, so the
        // image point that was under the pivot stays there while zoom doubles.
        x = pivotX + (x - pivotX) * factor;
        y = pivotY + (y - pivotY) * factor;
        zoom *= factor;
    }

    /** Turns by angle degrees around the view point (pivotX, pivotY). */
    public void rotateBy(float angle, float pivotX, float pivotY) {
        double radians = Math.toRadians(angle);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float dx = x - pivotX;
        float dy = y - pivotY;
        // The top-left corner is turned around the pivot by the standard rotation, so the point
        // under the pivot stays fixed.
        x = pivotX + dx * cos - dy * sin;
        y = pivotY + dx * sin + dy * cos;
        rotation += angle;
    }

    public void setRotation(float angle, float pivotX, float pivotY) {
        // Turns by the difference from the current rotation; for example, from 30 to 90 this is
        // rotateBy(60).
        rotateBy(angle - rotation, pivotX, pivotY);
    }

    /** The image-to-view matrix. */
    public Matrix toMatrix() {
        Matrix matrix = new Matrix();
        // Scaling, then rotating about the origin, then translating means rotation turns the image
        // about its own top-left corner, and (x, y) is where that corner lands in the view.
        matrix.setScale(zoom, zoom);
        matrix.postRotate(rotation);
        matrix.postTranslate(x, y);
        return matrix;
    }
}
