/*
 * Glide's annotation processor reads this extension and adds options() as a chainable call to the
 * generated GlideApp requests, so any load can take centre crop and no animation in one step.
 */
package com.elveren.photoblender.photomixer.helper.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.BaseRequestOptions;

/** Adds options() to GlideApp's requests. */
@GlideExtension
public final class AppGlideExtension {
    /**
     * Glide requires an extension class to have only a private constructor and static methods, so
     * it is never made.
     */
    private AppGlideExtension() {
    }

    /** The app's usual options for a full-screen image: cropped to fill its view, no fade. */
    @NonNull
    @GlideOption
    public static BaseRequestOptions<?> options(@NonNull BaseRequestOptions<?> options) {
        return options.centerCrop().dontAnimate();
    }
}
