/*
 * Home screen: the user picks up to two images, and their results are passed as strings to
 * WeddingEffectActivity; the screen also shows a native ad card and a pager of home ad cards. Home
 * cards are first drawn from whatever HomeDataStore has cached, then refreshed over HTTP. A good
 * response is decoded, saved to the store and drawn again from the store. onCreate wires the
 * buttons and requests the ad, onPostCreate fetches remote ad config and starts the refresh, and
 * onDestroy releases AdManager.
 */
package com.elveren.photoblender.photomixer.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.elveren.photoblender.photomixer.R
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import cz.msebera.android.httpclient.Header
import kotlinx.android.synthetic.main.activity_main.*
import unnamed.AdConfig
import unnamed.AdManager
import unnamed.AppActions
import unnamed.HomeAdPagerAdapter
import unnamed.HomeDataResponse
import unnamed.HomeDataStore
import unnamed.HomePageTransformer
import unnamed.GlideEngine
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import unnamed.NativeAdPresenter
import unnamed.ResponseDecoder
import unnamed.StringCipher
import unnamed.fadeIn

class MainActivity : NativeAdPresenter() {
    /**
     * Built lazily the first time loadHomeData finds cached data, then reused for each refresh,
     * which is why loadHomeData clears it before re-adding cards.
     */
    private val mCardAdapter by lazy { HomeAdPagerAdapter(this) }
    private var pageTransformer: HomePageTransformer? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code passed to Matisse in btn1's listener; any non-OK result, such as
        // a cancelled pick, is ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val images = Matisse.obtainResult(data)
            // Copied into an ArrayList because putStringArrayListExtra needs that type; the next
            // screen reads it under the "data" key.
            val arraylist = arrayListOf<String>()
            arraylist.addAll(images)
            startActivity(
                Intent(
                    this@MainActivity,
                    WeddingEffectActivity::class.java
                ).putStringArrayListExtra("data", arraylist)
            )

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        AdManager.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Loads the background from the APK's assets folder through the android_asset file path.
        glideApp.load("file:///android_asset/home.jpg")
            .options().into(ivHomeBg)


        btn1.setOnClickListener {
            // Only images can be picked, at most 2, with camera capture allowed, in a 2-column
            // grid at 0.85 thumbnail scale; the result comes back through onActivityResult with
            // code 100.
            Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(2)
                .spanCount(2)
                .capture(true)
                .setSelectionMode(1)
                .thumbnailScale(0.85f)
                .imageEngine(GlideEngine())
                .start(100)
        }
        btn4.setOnClickListener {
            AppActions.startIntent(
                this,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://app-publisher.example/")
                )
            )
        }
        btn5.setOnClickListener {
            AppActions.rateApp(this)
        }

        loadNativeAd()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        AdConfig.fetchRemoteConfig()

        // Runs after onCreate has set the content view, so viewPager and the adapter's views exist
        // when cached data is drawn.
        refreshHome()


    }

    private fun fetchHomeData() {
        // The request URL is built at runtime by StringCipher.decode with argument 1, not written
        // as a literal.
        val url = StringCipher.decode("iuuqt:[[sbx,hjuivcvtfsdpoufou,dpn[bqqbet[CfoefsFggfdu[nbtufs[ipnf,ktpo",1)
        AsyncHttpClient().get(url, object : AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?
            ) {
                // Decode, save, then redraw from the store, so the screen shows what was
                // persisted; any exception in these steps is swallowed and the previous cards
                // stay.
                try {
                    val data = ResponseDecoder.decode(responseBody)
                    HomeDataStore.getInstance(this@MainActivity).save(data)
                    loadHomeData()
                } catch (e: Exception) {

                }
            }

            // HTTP errors leave the cached cards, if any, as the only content.
            override fun onFailure(
                statusCode: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
            }
        })
    }

    private fun refreshHome() {
        // Cached cards draw at once; on a first launch with an empty store, nothing shows until
        // the fetch succeeds.
        loadHomeData()
        fetchHomeData()
    }

    private fun loadNativeAd() {
        AdLoader.Builder(this, AdConfig.getHomeAdUnitId())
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
                // Clearing first makes a later ad replace the old card instead of stacking beside
                // it.
                mcvNativeAds.removeAllViews()
                mcvNativeAds.addView(adView)
                // Starts the card 50 px past the background's width, e.g. 1130 for a 1080 px
                // image, then fades it in and slides it to 0 over 500 ms.
                mcvNativeAds.translationX = ivHomeBg.width.toFloat() + 50
                mcvNativeAds.fadeIn()

                mcvNativeAds.animate()
                    .translationX(0F)
                    .setDuration(500)
            }
            .build().loadAd(AdConfig.getAdRequest())

    }

    private fun loadHomeData() {
        val json = HomeDataStore.getInstance(this).load()
        // A null or empty store skips drawing and leaves the pager as it was.
        if (!json.isNullOrEmpty()) {
            val item =
                app.gson.fromJson(json, HomeDataResponse::class.java)
            mCardAdapter.clear()
            pageTransformer = HomePageTransformer(viewPager, mCardAdapter)
            item.homeAd.forEach {
                mCardAdapter.addItem(it)
            }
            viewPager.adapter = mCardAdapter
            viewPager.setPageTransformer(false, pageTransformer)
            // Keeps 3 pages on each side of the current one alive.
            viewPager.offscreenPageLimit = 3
        }
    }
}
