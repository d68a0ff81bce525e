/*
 * A ViewPager adapter for the home cards that keeps its own list of HomeAd items. Each page is
 * inflated from the card layout, gets its title and Glide-loaded image, and opens its link on a
 * tap. Every change to the list notifies the pager. getItemPosition then makes the pager rebuild
 * all pages.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.elveren.photoblender.photomixer.R;

import java.util.ArrayList;
import java.util.List;

/** The home screen's cards: each item's image and title; a tap opens its link. */
public final class HomeAdPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<HomeAd> items = new ArrayList<>();

    public HomeAdPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clearing and then adding items notifies the pager after each step.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(HomeAd item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so a view matches only its
        // own object.
        return view == object;
    }

    /** Pages are made anew after the items change. */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop every page on notifyDataSetChanged and
        // build it again, so changed items always show.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HomeAd item = items.get(position);
        // Inflated without attaching, since the pager needs it added only once, below.
        View card = LayoutInflater.from(activity).inflate(R.layout.item_home_card, container, false);
        ((TextView) card.findViewById(R.id.tvCardTitle)).setText(item.getTitle());
        Glide.with(activity).load(item.getImage()).into((ImageView) card.findViewById(R.id.ivCardImage));
        card.setOnClickListener(v -> {
            // A card with no link does nothing when tapped.
            if (item.getLink() != null) {
                // Goes through startIntent, so a link that no app can open shows a message instead
                // of crashing.
                AppActions.startIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
            }
        });
        container.addView(card);
        // The returned view is the key that isViewFromObject and destroyItem receive.
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added.
        container.removeView((View) object);
    }
}
