package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animator for slide and fade transition
 */
public class SlideFadeAnimator extends pu {
    /**
     * Slides the view up from below with a small bounce while fading it in.
     *
     * @param view view to animate
     */
    @Override
    public void a( View view) {
        final float offsetY = view.getMeasuredHeight();

        // Starts one measured height below, overshoots 30 px up, dips 10 px down, then rests;
        // opaque from the overshoot on.
        b().playTogether(ObjectAnimator.ofFloat(view, "translationY", new float[]{offsetY, -30F, 10F, 0}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0F, 1.0F, 1.0F, 1.0F}));
    }
}
