/*
 * Small working replacement for the Matisse image picker (com.zhihu.matisse), which no registry
 * here serves: only the members that the app calls, written from those calls.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.Set;

/** The picker's options, read by MatisseActivity once started. */
public final class SelectionCreator {
    /** A tap returns that image at once. */
    public static final int MODE_SINGLE = 0;
    /** Images are ticked, then confirmed. */
    public static final int MODE_MULTIPLE = 1;

    private final WeakReference<Activity> activity;
    public final Set<MimeType> mimeTypes;
    public int theme;
    public boolean countable;
    public int maxSelectable = 1;
    public int spanCount = 3;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public float thumbnailScale = 0.5f;
    public int selectionMode = MODE_MULTIPLE;
    public ImageEngine imageEngine;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = new WeakReference<>(activity);
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator theme(int theme) {
        this.theme = theme;
        return this;
    }

    /** Numbers the ticked images in tick order instead of marking them alike. */
    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // Unchecked here; the library throws IllegalArgumentException for a value below one.
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator spanCount(int spanCount) {
        // Unchecked here; the library throws IllegalArgumentException below one.
        this.spanCount = spanCount;
        return this;
    }

    /** This picker has no camera entry, so there is nothing to capture with. */
    public SelectionCreator capture(boolean enable) {
        return this;
    }

    /** This picker has no full-screen preview, whose toolbar this would hide. */
    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /** The thumbnails' size as a share of their column's width. */
    public SelectionCreator thumbnailScale(float scale) {
        // Unchecked here; the library throws IllegalArgumentException outside (0, 1].
        this.thumbnailScale = scale;
        return this;
    }

    /** MODE_SINGLE or MODE_MULTIPLE. */
    public SelectionCreator setSelectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** Opens the picker; its result comes to the activity's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        Activity caller = activity.get();
        if (caller == null) return;
        // The options travel through this static field; the library keeps them in its own shared
        // selection spec.
        MatisseActivity.spec = this;
        caller.startActivityForResult(new Intent(caller, MatisseActivity.class), requestCode);
    }

    public void start(int requestCode) {
        forResult(requestCode);
    }
}
