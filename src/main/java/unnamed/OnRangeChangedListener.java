/*
 * Callbacks from a RangeSeekBar: both values on each change, and the start and end of a drag on
 * the left or right thumb.
 */
package unnamed;

import com.elveren.photoblender.photomixer.lib.seekbar.RangeSeekBar;

/** What a RangeSeekBar reports while its thumb is dragged. */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
