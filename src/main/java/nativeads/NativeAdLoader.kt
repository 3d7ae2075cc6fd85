/*
 * Fills a native ad container for free-app users and shows a placeholder layout while the request
 * runs; paid users get a hidden container. The loaded ad and a freshly inflated native_ad view go
 * to LanguageActivity.populateAdView, and a failed load hides the container.
 */
package nativeads

import android.app.Activity
import android.view.View
import app.thermo.AppSettings
import com.dravitia.thermometer.activities.LanguageActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import com.room.temperature.meter.R
import databinding.NativeAdContainerBinding

object NativeAdLoader {
    fun loadNativeAd(activity: Activity, placement: String, unitId: String, binding: NativeAdContainerBinding, type: Int) {
        val container = binding.root
        if (!AppSettings.getInstance(activity).isFreeApp) {
            container.visibility = View.GONE
            return
        }
        // A type of 1 gives the small placeholder, 2 the medium one and 3 the banner-style one;
        // any other value uses the generic native placeholder.
        val loading = when (type) {
            1 -> R.layout.layout_loading_native_small
            2 -> R.layout.layout_loading_native_medium
            3 -> R.layout.layout_loading_banner
            else -> R.layout.layout_loading_ads_native
        }
        container.visibility = View.VISIBLE
        // Clearing first keeps repeated calls from stacking placeholders or old ads in one
        // container.
        container.removeAllViews()
        activity.layoutInflater.inflate(loading, container, true)
        AdLoader.Builder(activity, unitId)
            .forNativeAd { ad ->
                LanguageActivity.populateAdView(container, ad, activity.layoutInflater.inflate(R.layout.native_ad, null) as NativeAdView)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    container.visibility = View.GONE
                }
            })
            .build().loadAd(AdRequest.Builder().build())
    }
}
