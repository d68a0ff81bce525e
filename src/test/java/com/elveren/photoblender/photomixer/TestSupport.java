/*
 * Helpers the Robolectric tests share. image draws PNGs into the cache folder and lists their
 * paths in a fake media-store provider, which it registers anew for each application. idle and
 * await advance the paused main looper while giving background threads a little real time.
 * openEditor starts WeddingEffectActivity on given paths and waits for its first two layers. event
 * and gesture build and dispatch synthetic one- or two-finger touches.
 */
package com.elveren.photoblender.photomixer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elveren.photoblender.photomixer.ui.activity.WeddingEffectActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.GestureImageView;

/** What the tests share: a media store of images they make, waiting, touches. */
public final class TestSupport {
    /** The device's media store as the app reads it: image paths. */
    public static class MediaStoreProvider extends ContentProvider {
        final List<String> paths = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores uri, selection, arguments and sort order, so every query lists every recorded
         * path in insertion order. Each row holds one value, so the projection must name exactly
         * one column, or MatrixCursor.addRow throws IllegalArgumentException.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Robolectric makes a new Application for each test, so these hold the current one's provider.
     * The "media" authority is the media store's, so the app's MediaStore queries reach it.
     */
    private static MediaStoreProvider mediaStore;
    private static Object mediaStoreApp;

    /** Writes a PNG, its left half one colour and its right half another, into the media store. */
    public static String image(String name, int width, int height, int left, int right) throws IOException {
        if (mediaStoreApp != RuntimeEnvironment.getApplication()) {
            mediaStoreApp = RuntimeEnvironment.getApplication();
            mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The right colour fills the whole bitmap, then the clip limits the left colour to x below
        // width / 2. For width 100, columns 0 to 49 are left and 50 to 99 are right.
        canvas.drawColor(right);
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(left);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colours read back exactly; the quality value is ignored for
            // PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mediaStore.paths.add(file.getPath());
        return file.getPath();
    }

    public static String image(String name, int color) throws IOException {
        return image(name, 100, 200, color, color);
    }

    /** Lets background threads work and the main looper run for ms milliseconds. */
    public static void idle(long ms) {
        try {
            // Real sleep is capped at 50 ms to let background threads run, while the looper clock
            // jumps the full ms. So idle(4000) costs about 50 ms of wall time.
            Thread.sleep(Math.min(ms, 50));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void await(BooleanSupplier done) {
        // At most 500 rounds of idle(20), or 10 s of looper time, stopping once done holds; the
        // assert fails the test if it never does.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) idle(20);
        assertTrue(done.getAsBoolean());
    }

    /** The editor opened with the images, its first two layers loaded. */
    public static WeddingEffectActivity openEditor(String... paths) {
        WeddingEffectActivity editor = Robolectric.buildActivity(WeddingEffectActivity.class,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(List.of(paths)))).setup().get();
        // Expects at least two paths, since the wait checks layers 0 and 1.
        await(() -> layer(editor, 0).getDrawable() != null && layer(editor, 1).getDrawable() != null);
        return editor;
    }

    public static GestureImageView layer(Activity editor, int index) {
        ViewGroup layers = editor.findViewById(R.id.flImages);
        // Each child of flImages wraps its GestureImageView as its first child; index counts those
        // wrappers.
        return (GestureImageView) ((ViewGroup) layers.getChildAt(index)).getChildAt(0);
    }

    /** A touch event; xy holds each finger's position. */
    public static MotionEvent event(int action, float... xy) {
        // A trailing odd value is ignored; pointer ids run from 0 to count - 1, matching their
        // indexes.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * ACTION_POINTER_DOWN (5) or ACTION_POINTER_UP (6) carries pointer index 1 from bit 8 up,
     * giving 261 and 262. These mean the second finger goes down or up.
     */
    public static final int POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    public static final int POINTER_UP = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    /** One or two fingers moved in five steps from start to end and lifted; x, y per finger. */
    public static void gesture(View view, float[] start, float[] end) {
        // As on a device, the first finger goes down alone and the second joins with both
        // positions.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, start[0], start[1]));
        if (start.length > 2) view.dispatchTouchEvent(event(POINTER_DOWN, start));
        float[] at = start.clone();
        for (int step = 1; step <= 5; step++) {
            // Linear steps land exactly on end at step 5, so x from 0 to 100 goes 20, 40, 60, 80,
            // 100. start and end must have the same length, 2 or 4 values.
            for (int i = 0; i < at.length; i++) at[i] = start[i] + (end[i] - start[i]) * step / 5;
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, at));
        }
        if (end.length > 2) view.dispatchTouchEvent(event(POINTER_UP, end));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, end[0], end[1]));
    }
}
