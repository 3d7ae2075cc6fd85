/*
 * Keeps one interstitial in an object-wide slot for free-app users; loadInterstitial fills it and
 * showInterstitial empties it. The listener from the latest load call is kept and told when an ad
 * is shown or closed, while load failures go to that call's own listener.
 */
package ads

import android.app.Activity
import app.thermo.AppSettings
import com.dravitia.thermometer.MyApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object InterstitialAds {
    private var ad: InterstitialAd? = null
    private var listener: InterstitialLoadListener? = null

    fun loadInterstitial(activity: Activity, adUnitId: String, listener: InterstitialLoadListener) {
        if (!AppSettings.getInstance(activity).isFreeApp) return
        this.listener = listener
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                ad = interstitialAd
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                listener.onError(loadAdError.message)
            }
        })
    }

    fun showInterstitial(activity: Activity, adUnitId: String, showNow: Boolean, callback: MoveNextCallback) {
        val loaded = ad
        // With showNow false the cached ad is left for a later call, and the caller moves on at
        // once.
        if (loaded == null || !showNow || !AppSettings.getInstance(activity).isFreeApp) {
            callback.moveToNext()
            return
        }
        // Emptied before showing so the same ad cannot appear twice; nothing here loads a
        // replacement.
        ad = null
        loaded.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                MyApplication.isAdShowing = false
                listener?.onClosed()
                callback.moveToNext()
            }

            // A failed show reaches the caller but not the stored listener.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                MyApplication.isAdShowing = false
                callback.moveToNext()
            }
        })
        MyApplication.isAdShowing = true
        listener?.onShown()
        loaded.show(activity)
    }
}
