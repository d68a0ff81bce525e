/*
 * Visibility helpers for views. Hiding uses GONE, so a hidden view also gives up its layout space.
 */
package unnamed

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) = if (visible) show() else hide()

/** Shows the view, its alpha going from 0 to 1. */
fun View.fadeIn() {
    alpha = 0f
    show()
    animate().alpha(1f).setDuration(300)
}
