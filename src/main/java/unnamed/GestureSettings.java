/*
 * Holds the gesture flags and sizes that a GestureImageView controller reads directly through
 * package access. Pan, zoom, rotation, bounds and overscroll start off and must be switched on.
 * Only the enabled flag starts on; reset turns it off and stopAnimation turns it back on. The
 * viewport size is written by the controller when the view's size changes.
 */
package unnamed;

import android.view.Gravity;

/** What a GestureImageView's controller lets the fingers do. */
public class GestureSettings {
    /**
     * OUTSIDE is the only fit.
     */
    public enum Fit {
        /** The image covers the view. */
        OUTSIDE
    }

    /**
     * The controller these settings belong to, used only by stopAnimation.
     */
    private final GestureImageView.Controller controller;
    /**
     * The controller's onTouch returns false at once while this is false.
     */
    boolean enabled = true;
    boolean panEnabled;
    boolean zoomEnabled;
    boolean rotationEnabled;
    boolean restrictBounds;
    boolean overscrollEnabled;
    Fit fitMethod = Fit.OUTSIDE;
    int gravity = Gravity.CENTER;
    /**
     * The settle animation's length in milliseconds.
     */
    private long animationDuration = 300L;
    /**
     * The overscroll distances are in view pixels, measured from the bounded position.
     */
    float overscrollX;
    float overscrollY;
    /**
     * Zero until the view is laid out; bounding and fitting do nothing while either size is 0.
     */
    int viewportWidth;
    int viewportHeight;

    GestureSettings(GestureImageView.Controller controller) {
        this.controller = controller;
    }

    /** The layer stops taking gestures: its touches go through to what lies below. */
    public void reset() {
        enabled = false;
    }

    /** Ends a running state animation; the layer takes gestures again. */
    public void stopAnimation() {
        // This stops the controller's animation and also turns gestures back on, undoing reset.
        controller.stopAnimation();
        enabled = true;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Flings are not built: the editor turns them off. */
    public void setFlingEnabled(boolean enabled) {
    }

    /** Double-tap zoom is not built: the editor turns it off. */
    public void setDoubleTapEnabled(boolean enabled) {
    }

    /** Brings the image back to cover the view after each gesture. */
    public void setRestrictBounds(boolean restrict) {
        restrictBounds = restrict;
    }

    /** Lets a drag pass the edge by the overscroll distance. */
    public void setOverscrollEnabled(boolean enabled) {
        overscrollEnabled = enabled;
    }

    public void setFitMethod(Fit fitMethod) {
        this.fitMethod = fitMethod;
    }

    /** Where the fitted image stands in the view. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setOverscroll(float x, float y) {
        overscrollX = x;
        overscrollY = y;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }
}
