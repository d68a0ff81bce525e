/*
 * Robolectric tests of the home screen. The first seeds HomeDataStore with cached JSON before the
 * activity starts and checks that the ViewPager shows one card per homeAd entry, in JSON order. It
 * checks that the current card is full size and the next is shrunk, and that tapping a card opens
 * its link. It also checks that saving new JSON and running post-create again replaces the cards.
 * The second starts with nothing cached and checks the empty pager, the two link buttons and the
 * native ad slot.
 */
package com.elveren.photoblender.photomixer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elveren.photoblender.photomixer.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeDataStore;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static List<String> cardTitles(ViewPager pager) {
        // The pager's children need not be in screen order, so the pages are sorted by left edge
        // first.
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) pages.add(pager.getChildAt(i));
        pages.sort((a, b) -> a.getLeft() - b.getLeft());
        List<String> titles = new ArrayList<>();
        for (View page : pages) titles.add(((TextView) page.findViewById(R.id.tvCardTitle)).getText().toString());
        return titles;
    }

    @Test
    public void cachedCardsShowInOrderAndAReloadReplacesThem() {
        // The activity is only built, not started, and serves as a context for the store.
        HomeDataStore store = HomeDataStore.getInstance(Robolectric.buildActivity(MainActivity.class).get());
        // Only the first card carries a link; the other two have just a title.
        store.save("{\"homeAd\":[{\"title\":\"One\",\"link\":\"https://one.example/\"},{\"title\":\"Two\"},{\"title\":\"Three\"}]}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle(100);
        ViewPager pager = controller.get().findViewById(R.id.viewPager);
        assertEquals(List.of("One", "Two", "Three"), cardTitles(pager));
        View first = pager.getChildAt(0);
        View second = pager.getChildAt(1);
        // The current page is at full scale, and the page beside it is shrunk to 0.85.
        assertEquals(1f, first.getScaleX(), 0.01f);
        assertEquals(0.85f, second.getScaleX(), 0.01f);

        // A tap on a card with a link starts an ACTION_VIEW intent for that link.
        first.performClick();
        Intent link = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://one.example/", link.getDataString());

        store.save("{\"homeAd\":[{\"title\":\"Four\"},{\"title\":\"Five\"}]}");
        // Running postCreate again makes the same pager show the two new cards in place of the
        // three old ones.
        controller.postCreate(null);
        TestSupport.idle(100);
        assertEquals(List.of("Four", "Five"), cardTitles(pager));
    }

    @Test
    public void withNoCacheTheScreenStaysWithoutCardsAndItsButtonsAndAdWork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Even after a full second of idling, no adapter is set when nothing is cached.
        TestSupport.idle(1000);
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertNull(pager.getAdapter());
        assertFalse(main.isFinishing());

        // btn4 opens the publisher's page and btn5 a market URI built from the package name, both
        // as view intents.
        main.findViewById(R.id.btn4).performClick();
        Intent publisher = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, publisher.getAction());
        assertEquals("https://app-publisher.example/", publisher.getDataString());
        main.findViewById(R.id.btn5).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        ViewGroup ads = main.findViewById(R.id.mcvNativeAds);
        // The ad slot holds one inflated ad view with the test ad's headline. A translation of 0
        // and an alpha of 1 mean it ends on screen at full opacity.
        assertEquals(1, ads.getChildCount());
        assertEquals("Ad", ((TextView) ads.findViewById(R.id.tvAdHeadline)).getText().toString());
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(0f, ads.getTranslationX(), 0f);
        assertEquals(1f, ads.getAlpha(), 0f);
    }
}
