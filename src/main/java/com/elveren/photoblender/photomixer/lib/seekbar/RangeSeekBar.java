/*
 * A one-thumb slider view that draws its track and thumb and turns touches into a progress value
 * clamped to 0..MAX. Touch events go through moveTo to setProgress, which stores the clamped value
 * and redraws. On each drag step moveTo also reports the value to the listener. The start and stop
 * of a drag are reported around those steps. The track geometry comes from radius, trackStart and
 * trackWidth, so drawing and touch mapping use the same coordinates.
 */
package com.elveren.photoblender.photomixer.lib.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.OnRangeChangedListener;

/** A horizontal slider from 0 to 100 with one thumb, leftSeekBar. */
public class RangeSeekBar extends View {
    public static final float MAX = 100f;

    /** A thumb of the slider. */
    public static final class SeekBar {
        private float progress;

        public float getProgress() {
            return progress;
        }
    }

    /**
     * The only thumb; its progress is the slider's value, read through
     * getLeftSeekBar().getProgress().
     */
    private final SeekBar leftSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The line width is 4 dp, turned into pixels by the screen density.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    /** Moves the thumb without telling the listener. */
    public void setProgress(float value) {
        // Clamps to 0..MAX, so a touch past either end of the track pins the thumb there.
        leftSeekBar.progress = Math.max(0f, Math.min(MAX, value));
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float radius() {
        // The thumb's radius is a quarter of the view's height, so the thumb's diameter is half
        // the height.
        return getHeight() / 4f;
    }

    private float trackStart() {
        // The track starts one radius inside the left padding, so a thumb at 0 is drawn fully
        // inside the view.
        return getPaddingLeft() + radius();
    }

    private float trackWidth() {
        // Kept at least 1 because moveTo divides by it, which matters before layout when the width
        // is 0.
        return Math.max(1f, getWidth() - getPaddingRight() - radius() - trackStart());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // For example, with width 600, height 40 and no padding, radius is 10, the track runs from
        // 10 over 580, and progress 50 puts the thumb at x 300.
        float x = trackStart() + trackWidth() * leftSeekBar.progress / MAX;
        paint.setColor(0xFF90A4AE);
        // The part right of the thumb is drawn first, then the filled part from the track start to
        // the thumb.
        canvas.drawLine(x, y, trackStart() + trackWidth(), y, paint);
        paint.setColor(0xFF03A9F4);
        canvas.drawLine(trackStart(), y, x, y, paint);
        // The thumb turns blue while it is dragged.
        paint.setColor(isPressed() ? 0xFF03A9F4 : Color.WHITE);
        canvas.drawCircle(x, y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the gesture over while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                if (listener != null) listener.onStartTrackingTouch(this, true);
                moveTo(event.getX());
                // Returning true on the down event is what makes the view receive the move and up
                // events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final touch point is applied before the stop is reported, so the listener
                // sees the end value first.
                moveTo(event.getX());
                setPressed(false);
                if (listener != null) listener.onStopTrackingTouch(this, true);
                return true;
        }
        // Other actions, such as a second finger, are not taken.
        return false;
    }

    private void moveTo(float x) {
        // Maps the touch x onto the track; with the numbers above, x 300 gives (300 - 10) / 580 *
        // 100 = 50, and x 0 gives a negative value that setProgress clamps to 0.
        setProgress((x - trackStart()) / trackWidth() * MAX);
        // Reports the clamped progress, not the raw touch value, with MAX as the upper value.
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.progress, MAX, true);
    }
}
