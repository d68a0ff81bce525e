/*
 * Shows a saved image whose path arrives in the "data" extra, and shares it through the system
 * chooser or straight to one app by package name. Each per-app button is shown only when
 * getPackageInfo finds that package. shareImage builds one ACTION_SEND intent carrying a
 * FileProvider content URI and a read grant. A native ad slides in the same way as on the home
 * screen.
 */
package com.elveren.photoblender.photomixer.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.elveren.photoblender.photomixer.R
import java.io.File
import kotlinx.android.synthetic.main.activity_share_image.*
import unnamed.AdConfig
import unnamed.AppActions
import unnamed.MimeTypeUtils
import unnamed.NativeAdPresenter
import unnamed.fadeIn
import unnamed.setVisible

class ShareImageActivity : NativeAdPresenter() {
    private var imageFile: File? = null

    /**
     * getPackageInfo throws for an unknown package; any exception counts as not installed.
     */
    fun isAppInstalled(packageName: String): Boolean {
        try {
            packageManager.getPackageInfo(packageName, 0)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun shareImage(packageName: String) {
        // The authority is the app's package name plus ".provider", which must match the
        // FileProvider declared for this app.
        val imageUri = imageFile?.let {
            FileProvider.getUriForFile(
                this@ShareImageActivity, this@ShareImageActivity.packageName + ".provider",
                it
            )
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
        // This placeholder type is overwritten below with the image's MIME type.
        shareIntent.type = "text/plain"
        // An empty name means no fixed target, so the chooser is used instead.
        if (packageName.isNotEmpty())
            shareIntent.`package` = packageName
        shareIntent.putExtra(Intent.EXTRA_TEXT, "")
        var imageType = "image/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)

        val mimeType = imageFile?.absolutePath?.let {
            MimeTypeUtils.getMimeType(
                it
            )
        }
        imageType = mimeType ?: imageType
        shareIntent.type = imageType
        // Lets the receiving app read the content URI; without it, the target cannot open the
        // image.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // startActivity throws when the target package has no ACTION_SEND handler; the toast
        // covers that case.
        try {
            if (packageName.isEmpty()) {
                startActivity(Intent.createChooser(shareIntent, "Share Image"))
            } else
                startActivity(shareIntent)
        } catch (e: Exception) {
            AppActions.showToast(
                this@ShareImageActivity,
                "this app have not been installed in your device."
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_image)
        imageFile = File(intent.getStringExtra("data"))

        setToolbarTitle(toolbar, "Image Saved")
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate has set imageFile from the extra.
        glideApp.load(imageFile)
            .into(ivImage)

        // Clicks on the saved button do nothing
        btnSaved.setOnClickListener { }
        btnOther.setOnClickListener {
            shareImage("")
        }
        btnInstagram.setOnClickListener { shareImage("com.instagram.android") }
        btnWhatsapp.setOnClickListener { shareImage("com.whatsapp") }
        btnFacebook.setOnClickListener { shareImage("com.facebook.katana") }
        btnTwitter.setOnClickListener { shareImage("com.twitter.android") }
        btnEmail.setOnClickListener { shareImage("com.google.android.gm") }
        btnMessenger.setOnClickListener { shareImage("com.facebook.orca") }
        // Checked once per creation, so an app installed while this screen is open stays hidden.
        btnInstagram.setVisible(isAppInstalled("com.instagram.android"))
        btnWhatsapp.setVisible(isAppInstalled("com.whatsapp"))
        btnFacebook.setVisible(isAppInstalled("com.facebook.katana"))
        btnTwitter.setVisible(isAppInstalled("com.twitter.android"))
        btnEmail.setVisible(isAppInstalled("com.google.android.gm"))
        btnMessenger.setVisible(isAppInstalled("com.facebook.orca"))
        loadNativeAd()
    }

    private fun loadNativeAd() {
        AdLoader.Builder(this, AdConfig.getShareAdUnitId())
            .forUnifiedNativeAd { unifiedNativeAd ->

                val adView =
                    layoutInflater.inflate(
                        R.layout.item_home_native_ad,
                        null
                    ) as UnifiedNativeAdView
                bindNativeAd(
                    unifiedNativeAd,
                    adView
                )
                mcvNativeAds.removeAllViews()
                mcvNativeAds.addView(adView)
                // Offset uses the preview image's width instead of a background; the slide and
                // fade match the home screen's.
                mcvNativeAds.translationX = ivImage.width.toFloat() + 50
                mcvNativeAds.fadeIn()

                mcvNativeAds.animate()
                    .translationX(0F)
                    .setDuration(500)
            }
            .build().loadAd(AdConfig.getAdRequest())

    }


}
