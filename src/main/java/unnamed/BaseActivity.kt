/*
 * The base class of the app's screens. It gives each screen a Glide request manager bound to that
 * activity, and a helper that installs a toolbar as the action bar with a title.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.elveren.photoblender.photomixer.helper.glide.GlideApp
import com.elveren.photoblender.photomixer.helper.glide.GlideRequests

/** What the app's screens share: their Glide requests and their toolbar. */
open class BaseActivity : AppCompatActivity() {
    val glideApp: GlideRequests
        get() = GlideApp.with(this)

    fun setToolbarTitle(toolbar: Toolbar, title: String) {
        // The toolbar must become the support action bar first; only then does supportActionBar
        // refer to it and take the title.
        setSupportActionBar(toolbar)
        supportActionBar?.title = title
    }
}
