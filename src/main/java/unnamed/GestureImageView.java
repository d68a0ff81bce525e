/*
 * An ImageView whose image matrix is driven by a nested controller that turns pan, pinch and
 * two-finger rotation into a GestureState. Touches go to the controller, which feeds three
 * detectors. Their callbacks change the shared state and apply it as the view's matrix at once.
 * When the gesture ends, restricted computes the nearest state in which the image covers the view,
 * and animateTo moves there. Size and image changes refit or re-bound the state. Everything works
 * in view pixels, with the state's x and y as the image's top-left corner.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An image that the fingers move, zoom and turn, through its controller. */
public class GestureImageView extends ImageView {
    private final Controller controller;

    public GestureImageView(Context context) {
        super(context);
        controller = new Controller(this);
        // The matrix scale type is what makes setImageMatrix take effect.
        setScaleType(ScaleType.MATRIX);
    }

    public Controller getController() {
        return controller;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size refits the image, so any previous pan, zoom or rotation is lost.
        controller.onViewportChanged(w, h);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can call setImageDrawable before controller is assigned, so
        // the null check is needed.
        if (controller != null) {
            controller.onImageChanged(drawable);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return controller.onTouch(event);
    }

    /** Turns touch into the image's matrix: pan, pinch zoom and two-finger rotation. */
    public static class Controller extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener, RotationGestureDetector.RotationListener {
        private final GestureImageView view;
        /**
         * The settings keep a reference back to the controller, so their stopAnimation can stop
         * this controller's animation.
         */
        private final GestureSettings settings = new GestureSettings(this);
        private final StateController stateController = new StateController();
        /**
         * The one live state: gestures, animations and apply all read and write this object.
         */
        private final GestureState state = new GestureState();
        private final GestureDetector gestureDetector;
        private final ScaleGestureDetector scaleDetector;
        private final RotationGestureDetector rotationDetector;
        /**
         * The running settle animation, or null when none is running.
         */
        private ValueAnimator animator;
        /**
         * The zoom pivot used by restricted; onViewportChanged sets it to the view's centre.
         */
        private float pivotX;
        private float pivotY;
        /**
         * The drawable's intrinsic size in image pixels, 0 when there is none.
         */
        private int imageWidth;
        private int imageHeight;

        Controller(GestureImageView view) {
            this.view = view;
            Context context = view.getContext();
            gestureDetector = new GestureDetector(context, this);
            scaleDetector = new ScaleGestureDetector(context, this);
            rotationDetector = new RotationGestureDetector(context, this);
        }

        public GestureSettings getSettings() {
            return settings;
        }

        public StateController getStateController() {
            return stateController;
        }

        /** The point that stays in place when the image is zoomed back to cover the view. */
        public void setPivot(float x, float y) {
            pivotX = x;
            pivotY = y;
        }

        /** Takes the state, then brings the image back within bounds, animated. */
        public void setState(GestureState newState) {
            // The new state is set at once, then animated to its bounded form; if it already
            // covers the view, animateTo returns without animating.
            stateController.setState(newState);
            animateTo(restricted(state));
        }

        /** Reads and sets the state as it is. */
        public class StateController {
            /** A copy of the current state. */
            public GestureState getState() {
                // Returns a copy, so callers cannot change the live state without going through
                // setState.
                return state.copy();
            }

            public void setState(GestureState newState) {
                // Stops a running animation first, or its next frame would overwrite the state
                // just set.
                stopAnimation();
                state.set(newState);
                apply();
            }
        }

        void stopAnimation() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        void onViewportChanged(int width, int height) {
            settings.viewportWidth = width;
            settings.viewportHeight = height;
            // The pivot moves to the new centre before the refit.
            setPivot(width / 2f, height / 2f);
            resetState();
        }

        /** The first image is fitted; a later one keeps the state, within bounds. */
        void onImageChanged(Drawable drawable) {
            // Reads whether an image was there before the sizes change. For example, the first
            // drawable of 1000 by 800 is fitted by resetState, while a second one keeps the
            // current state, moved back within bounds.
            boolean hadImage = hasImage();
            // A null drawable, or one with no intrinsic size, leaves 0, so hasImage turns false
            // and the next image is treated as the first.
            imageWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
            imageHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
            if (!hadImage) {
                resetState();
            } else if (hasImage()) {
                // Applied at once, not animated, so a new image never shows out of bounds.
                state.set(restricted(state));
                apply();
            }
        }

        private boolean hasImage() {
            return imageWidth > 0 && imageHeight > 0;
        }

        /** Fits the image to cover the view, placed by the gravity. */
        private void resetState() {
            int width = settings.viewportWidth;
            int height = settings.viewportHeight;
            // Without an image or a laid-out view there is nothing to fit; onViewportChanged and
            // onImageChanged call this again later.
            if (!hasImage() || width == 0 || height == 0) return;
            stopAnimation();
            // The larger of the two scale factors makes the image cover the view. For example, a
            // 1000 by 1000 image in a 1080 by 1920 view gives max(1.08, 1.92) = 1.92.
            float zoom = Math.max((float) width / imageWidth, (float) height / imageHeight);
            Rect placed = new Rect();
            // Gravity places the 1920 by 1920 scaled image in the view; with CENTER that gives
            // left (1080 - 1920) / 2 = -420 and top 0, so the state becomes (-420, 0, 1.92, 0).
            Gravity.apply(settings.gravity, Math.round(imageWidth * zoom), Math.round(imageHeight * zoom),
                    new Rect(0, 0, width, height), placed);
            state.set(placed.left, placed.top, zoom, 0f);
            apply();
        }

        private void apply() {
            view.setImageMatrix(state.toMatrix());
        }

        /**
         * The nearest state whose image covers the view: zoomed up around the pivot if it is too
         * small, then moved so that the view's box, turned into the image, lies inside the image.
         */
        GestureState restricted(GestureState from) {
            // The input is never changed, and the early return still hands back a separate copy.
            GestureState result = from.copy();
            float width = settings.viewportWidth;
            float height = settings.viewportHeight;
            if (!settings.restrictBounds || !hasImage() || width == 0 || height == 0) return result;
            float[] box = box(from.getRotation());
            // The smallest zoom at which the image is as large as the turned box; with rotation 0
            // and the numbers above this is 1.92.
            float minZoom = Math.max(box[0] / imageWidth, box[1] / imageHeight);
            if (result.getZoom() < minZoom) {
                // Zooming by the ratio around the pivot brings zoom exactly to minZoom while the
                // pivot point stays in place.
                result.zoomBy(minZoom / result.getZoom(), pivotX, pivotY);
            }
            float zoom = result.getZoom();
            Matrix matrix = result.toMatrix();
            Matrix inverse = new Matrix();
            // The inverse maps view points into image pixels, where the bounds are simple ranges.
            matrix.invert(inverse);
            float[] centre = {width / 2f, height / 2f};
            inverse.mapPoints(centre);
            // Half the box in image pixels must fit on each side of the centre. At zoom 1.92 with
            // a 1080-wide box that half is 281.25, so the centre's x is clamped to 281.25..718.75
            // of the 1000-wide image.
            centre[0] = clamp(centre[0], box[0] / zoom / 2f, imageWidth - box[0] / zoom / 2f);
            // minZoom makes the box no larger than the image, so each range's minimum never
            // exceeds its maximum.
            centre[1] = clamp(centre[1], box[1] / zoom / 2f, imageHeight - box[1] / zoom / 2f);
            // The clamped point goes back to view pixels, with the same matrix, before the shift
            // is measured.
            matrix.mapPoints(centre);
            // Shifting the state moves the clamped image point to the view's centre.
            result.translateBy(width / 2f - centre[0], height / 2f - centre[1]);
            return result;
        }

        /** The width and height of the view's box turned by rotation degrees. */
        private float[] box(float rotation) {
            double radians = Math.toRadians(rotation);
            // Absolute values make the box's size positive for any angle; at 90 degrees the width
            // and height swap.
            float cos = Math.abs((float) Math.cos(radians));
            float sin = Math.abs((float) Math.sin(radians));
            int width = settings.viewportWidth;
            int height = settings.viewportHeight;
            return new float[]{width * cos + height * sin, width * sin + height * cos};
        }

        private static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }

        private void animateTo(GestureState end) {
            stopAnimation();
            GestureState start = state.copy();
            // When nothing would change, no animator is made and animator stays null.
            if (start.getX() == end.getX() && start.getY() == end.getY() && start.getZoom() == end.getZoom()
                    && start.getRotation() == end.getRotation()) return;
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(settings.getAnimationDuration());
            animator.addUpdateListener(animation -> {
                float f = animation.getAnimatedFraction();
                // Each frame blends every field linearly from the start to the end copy, both
                // fixed at the start, and applies the result.
                state.set(start.getX() + (end.getX() - start.getX()) * f, start.getY() + (end.getY() - start.getY()) * f,
                        start.getZoom() + (end.getZoom() - start.getZoom()) * f,
                        start.getRotation() + (end.getRotation() - start.getRotation()) * f);
                apply();
            });
            animator.start();
        }

        /** Not taken while the layer takes no gestures: the touch goes through to the layer below. */
        boolean onTouch(MotionEvent event) {
            // Returning false leaves the event unconsumed, so the view gets no more of this
            // gesture.
            if (!settings.enabled) return false;
            int action = event.getActionMasked();
            // A new touch stops the settle animation, so the fingers take over from wherever the
            // image stands.
            if (action == MotionEvent.ACTION_DOWN) stopAnimation();
            // Every event goes to all three detectors, so pan, zoom and rotation can happen in the
            // same gesture.
            gestureDetector.onTouchEvent(event);
            scaleDetector.onTouchEvent(event);
            rotationDetector.onTouchEvent(event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Only after the last finger lifts or the gesture is cancelled does the image
                // settle back within bounds.
                animateTo(restricted(state));
            }
            // Consuming every event keeps the move and up events coming to this view.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!settings.panEnabled) return false;
            // GestureDetector gives the distance from the newer point back to the older one, so it
            // is negated to follow the finger.
            state.translateBy(-distanceX, -distanceY);
            GestureState bounded = restricted(state);
            // While dragging, the image may pass the edge by the overscroll distance at most.
            if (settings.restrictBounds && bounded.getZoom() == state.getZoom()) {
                float overX = settings.overscrollEnabled ? settings.overscrollX : 0f;
                float overY = settings.overscrollEnabled ? settings.overscrollY : 0f;
                // For example, with overscrollX 50, a bounded x of -420 and a dragged x of -300, x
                // is pulled back to -370; with overscroll off, it snaps to -420.
                state.translateBy(clamp(state.getX(), bounded.getX() - overX, bounded.getX() + overX) - state.getX(),
                        clamp(state.getY(), bounded.getY() - overY, bounded.getY() + overY) - state.getY());
            }
            apply();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!settings.zoomEnabled) return false;
            // The scale factor is relative to the previous scale event, so the zooms add up over
            // the pinch around the moving focus.
            state.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            apply();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning false makes the detector ignore the pinch, so no onScale calls follow.
            return settings.zoomEnabled;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        @Override
        public boolean onRotationBegin(RotationGestureDetector detector) {
            // Whether a rotation gesture is taken at all depends on this setting.
            return settings.rotationEnabled;
        }

        @Override
        public boolean onRotationChanging(RotationGestureDetector detector) {
            // The detector's delta is applied around its focus point, just as zoom is applied
            // around the pinch focus.
            state.rotateBy(detector.getRotationDelta(), detector.getFocusX(), detector.getFocusY());
            apply();
            return true;
        }

        @Override
        public void onRotationEnd(RotationGestureDetector detector) {
        }
    }
}
