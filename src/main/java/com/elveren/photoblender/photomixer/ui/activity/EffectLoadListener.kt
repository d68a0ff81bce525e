/*
 * Listens to Glide bitmap loads for a GestureImageView. When a load succeeds, it puts back a
 * gesture state that was captured before the load, such as the rotation, so the reloaded image
 * keeps its earlier transform.
 */
package com.elveren.photoblender.photomixer.ui.activity

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.GestureImageView
import unnamed.GestureState

class EffectLoadListener(
    private val view: GestureImageView,
    private val state: GestureState
) : RequestListener<Bitmap> {

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        view.controller.stateController.setState(state)
        // Returning false from either callback lets Glide finish on its own, putting the bitmap
        // into the target or handling the failure.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean = false
}
