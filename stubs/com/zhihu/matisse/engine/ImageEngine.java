/*
 * Small working replacement for the Matisse image picker (com.zhihu.matisse), which no registry
 * here serves: only the members that the app calls, written from those calls.
 */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Loads the picker's thumbnails. */
public interface ImageEngine {
    /**
     * The library's interface also declares full-image and GIF loaders.
     */
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}
