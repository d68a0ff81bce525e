/*
 * Stacks the images passed in the "data" extra as see-through layers inside an aspect-ratio
 * layout, lets the user edit one layer at a time and saves the result as a PNG. onCreate reads the
 * paths, and onPostCreate builds the layers, starts a background gallery query for the thumbnail
 * strip, and wires up the tabs and controls. All edit controls act on selectedView. Each layer
 * keeps its own source path, blur and opacity in view tags, so switching layers can load those
 * values back into the sliders. setupTabsAndControls reads the layer at index 1, so it depends on
 * populateImageViews having already added at least two layers.
 */
package com.elveren.photoblender.photomixer.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.tabs.TabLayout
import com.elveren.photoblender.photomixer.R
import com.elveren.photoblender.photomixer.lib.seekbar.RangeSeekBar
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import kotlinx.android.synthetic.main.activity_weeding_effect.*

import java.io.File
import java.io.FileOutputStream

import unnamed.AspectRatio
import unnamed.AspectRatioAdapter
import unnamed.BaseActivity
import jp.wasabeef.glide.transformations.BlurTransformation
import unnamed.GestureImageView
import unnamed.GestureSettings
import unnamed.GlideEngine
import unnamed.ImageStorage
import unnamed.MathUtils
import unnamed.MediaScanner
import unnamed.OnRangeChangedListener
import unnamed.PermissionChecker
import unnamed.PipThumbAdapter
import unnamed.ProgressDialogFragment
import unnamed.ToastUtils
import unnamed.hide
import unnamed.show

/**
 * Implements ThumbSelectListener so the thumbnail strip reports each tap back through
 * onThumbSelected.
 */
class WeddingEffectActivity : BaseActivity(), PipThumbAdapter.ThumbSelectListener {

    /**
     * One layer is built per entry, in this order; the first one is added first and so is drawn at
     * the bottom of flImages.
     */
    private var imagePaths: ArrayList<String> = arrayListOf()
    var imageAdapter: PipThumbAdapter? = null
    /**
     * Holds the last visibility applied to the scroll-to-start button, so its fade animation plays
     * only when the visibility changes; it starts as GONE, so nothing plays until the list is
     * scrolled past item 10.
     */
    private var scrollButtonState: Int = View.GONE
    /**
     * The layer that every edit control and thumbnail pick acts on; it stays null until
     * setupTabsAndControls selects the layer at index 1.
     */
    var selectedView: GestureImageView? = null
    /**
     * Adds up the vertical scroll deltas reported by the thumbnail list.
     */
    var scrollOffset: Int = 0
    var progressDialog: ProgressDialogFragment? = null
    /**
     * Looked up lazily because bottomSheet can only be found after setContentView has inflated the
     * layout.
     */
    val bottomSheetBehavior by lazy { BottomSheetBehavior.from(bottomSheet) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weeding_effect)

        toolbar.let {
            setToolbarTitle(it, "Edit")
        }
        // The caller must pass the image paths under "data"; an empty list makes the activity
        // finish.
        imagePaths = intent.getStringArrayListExtra("data")
        if(imagePaths.isEmpty()) finish()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate, so the content view and toolbar are already set up when the layers
        // and controls are built.
        setupViews()
    }

    /**
     * Order matters: the layers must exist before setupTabsAndControls selects one; the thumbnail
     * strip fills in later, when the background query finishes.
     */
    fun setupViews(){
        initImageViews()
        loadImagePaths()
        setupTabsAndControls()
    }

    fun initImageViews(){
        populateImageViews()
    }

    fun populateImageViews() {
        // Clears the old layers first, so a repeated call rebuilds from imagePaths instead of
        // stacking duplicate layers.
        flImages.removeAllViews()
        imagePaths.forEachIndexed { index, path ->
            // Create the frame layout
            val frameLayout = FrameLayout(this).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }

            // Create the GestureImageView
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            val imageView = GestureImageView(this@WeddingEffectActivity).apply {
                // Adds the index to a fixed base, so each layer gets its own id.
                id = 152061 + index
                layoutParams = params
                // Pan, zoom and rotation are enabled, while fling and double tap are disabled.
                // Bounds are restricted with 32 by 32 of overscroll, and images are fitted with
                // Fit.OUTSIDE and centred.
                controller.settings.apply {
                    reset()
                    setPanEnabled(true)
                    setZoomEnabled(true)
                    setRotationEnabled(true)
                    setFlingEnabled(false)
                    setDoubleTapEnabled(false)
                    setRestrictBounds(true)
                    setOverscrollEnabled(true)
                    setFitMethod(GestureSettings.Fit.OUTSIDE)
                    setGravity(Gravity.CENTER)
                    animationDuration = 300L
                    setOverscroll(32f, 32f)
                }
            }

            // Add views to the hierarchy
            frameLayout.addView(imageView)
            flImages.addView(frameLayout)

            // Set tags and load the image
            imageView.setTag(R.string.data, path)
            imageView.setTag(R.string.orignal_data, path)
            imageView.setTag(R.string.default_blur, 0)
            imageView.setTag(R.string.blur, 0)
            imageView.setTag(R.string.filter, 0)
            // The bottom layer starts at 0.6 opacity and every layer above it at 0.35, so each
            // layer shows through the others.
            imageView.setTag(R.string.opacity, if (index == 0) 0.6f else 0.35f)
            imageView.alpha = if (index == 0) 0.6f else 0.35f
            // This first load applies no blur and has no listener; later reloads go through
            // applyImageEffects.
            glideApp.asBitmap().load(path).into(imageView)
        }
    }

    fun loadImagePaths(){

        // The spinner stays visible while the MediaStore query runs off the main thread.
        pbBSImage.show()

        // Collects every external image path, newest modified first. Any exception is swallowed,
        // so the UI update below still runs, with whatever paths were read before the failure.
        AsyncTask.execute {
            val paths = arrayListOf<String>()
            try {
                val columns = arrayOf(MediaStore.Images.Media.DATA)
                val orderBy = MediaStore.Images.Media.DATE_MODIFIED + " DESC"

                val cursor: Cursor? = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns,
                    null,
                    null,
                    orderBy
                )
                if (cursor != null) {
                    val dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

                    while (cursor.moveToNext()) {
                        val path = cursor.getString(dataColumnIndex)
                        paths.add(path)
                    }
                }
                cursor?.close()
            } catch (e: Exception) { /*ignore*/ }

            // Views may only be touched on the UI thread, so hiding the spinner and filling the
            // adapter happen here.
            runOnUiThread {
                pbBSImage.hide()
                // Puts a placeholder at position 0. onThumbSelected treats position 0 as the
                // button that opens the gallery picker, so real images start at position 1.
                paths.add(0, "Pick Image")
                // The adapter, layout manager and listeners are created on the first call only;
                // later calls just swap the data into the existing adapter.
                if(imageAdapter == null) {
                    imageAdapter = PipThumbAdapter(this, paths, this)
                    val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    recyclerviewImage.layoutManager = linearLayoutManager
                    recyclerviewImage.adapter = imageAdapter

                    recyclerviewImage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            try {
                                // Any exception here is caught and ignored, so the scroll listener
                                // never crashes the screen.
                                scrollOffset += dy
                                val index = linearLayoutManager.findFirstVisibleItemPosition()
                                // Position -1 means no item is laid out, and the button is left as
                                // it is. Otherwise it shows once the first visible item is past
                                // index 10: first visible 11 gives VISIBLE, and 10 gives GONE.
                                if (index != -1) {
                                    val buttonState = if(index > 10) {
                                        View.VISIBLE
                                    }else {
                                        View.GONE
                                    }
                                    updateScrollButtonVisibility(buttonState)
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    })

                    ivImageScrollToLeft.setOnClickListener {
                        // Jumps straight to the "Pick Image" entry without a smooth scroll.
                        recyclerviewImage.scrollToPosition(0)
                    }
                }else{
                    imageAdapter?.replaceData(paths)
                }
            }

        }

    }

    fun setupTabsAndControls() {
        // Tab positions drive onTabSelected: 0 shows the aspect ratios, 1 edits the layer at index
        // 1, and 2 edits the layer at index 0.
        tabLayout.addTab(tabLayout.newTab().apply {
            setIcon(R.drawable.ic_aspect_ratio_black_24dp)
        })
        tabLayout.addTab(tabLayout.newTab().apply {
            setIcon(R.drawable.ic_front_black_24dp)
        })
        tabLayout.addTab(tabLayout.newTab().apply {
            setIcon(R.drawable.ic_background_black_24dp)
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Tapping the current tab again only expands a collapsed sheet; it never collapses
                // an expanded one.
                tab?.let {
                    if (bottomSheetBehavior.state == STATE_COLLAPSED) {
                        bottomSheetBehavior.state = STATE_EXPANDED
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (it.position != 0) {
                        // Hides the ratio and colour strips and shows the layer edit controls
                        // before switching the selected layer.
                        recyclerViewBackgroundColor.hide()
                        recyclerviewAspectRatio.hide()
                        llImageEdit.show()
                        // Tab 1 edits the second image, any other tab the first one
                        val frameLayout = flImages.getChildAt(if (it.position != 1) 0 else 1) as FrameLayout
                        val gestureImageView = frameLayout.getChildAt(0) as GestureImageView
                        setSelectedView(gestureImageView)
                    } else {
                        // The ratio tab changes no selection; it shows the ratio strip and expands
                        // the sheet if it is collapsed.
                        recyclerviewAspectRatio.show()
                        llImageEdit.hide()
                        recyclerViewBackgroundColor.hide()
                        if (bottomSheetBehavior.state == STATE_COLLAPSED) {
                            bottomSheetBehavior.state = STATE_EXPANDED
                        }
                    }

                }
            }
        })
        // The initial selection is the layer at index 1, passing false so the sheet is not
        // expanded on launch; this cast needs at least two layers.
        val frameLayout = flImages.getChildAt(1) as FrameLayout
        val gestureImageView = frameLayout.getChildAt(0) as GestureImageView
        setSelectedView(gestureImageView, false)

        // Toggles the sheet between expanded and collapsed; any other state, such as dragging, is
        // treated as not expanded and goes to expanded.
        ibExpandCollapse.setOnClickListener {
            if (bottomSheetBehavior.state == STATE_EXPANDED) {
                bottomSheetBehavior.state = STATE_COLLAPSED
            } else {
                bottomSheetBehavior.state = STATE_EXPANDED
            }
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                rotateExpandButton(slideOffset)
            }

            fun rotateExpandButton(slideOffset: Float) {
                // Between collapsed (offset 0) and expanded (offset 1), the button turns from 0°
                // to 180°, e.g. halfway gives 90°.
                ibExpandCollapse.rotation = slideOffset * 180
            }
        })

        sbImageOpacity.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // Applied only when the thumb is released. The slider value over 100 becomes the
                // alpha, e.g. 35 gives 0.35, which undoes the 100 × opacity that setSelectedView
                // uses to set the slider.
                val alpha = sbImageOpacity.leftSeekBar.progress / 100
                // The opacity tag is updated together with alpha, so reselecting this layer shows
                // the same value on the slider.
                selectedView?.let {
                    it.setTag(R.string.opacity, alpha)
                    it.alpha = alpha
                }
            }
        })

        sbImageBlur.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                val blurProgress = sbImageBlur.leftSeekBar.progress
                // Maps the slider value to a blur radius of 0 to 25 and truncates it, e.g. 50
                // gives 12.5, then 12, and 100 gives 25.
                val blur = (blurProgress * 25 / 100).toInt()
                selectedView?.let {
                    it.setTag(R.string.blur, blur)
                    // Reloads the current source, not the picked one, so the new blur is applied
                    // to whatever the layer now shows.
                    applyImageEffects(it.getTag(R.string.data).toString())
                }
            }
        })

        ivRotateLeft.setOnClickListener {
            selectedView?.let { view ->
                val controller = view.controller
                val stateController = controller.stateController
                val state = stateController.state
                val point = PointF().apply {
                    x = controller.settings.viewportWidth * 0.5f
                    y = controller.settings.viewportHeight * 0.5f
                }
                // Exact multiples of 90° step back a quarter turn (180° gives 90°); other angles
                // snap down to the multiple of 90 below, e.g. 37° gives 0°.
                val angle = if (MathUtils.normalizeAngle(state.rotation) % 90f == 0f) {
                    state.rotation - 90
                } else {
                    (Math.floor((state.rotation / 90f).toDouble()) * 90.0).toFloat()
                }
                // Rotates about the centre of the viewport, and the controller pivot is set to the
                // same point before the new state is applied.
                state.setRotation(angle, point.x, point.y)
                view.controller.setPivot(point.x, point.y)
                view.controller.setState(state)
            }
        }

        // Negates scaleX on the view itself, mirroring the layer across its vertical axis; any
        // scaleX other than 1 becomes 1. This lives outside the gesture state, so rotate and zoom
        // leave it as it is.
        ivFlipVertical.setOnClickListener { selectedView?.apply { scaleX = if (scaleX == 1f) -1f else 1f } }
        // Negates scaleY in the same way, mirroring the layer top to bottom.
        ivFlipHorizontal.setOnClickListener { selectedView?.apply { scaleY = if (scaleY == 1f) -1f else 1f } }

        ivRotateRight.setOnClickListener {
            selectedView?.let { view ->
                val controller = view.controller
                val stateController = controller.stateController
                val state = stateController.state
                val point = PointF().apply {
                    x = controller.settings.viewportWidth * 0.5f
                    y = controller.settings.viewportHeight * 0.5f
                }
                // Exact multiples of 90° step forward a quarter turn (90° → 180°); other angles
                // snap up to the multiple of 90 above, e.g. 37° → 90°.
                val angle = if (MathUtils.normalizeAngle(state.rotation) % 90f == 0f) {
                    state.rotation + 90
                } else {
                    (Math.ceil((state.rotation / 90f).toDouble()) * 90.0).toFloat()
                }
                state.setRotation(angle, point.x, point.y)
                view.controller.setPivot(point.x, point.y)
                view.controller.setState(state)
            }
        }

        setupAspectRatios()
    }

    fun setupAspectRatios() {
        val aspectRatios = arrayListOf<AspectRatio>()
        // Each entry is a width and height that arlWeddingEffect.setRatio receives when it is
        // tapped; the list order is the order shown in the horizontal strip.
        aspectRatios.add(AspectRatio(1, 1, ""))
        aspectRatios.add(AspectRatio(4, 5, ""))
        aspectRatios.add(AspectRatio(16, 9, ""))
        aspectRatios.add(AspectRatio(3, 4, ""))
        aspectRatios.add(AspectRatio(4, 3, ""))
        aspectRatios.add(AspectRatio(2, 3, ""))
        aspectRatios.add(AspectRatio(3, 2, ""))
        val aspectRatioAdapter = AspectRatioAdapter(this, aspectRatios, object : AspectRatioAdapter.Listener{
            override fun onRatioSelected(ratio: AspectRatio, position: Int) {
               arlWeddingEffect.setRatio(ratio.width, ratio.height)
            }
        })
        recyclerviewAspectRatio.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerviewAspectRatio.adapter = aspectRatioAdapter
    }

    /**
     * Makes a layer the target of all edits. When shouldCollapsePanel is true, a collapsed sheet
     * is expanded. The previous layer's settings are reset, and the new layer's animation is
     * stopped. Its orignal_data path is highlighted in the thumbnail strip, and its blur and
     * opacity tags are loaded into the sliders.
     */
    fun setSelectedView(gestureImageView: GestureImageView, shouldCollapsePanel: Boolean = true) {
        if (shouldCollapsePanel) {
            if (bottomSheetBehavior.state == STATE_COLLAPSED) {
                bottomSheetBehavior.state = STATE_EXPANDED
            }
        }
        selectedView?.controller?.settings?.reset()
        val settings = gestureImageView.controller.settings
        settings.stopAnimation()
        selectedView = gestureImageView
        val orignalData = gestureImageView.getTag(R.string.orignal_data) as String?
        imageAdapter?.selectImage(orignalData, false)
        // These casts need the tags to hold an Int and a Float, as set in populateImageViews and
        // the slider listeners; any other type throws here.
        val currentBlur = gestureImageView.getTag(R.string.blur) as Int
        val currentOpacity = gestureImageView.getTag(R.string.opacity) as Float
        recyclerviewImage.scrollToPosition(0)
        // Undoes the slider mappings, e.g. blur 12 gives 48 and opacity 0.35 gives 35. Because the
        // blur was truncated, a slider released at 50 shows 48 when the layer is selected again.
        sbImageBlur.setProgress(((100 * currentBlur) / 25).toFloat())
        sbImageOpacity.setProgress(100 * currentOpacity)
    }

    /**
     * Position 0 is the placeholder added in loadImagePaths and opens the single-image picker with
     * request code 100. Any other position replaces the selected layer's source and keeps its
     * current blur.
     */
    override fun onThumbSelected(data: String, position: Int) {
        if(position == 0){
            Matisse.from(this@WeddingEffectActivity)
                    .choose(MimeType.ofImage())
                    .theme(R.style.Matisse_Dracula)
                    .countable(true)
                    .maxSelectable(1)
                    .spanCount(1)
                    .autoHideToolbarOnSingleTap(true)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .forResult(100)
        }else{
            selectedView?.let {
                it.setTag(R.string.orignal_data, data)
                applyImageEffects(data)
            }
        }
    }

    /**
     * Reloads the selected layer from data with its current blur, if any. The current drawable is
     * used as the placeholder so the layer does not flash empty. The gesture state is captured
     * before the load, and EffectLoadListener puts it back once the new bitmap arrives.
     */
    private fun applyImageEffects(data: String){
        selectedView?.let { mImageView ->
            mImageView.setTag(R.string.data, data)
            val currentBlur = mImageView.getTag(R.string.blur) as Int
            var requestOption = RequestOptions()
            if (currentBlur > 0) {
                requestOption = requestOption.transform(BlurTransformation(currentBlur, 1))
            }
            val controller = mImageView.controller
            val state = controller.stateController.state
            glideApp.asBitmap()
                    .load(data)
                    .apply(requestOption)
                    .placeholder(mImageView.drawable)
                    .listener(EffectLoadListener(mImageView, state))
                    .into(mImageView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker result returns here, so only an OK result with request code
        // 100 goes further.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val result = Matisse.obtainPathResult(data)
            val paths =ArrayList<String>()
            paths.addAll(result)
            // The picked path becomes the layer's source, just like a thumbnail tap, and is also
            // highlighted in the strip.
            selectedView?.let {
                it.setTag(R.string.orignal_data, paths[0])
                applyImageEffects(paths[0])
                imageAdapter?.selectImage(paths[0], false)
            }
        }
    }

    override fun onBackPressed() {
        // Back collapses an expanded sheet first; only when the sheet is not expanded does it
        // leave the screen.
        if (bottomSheetBehavior.state == STATE_EXPANDED) {
            bottomSheetBehavior.state = STATE_COLLAPSED
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Saving starts here, and the item is still passed on to the superclass.
        if (item.itemId == R.id.action_save) {
            saveEditedImage()
        }
        return super.onOptionsItemSelected(item)

    }

    /**
     * Draws the aspect-ratio layout into an ARGB bitmap of the same size, with every layer's
     * alpha, gesture transform and flip included. A background task then writes it as a PNG named
     * with the current millisecond time in ImageStorage.outputDir().
     */
    fun saveEditedImage() {
        // The dialog is created only once and reused on later saves.
        if (progressDialog == null) {
            progressDialog = ProgressDialogFragment()
        }
        progressDialog?.show(supportFragmentManager, "saving")
        // Drawn here on the UI thread, which owns the views; only the file work runs in the
        // background.
        val bitmap = Bitmap.createBitmap(arlWeddingEffect.width, arlWeddingEffect.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The background drawable is drawn first; without one, the canvas is filled white, so
        // see-through parts of the layers do not stay transparent in the PNG.
        arlWeddingEffect.background?.draw(canvas) ?: canvas.drawColor(Color.WHITE)
        arlWeddingEffect.draw(canvas)
        AsyncTask.execute {
            // If the directory cannot be made, opening the stream throws, the exception is caught,
            // and saved stays false.
            ImageStorage.outputDir().mkdirs()
            val file = File(ImageStorage.outputDir(), "/" + System.currentTimeMillis() + ".png")
            var saved = false
            var fileOutputStream: FileOutputStream? = null
            try {
                fileOutputStream = FileOutputStream(file)
                // compress returns whether the write succeeded; an exception leaves saved false,
                // and the stream is closed in finally either way.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fileOutputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The pixels are no longer needed once the write is done, whether it worked or not.
            bitmap.recycle()
            runOnUiThread {
                // A failed write is reported and goes no further than this screen.
                if (!saved) {
                    progressDialog?.dismiss()
                    ToastUtils.show(this, "Image not saved")
                    return@runOnUiThread
                }
                // On success, the file is passed to MediaScanner, the dialog is closed, and
                // ShareImageActivity is started from the PermissionChecker callback with the file
                // path under "data", after which this screen finishes.
                MediaScanner.scan(file, this)
                progressDialog?.dismiss()
                ToastUtils.show(this, "Image successfully")
                PermissionChecker.check(this) {
                    startActivity(Intent(this, ShareImageActivity::class.java).putExtra("data", file.absolutePath))
                    finish()
                }
            }
        }
    }

    private fun updateScrollButtonVisibility(state: Int) {
        // Repeated scroll events that give the same visibility do nothing. The button is shown
        // before either animation, so the fade-out can be seen before the button disappears.
        if (scrollButtonState != state) {
            scrollButtonState = state
            ivImageScrollToLeft.show()

            if (state == View.VISIBLE) {
                YoYo.with(Techniques.FadeInRight)
                        .duration(400)
                        .playOn(ivImageScrollToLeft)
            } else {
                YoYo.with(Techniques.FadeOutRight)
                        .duration(400)
                        .playOn(ivImageScrollToLeft)
            }

        }
    }
}
