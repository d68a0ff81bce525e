/*
 * Sizes a FrameLayout to a fixed width-to-height ratio. Each constructor reads widthRatio and
 * heightRatio from the AspectRatioLayout styleable through readAttributes, and setRatio can
 * replace both later. In onMeasure, whichever side is measured EXACTLY determines the other side
 * through the ratio, and children are then measured with both sides exact.
 */
package com.elveren.photoblender.photomixer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.elveren.photoblender.photomixer.R;

public class AspectRatioLayout extends FrameLayout {
    public float heightRatio;
    public float widthRatio;

    public AspectRatioLayout(Context context) {
        super(context);
        readAttributes(context, null, 0, 0);
    }

    public final void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // The TypedArray must be recycled, so both floats are read before the recycle call.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                R.styleable.AspectRatioLayout, defStyleAttr, defStyleRes);

        // Both default to 1.
        this.widthRatio = typedArray.getFloat(R.styleable.AspectRatioLayout_widthRatio, 1.0f);
        this.heightRatio = typedArray.getFloat(R.styleable.AspectRatioLayout_heightRatio, 1.0f);
        typedArray.recycle();
    }

    public float getAspectRatio() {
        // For example, 16 and 9 give about 1.78.
        return this.widthRatio / this.heightRatio;
    }

    public float getHeightRatio() {
        return this.heightRatio;
    }

    public float getWidthRatio() {
        return this.widthRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The exact dimension fixes the other one through the ratio
        if (widthMode == MeasureSpec.EXACTLY) {
            // Width takes precedence when both sides are exact; with a 16:9 ratio and an exact
            // width of 320, height = round(9 / 16 × 320) = 180.
            height = Math.round(this.heightRatio / this.widthRatio * width);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            // With a 16:9 ratio and an exact height of 90, width = round(16 / 9 × 90) = 160.
            width = Math.round(this.widthRatio / this.heightRatio * height);
        } else {
            // Under AT_MOST or UNSPECIFIED on both sides, the view measures as 0 × 0.
            height = 0;
            width = 0;
        }
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public AspectRatioLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet, 0, 0);
    }

    public AspectRatioLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(context, attributeSet, defStyleAttr, 0);
    }

    public void setRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        // Triggers a new onMeasure pass so that the new ratio takes effect.
        requestLayout();
    }

    public AspectRatioLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        readAttributes(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
