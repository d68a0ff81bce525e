package com.elveren.photoblender.photomixer.helper.glide;

import unnamed.em;

/**
 * Declares no members; everything comes from em.
 */
public final class MyAppGlideModule extends em {
}
