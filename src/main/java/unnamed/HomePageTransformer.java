/*
 * A page transformer that scales and fades each home card by its distance from the centred slot.
 * The centred slot is found from the pager's padding and the adapter's page width. A card in that
 * slot is drawn at full size and opacity. A card one page away or farther is drawn at 85% size and
 * 60% opacity.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Shrinks and dims the home cards beside the centred one. */
public final class HomePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;
    private final ViewPager viewPager;
    private final PagerAdapter adapter;

    public HomePageTransformer(ViewPager viewPager, PagerAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    @Override
    public void transformPage(View page, float position) {
        // The pager counts position from its left edge, in client widths; the centred page
        // stands one padding further right, and a page is getPageWidth client widths wide.
        int clientWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        // For example, a 1080-wide pager with 120 padding on each side has a client width of 840,
        // so offset is position - 0.143, and the page at position 0.143 is centred at offset 0.
        // Before measuring, the width is 0 and the raw position is used.
        float offset = clientWidth > 0 ? position - (float) viewPager.getPaddingLeft() / clientWidth : position;
        // Distance is counted in page widths and capped at 1, so pages farther out look the same
        // as the next one.
        float distance = Math.min(1f, Math.abs(offset / adapter.getPageWidth(0)));
        // For example, distance 0.5 gives scale 1 - 0.5 * 0.15 = 0.925, and below alpha 1 - 0.5 *
        // 0.4 = 0.8.
        float scale = 1f - distance * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - distance * (1f - MIN_ALPHA));
    }
}
