/*
 * Makes a bottom sheet that can be locked: the public enabled flag gates the listed touch and
 * nested-scroll callbacks of BottomSheetBehavior. While enabled is true, each override passes
 * straight to super. While it is false, the boolean callbacks return false without calling super
 * and the void ones do nothing, so the sheet neither intercepts drags nor reacts to scrolling
 * content. The flag is read on each event, so it can be switched at any time.
 */
package com.elveren.photoblender.photomixer.helper.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    // When false, touch and nested scroll events are not handed to the bottom sheet
    public boolean enabled = true;

    public LockableBottomSheetBehavior() {
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V child, MotionEvent event) {
        // The && skips super when disabled, so the behavior never sees the event and never claims
        // the gesture.
        return this.enabled && super.onInterceptTouchEvent(coordinatorLayout, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, V child, MotionEvent event) {
        return this.enabled && super.onTouchEvent(coordinatorLayout, child, event);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        if (this.enabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        // Returning false tells CoordinatorLayout that this behavior declines the nested scroll,
        // so it gets no further nested-scroll calls for that gesture.
        return this.enabled && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        if (this.enabled) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        // False leaves the fling unconsumed, so the scrolling child handles it instead of the
        // sheet.
        return this.enabled && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
