/*
 * Robolectric tests of the blend editor, opened by TestSupport with a plain red back image and a
 * two-colour front image. They drive touch gestures on the image canvas, the tabs, sliders and
 * buttons. They then read each layer's GestureState, alpha, scale and tags to show that only the
 * selected layer changed. States read before an action are compared with states read after it. Tab
 * 1 selects the front layer and tab 2 the back one.
 */
package com.elveren.photoblender.photomixer;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.photoblender.photomixer.lib.seekbar.RangeSeekBar;
import com.elveren.photoblender.photomixer.ui.activity.WeddingEffectActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import unnamed.GestureImageView;
import unnamed.GestureState;
import unnamed.PipThumbAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Set by open(); each test opens its own editor.
     */
    private WeddingEffectActivity editor;

    /** The editor opened with a red and a half-red, half-blue image. */
    private void open() throws Exception {
        // The two colours in the front image let the blur test see them mix at their border.
        editor = TestSupport.openEditor(TestSupport.image("back", Color.RED),
                TestSupport.image("front", 100, 200, Color.RED, Color.BLUE));
    }

    private GestureImageView layer(int index) {
        return TestSupport.layer(editor, index);
    }

    private GestureState state(int index) {
        // Reaches through the layer's gesture controller to read its current position, zoom and
        // rotation.
        return layer(index).getController().getStateController().getState();
    }

    private void selectTab(int position) {
        ((TabLayout) editor.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // Lets the tab listener's posted work run before the test continues.
        TestSupport.idle(10);
    }

    @Test
    public void fingersMoveZoomAndTurnTheSelectedLayerAndTheStripAndRatiosWork() throws Exception {
        // These extra images fill the thumbnail strip, whose size is checked against 17 + 2
        // further down.
        for (int i = 0; i < 16; i++) TestSupport.image("device" + i, Color.GREEN);
        open();
        View canvas = editor.findViewById(R.id.flImages);
        assertSame(layer(1), editor.getSelectedView());
        assertEquals(0.6f, layer(0).getAlpha(), 0f);
        assertEquals(0.35f, layer(1).getAlpha(), 0f);

        GestureState back = state(0);
        GestureState front = state(1);
        // A one-finger drag of 40 px downward; after the settle animation the front layer sits 40
        // px lower and the back layer is untouched.
        TestSupport.gesture(canvas, new float[]{100, 100}, new float[]{100, 140});
        TestSupport.idle(400);
        assertEquals(front.getY() + 40, state(1).getY(), 0.5f);
        assertEquals(back.getY(), state(0).getY(), 0f);
        // Past the edge: held at the overscroll distance, then brought back.
        canvas.dispatchTouchEvent(TestSupport.event(MotionEvent.ACTION_DOWN, 100, 100));
        canvas.dispatchTouchEvent(TestSupport.event(MotionEvent.ACTION_MOVE, 200, 100));
        // A 100 px drag past the edge moves the layer only 32 px while the finger is still down.
        assertEquals(front.getX() + 32, state(1).getX(), 0.5f);
        canvas.dispatchTouchEvent(TestSupport.event(MotionEvent.ACTION_UP, 200, 100));
        // After release, the settle animation returns the layer to where it started.
        TestSupport.idle(400);
        assertEquals(front.getX(), state(1).getX(), 0.5f);
        // The fingers spread from 180 px apart to 300 px apart, a 5/3 stretch. That must raise
        // zoom by more than a quarter without turning the layer.
        TestSupport.gesture(canvas, new float[]{60, 150, 240, 150}, new float[]{0, 150, 300, 150});
        assertTrue(state(1).getZoom() > front.getZoom() * 1.25f);
        assertEquals(0f, state(1).getRotation(), 0f);
        // The turn begins past 5 degrees, at 5.9, and ends at 30.2.
        TestSupport.gesture(canvas, new float[]{100, 150, 200, 150}, new float[]{107, 125, 193, 175});
        // The finger line turns from 0 degrees to atan(50 / 86), about 30.2 degrees. Subtracting
        // the 5.9 degrees passed before the turn began leaves 24.3.
        assertEquals(24.3f, state(1).getRotation(), 0.5f);
        assertEquals(back.getZoom(), state(0).getZoom(), 0f);

        // Tab 2 hands the selection to the back layer, so the same drag must now move the back
        // layer and leave the front one in place.
        selectTab(2);
        assertSame(layer(0), editor.getSelectedView());
        // Re-read so the check below compares against the already zoomed and turned front state.
        front = state(1);
        TestSupport.gesture(canvas, new float[]{100, 100}, new float[]{100, 140});
        TestSupport.idle(400);
        assertEquals(back.getY() + 40, state(0).getY(), 0.5f);
        assertEquals(front.getY(), state(1).getY(), 0f);

        selectTab(0);
        RecyclerView ratios = editor.findViewById(R.id.recyclerviewAspectRatio);
        // The third ratio item must give the layout a height of width × 9 / 16, within one pixel.
        ratios.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSupport.idle(10);
        View arl = editor.findViewById(R.id.arlWeddingEffect);
        assertEquals(arl.getWidth() * 9 / 16f, arl.getHeight(), 1f);

        RecyclerView strip = editor.findViewById(R.id.recyclerviewImage);
        // The strip's adapter is set only later, so the test polls until it exists.
        TestSupport.await(() -> strip.getAdapter() != null);
        List<String> thumbs = ((PipThumbAdapter) strip.getAdapter()).imageData;
        assertEquals(17 + 2, thumbs.size());
        assertEquals("Pick Image", thumbs.get(0));
        GestureState before = state(0);
        // Tapping the first image thumbnail swaps the back layer's picture, and R.string.data then
        // holds that path. The layer's position and zoom must stay as they were.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.await(() -> thumbs.get(1).equals(layer(0).getTag(R.string.data)));
        TestSupport.idle(200);
        assertEquals(before.getX(), state(0).getX(), 0f);
        assertEquals(before.getZoom(), state(0).getZoom(), 0f);

        View jumpBack = editor.findViewById(R.id.ivImageScrollToLeft);
        // Scrolling to the end makes the jump-back arrow visible, and clicking it must bring the
        // first item back into view.
        strip.scrollToPosition(thumbs.size() - 1);
        TestSupport.idle(500);
        assertEquals(View.VISIBLE, jumpBack.getVisibility());
        jumpBack.performClick();
        TestSupport.idle(500);
        assertEquals(0, ((LinearLayoutManager) strip.getLayoutManager()).findFirstVisibleItemPosition());
    }

    private void slide(RangeSeekBar bar, float value) {
        // The thumb radius is taken as a quarter of the bar's height, and the track runs from
        // radius to width − radius. So value 50 on a 400 px bar 40 px tall lands at 10 + 380 × 0.5
        // = 200.
        float radius = bar.getHeight() / 4f;
        float x = radius + (bar.getWidth() - 2 * radius) * value / 100f;
        // A down and an up at the same x make a tap that sets the thumb there, with no drag.
        bar.dispatchTouchEvent(TestSupport.event(MotionEvent.ACTION_DOWN, x, radius));
        bar.dispatchTouchEvent(TestSupport.event(MotionEvent.ACTION_UP, x, radius));
    }

    private void rotateFrom(float from, int button, float expected) {
        GestureState state = state(1);
        // Sets the start angle on the state just read, then pushes it back through setState so the
        // layer uses it.
        state.setRotation(from, 0, 0);
        layer(1).getController().getStateController().setState(state);
        editor.findViewById(button).performClick();
        assertEquals(expected, state(1).getRotation(), 0.01f);
    }

    @Test
    public void slidersRotationFlipsAndTheSheetActOnTheSelectedLayer() throws Exception {
        open();
        selectTab(1);
        RangeSeekBar opacity = editor.findViewById(R.id.sbImageOpacity);
        RangeSeekBar blur = editor.findViewById(R.id.sbImageBlur);
        // The opacity slider acts on the selected front layer and also stores the alpha in the
        // R.string.opacity tag.
        slide(opacity, 35.1f);
        assertEquals(0.35f, layer(1).getAlpha(), 0.01f);
        assertEquals(0.35f, (Float) layer(1).getTag(R.string.opacity), 0.01f);

        Bitmap sharp = ((BitmapDrawable) layer(1).getDrawable()).getBitmap();
        GestureState before = state(1);
        // A blur slider near 60 percent is stored as 15 in the R.string.blur tag.
        slide(blur, 60.1f);
        assertEquals(15, layer(1).getTag(R.string.blur));
        // The blurred bitmap arrives later, so the test polls until the drawable's bitmap is
        // replaced.
        TestSupport.await(() -> ((BitmapDrawable) layer(1).getDrawable()).getBitmap() != sharp);
        Bitmap blurred = ((BitmapDrawable) layer(1).getDrawable()).getBitmap();
        // In the middle, where red meets blue, a blurred pixel must be neither pure colour.
        int middle = blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2);
        assertNotEquals(Color.RED, middle);
        assertNotEquals(Color.BLUE, middle);
        // Blurring must not move the layer.
        assertEquals(before.getY(), state(1).getY(), 0f);

        selectTab(2);
        // Selecting the back layer shows its own values: no blur, and opacity 60 from its 0.6
        // alpha.
        assertEquals(0f, blur.getLeftSeekBar().getProgress(), 0f);
        assertEquals(60f, opacity.getLeftSeekBar().getProgress(), 0.01f);
        selectTab(1);
        // Back on the front layer, the sliders again show the values it stored.
        assertEquals(60f, blur.getLeftSeekBar().getProgress(), 0f);
        assertEquals(35f, opacity.getLeftSeekBar().getProgress(), 0.5f);

        // Right turns go to the next multiple of 90 and left turns to the previous one: 0 → 90, 37
        // → 90, 90 → 0, 37 → 0.
        rotateFrom(0, R.id.ivRotateRight, 90);
        rotateFrom(37, R.id.ivRotateRight, 90);
        rotateFrom(90, R.id.ivRotateLeft, 0);
        rotateFrom(37, R.id.ivRotateLeft, 0);

        // ivFlipVertical sets scaleX to -1 and ivFlipHorizontal sets scaleY to -1; a second click
        // returns each to 1.
        editor.findViewById(R.id.ivFlipVertical).performClick();
        assertEquals(-1f, layer(1).getScaleX(), 0f);
        editor.findViewById(R.id.ivFlipVertical).performClick();
        assertEquals(1f, layer(1).getScaleX(), 0f);
        editor.findViewById(R.id.ivFlipHorizontal).performClick();
        assertEquals(-1f, layer(1).getScaleY(), 0f);
        editor.findViewById(R.id.ivFlipHorizontal).performClick();
        assertEquals(1f, layer(1).getScaleY(), 0f);

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(editor.findViewById(R.id.bottomSheet));
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        TestSupport.idle(500);
        // The expand-collapse button collapses a sheet that is expanded.
        editor.findViewById(R.id.ibExpandCollapse).performClick();
        TestSupport.idle(500);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        TestSupport.idle(500);
        // Back with the sheet open collapses the sheet instead of closing the editor.
        editor.onBackPressed();
        TestSupport.idle(500);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertFalse(editor.isFinishing());
    }
}
