package com.elveren.photoblender.photomixer.helper.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no members; everything comes from AppGlideModule.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
