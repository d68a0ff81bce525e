/*
 * Robolectric test of picking images from the home screen. btn1 starts the picker for a result,
 * and the picker lists the three images saved by TestSupport in a two-column grid, allows two
 * ticks and returns them when apply is clicked. The home screen then opens the blend editor with
 * the paths in tick order. A second pick left with back returns RESULT_CANCELED and must start
 * nothing.
 */
package com.elveren.photoblender.photomixer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.elveren.photoblender.photomixer.ui.activity.MainActivity;
import com.elveren.photoblender.photomixer.ui.activity.WeddingEffectActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {
    @Test
    public void twoTickedImagesOpenTheEditorInTickOrderAndBackReturnsNothing() throws Exception {
        String red = TestSupport.image("red", Color.RED);
        String green = TestSupport.image("green", Color.GREEN);
        String blue = TestSupport.image("blue", Color.BLUE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric only records the intent, so the picker is built here from it.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        assertEquals(List.of(red, green, blue), picker.images);
        assertEquals(2, picker.grid.getNumColumns());

        // Ticks blue, then red; a third tick, on green, goes over the limit of two and is refused
        // with a toast.
        picker.grid.performItemClick(null, 2, 2);
        picker.grid.performItemClick(null, 0, 0);
        picker.grid.performItemClick(null, 1, 1);
        assertEquals("You can pick up to 2 images", ShadowToast.getTextOfLatestToast());
        picker.apply.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is handed back to the home screen by hand, as the system would
        // deliver it.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(WeddingEffectActivity.class.getName(), editor.getComponent().getClassName());
        // Tick order, not grid order, decides the editor's list, so blue comes before red.
        assertEquals(List.of(blue, red), editor.getStringArrayListExtra("data"));

        main.findViewById(R.id.btn1).performClick();
        pick = shadowOf(main).getNextStartedActivityForResult();
        picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        picker.grid.performItemClick(null, 0, 0);
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // Clears anything already queued, so the null check below sees only what the cancelled
        // result starts.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}
