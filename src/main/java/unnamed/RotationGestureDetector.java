package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Gesture detector when the rotate motions is made on screen
 */
public class RotationGestureDetector {


    /**
     * Listener when rotating motions occur
     */
    public interface RotationListener {
        /**
         * Rotation begins
         *
         * @param detector detector for rotation
         */
        boolean onRotationBegin(RotationGestureDetector detector);

        /**
         * Rotation end
         *
         * @param detector detector for rotation
         */
        void onRotationEnd(RotationGestureDetector detector);

        /**
         * Rotation changing
         *
         * @param detector detector for rotation
         */
        boolean onRotationChanging(RotationGestureDetector detector);
    }

    public float currentAngle;
    public float previousAngle;
    public float initialAngle;
    public float focusX;
    public float focusY;

    public final RotationListener listener;

    public boolean beginAccepted;
    public boolean inProgress;

    /**
     * Constructor
     *
     * @param context   Context of app
     * @param listener  Rotation Listener
     */
    public RotationGestureDetector(Context context, RotationListener listener) {
        this.listener = listener;
    }

    /**
     * Computes the angle of the line between the first two pointers
     *
     * @param event Motion event holding at least two pointers
     * @return angle between two points, in degrees
     */
    public final float computeAngle( MotionEvent event) {
        // Uses only pointers 0 and 1; the result lies between -180 and 180 degrees.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0)));
    }

    /**
     * Method to start rotation
     */
    public final void beginRotation() {
        // Starts only once the angle has moved at least 5 degrees from where the second finger
        // landed: initial 10 and current 14 waits, 15 starts.
        if (!inProgress && !(Math.abs(initialAngle - currentAngle) < 5f)) {
            inProgress = true;
            // The listener's answer decides whether changes and the end are reported for this
            // gesture.
            beginAccepted = listener.onRotationBegin(this);
        }
    }

    /**
     * Checks that a rotation is in progress, its begin was accepted and the listener accepts the change
     */
    public final boolean shouldRotate() {
        return inProgress && beginAccepted && listener.onRotationChanging(this);
    }

    /**
     * Finishes a rotation operation if currently in progress.
     */
    public final void finish() {
        if (!inProgress) {
            return;
        }
        inProgress = false;
        // onRotationEnd fires only for a gesture whose begin was accepted; repeated calls after
        // that do nothing.
        if (beginAccepted) {
            listener.onRotationEnd(this);
            beginAccepted = false;
        }
    }

    /**
     * Accepts MotionEvents and dispatches events to a {@link RotationListener} when appropriate.
     *
     * @param event The motion event being interpreted.
     */
    public boolean onTouchEvent( MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                finish();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the lifting finger, so 2 means going down to one
                // finger; with three or more the rotation continues.
                if (event.getPointerCount() != 2)
                    break;
                finish();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger landing resets the angles; a third finger does not.
                if (event.getPointerCount() == 2) {
                    currentAngle = computeAngle(event);
                    previousAngle = currentAngle;
                    initialAngle = currentAngle;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // After a rejected begin, moves are ignored until the gesture finishes.
                if (event.getPointerCount() < 2 || inProgress && !beginAccepted)
                    break;
                currentAngle = computeAngle(event);
                // The focus is the midpoint of the first two pointers.
                focusX = (event.getX(1) + event.getX(0)) * 0.5f;
                focusY = (event.getY(1) + event.getY(0)) * 0.5f;
                boolean wasInProgress = inProgress;
                beginRotation();
                // While started and accepted, previousAngle advances only when the listener
                // returns true, so a refused change carries its delta into the next event.
                if (!wasInProgress || shouldRotate()) {
                    previousAngle = currentAngle;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                finish();
                break;
        }
        // Every event is reported as consumed.
        return true;
    }

    /**
     * gets X position
     */
    public float getFocusX() {
        return focusX;
    }

    /**
     * gets Y position
     */
    public float getFocusY() {
        return focusY;
    }

    /**
     *  get angle change from last event
     */
    public float getRotationDelta() {
        // In degrees, measured from the last angle the listener accepted.
        return currentAngle - previousAngle;
    }
}
