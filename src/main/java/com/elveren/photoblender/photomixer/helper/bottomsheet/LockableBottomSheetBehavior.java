package com.elveren.photoblender.photomixer.helper.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * With enabled false every overridden touch and nested scroll hook is skipped: boolean hooks
 * report false, void hooks do nothing.
 */
public final class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    // When false, touch and nested scroll events are not handed to the bottom sheet
    public boolean enabled = true;

    public LockableBottomSheetBehavior() {
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean a(CoordinatorLayout coordinatorLayout, V child, MotionEvent event) {
        // The && short-circuits, so super is not even called while disabled.
        return this.enabled && super.a(coordinatorLayout, child, event);
    }

    @Override
    public boolean b(CoordinatorLayout coordinatorLayout, V child, MotionEvent event) {
        return this.enabled && super.b(coordinatorLayout, child, event);
    }

    @Override
    public void a(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        // While disabled, consumed is left untouched, so the sheet claims none of dx or dy.
        if (this.enabled) {
            super.a(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean b(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        // Returning false declines the nested scroll, so its later pre-scroll, fling and stop
        // calls normally do not reach this behavior.
        return this.enabled && super.b(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void a(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        if (this.enabled) {
            super.a(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public boolean a(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return this.enabled && super.a(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
