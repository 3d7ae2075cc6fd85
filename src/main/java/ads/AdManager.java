/*
 * Shows Google Mobile Ads banners and interstitials only when AppSettings reports the free app.
 * One process-wide instance keeps the application context and one preloaded interstitial. The
 * activity used to show that interstitial is held weakly and replaced whenever getInstance
 * receives an Activity. preloadAds fills the slot and showInterstitialAd empties it, running the
 * caller's callback once the ad is gone or could not appear, then preloading again after a
 * dismissal. MyApplication.isAdShowing is raised just before an interstitial shows and lowered on
 * dismissal or show failure.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dravitia.thermometer.MyApplication;
import com.room.temperature.meter.R;

import java.lang.ref.WeakReference;

import app.thermo.AppSettings;

public class AdManager {
    private static AdManager instance;
    private final Context context;
    private InterstitialAd interstitialAd;
    /**
     * Held weakly so a finished activity can be collected; get() then returns null and
     * showInterstitialAd skips the ad.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    private AdManager(Context context) {
        this.context = context;
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the singleton never pins the first caller's
            // activity.
            instance = new AdManager(context.getApplicationContext());
        }
        if (context instanceof Activity) {
            instance.activity = new WeakReference<>((Activity) context);
        }
        return instance;
    }

    private boolean isFreeApp() {
        return AppSettings.getInstance(context).isFreeApp();
    }

    public void preloadAds() {
        // Paid users load nothing, and an ad already waiting is not replaced.
        if (!isFreeApp() || interstitialAd != null) return;
        InterstitialAd.load(context, context.getString(R.string.interstitialId), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // A failed load leaves the slot null, so the next showInterstitialAd runs
                        // its callback straight away.
                        interstitialAd = ad;
                    }
                });
    }

    public void loadBanner(Activity activity, ViewGroup container, View shimmer) {
        // Paid users see neither the placeholder nor the ad area.
        if (!isFreeApp()) {
            container.setVisibility(View.GONE);
            shimmer.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.bannerId));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container stays visible to hold the loaded ad; only the placeholder goes.
                shimmer.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                container.setVisibility(View.GONE);
                shimmer.setVisibility(View.GONE);
            }
        });
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd(Runnable callback) {
        Activity activity = this.activity.get();
        if (!isFreeApp() || interstitialAd == null || activity == null) {
            callback.run();
            return;
        }
        InterstitialAd ad = interstitialAd;
        // The slot is cleared before showing, so one loaded ad is never shown twice.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                MyApplication.isAdShowing = false;
                callback.run();
                // Refills the slot for the next call; a show failure does not preload.
                preloadAds();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                MyApplication.isAdShowing = false;
                callback.run();
            }
        });
        MyApplication.isAdShowing = true;
        ad.show(activity);
    }
}
