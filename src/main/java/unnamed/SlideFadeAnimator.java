package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Animator for slide and fade transition
 */
public class SlideFadeAnimator extends BaseViewAnimator {
    /**
     * Slides the view up from below with a small bounce while fading it in.
     *
     * @param view view to animate
     */
    @Override
    public void prepare( View view) {
        final float offsetY = view.getMeasuredHeight();

        // Starts one measured height below, overshoots 30 px up, dips 10 px down, then rests;
        // opaque from the overshoot on.
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "translationY", new float[]{offsetY, -30F, 10F, 0}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0F, 1.0F, 1.0F, 1.0F}));
    }
}
