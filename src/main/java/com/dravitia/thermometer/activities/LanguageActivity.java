/*
 * Shows a list of languages to pick from and, in the free app, a native ad below it, then moves on
 * to the main screen. On creation it writes English as the stored language and clears the
 * first-open flag in shared preferences. It fills the list on a posted task and starts two ad
 * loads side by side. Both loaders report into showNativeAd, which shares the nativeAd,
 * highNativeAd, adShown and failedAdCount fields: the first ad to arrive is placed and later ones
 * are ignored, and the container is hidden after two failures with no ad held. The select button
 * and back both open the main screen and finish this one.
 */
package com.dravitia.thermometer.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.thermo.AppSettings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dravitia.thermometer.MyApplication;
import adapters.LanguageAdapter;
import com.dravitia.thermometer.models.LanguageModel;
import com.room.temperature.meter.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class LanguageActivity extends AppCompatActivity {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    RecyclerView recyclerView;
    /**
     * Ad from the regular unit, kept so onDestroy can release it; null until that load succeeds.
     */
    com.google.android.gms.ads.nativead.NativeAd nativeAd = null;
    /**
     * Ad from the high unit; wins over nativeAd only when both are already held at the time
     * showNativeAd runs.
     */
    com.google.android.gms.ads.nativead.NativeAd highNativeAd = null;
    /**
     * Set when an ad is placed, so a later arrival does not replace the one on screen.
     */
    boolean adShown = false;
    FrameLayout adContainer;
    /**
     * Shared by both loaders, so a count of 2 means both requests failed.
     */
    private int failedAdCount = 0;

    /**
     * Builds the fixed list of languages, each with its English name, its native name, a locale
     * code and a flag drawable. Only English starts selected. The list order is the display order,
     * and the adapter receives the list as built.
     */
    private void loadLanguages() {
        ArrayList<LanguageModel> languageModels = new ArrayList<>();
        languageModels.add(new LanguageModel("English", "Default", "en", ResourcesCompat.getDrawable(getResources(), R.drawable.flag_english, null), true));
        languageModels.add(new LanguageModel("Arabic", "العربية", "ar", ResourcesCompat.getDrawable(getResources(), R.drawable.arabc, null), false));
        languageModels.add(new LanguageModel("Chinese", "中国人", "zh", ResourcesCompat.getDrawable(getResources(), R.drawable.chinese, null), false));
        languageModels.add(new LanguageModel("Dutch", "Nederlands", "nl", ResourcesCompat.getDrawable(getResources(), R.drawable.netherlands, null), false));
        languageModels.add(new LanguageModel("French", "Français", "fr", ResourcesCompat.getDrawable(getResources(), R.drawable.french, null), false));
        languageModels.add(new LanguageModel("German", "Deutsch", "de", ResourcesCompat.getDrawable(getResources(), R.drawable.german, null), false));
        languageModels.add(new LanguageModel("Greek", "Ελληνικά", "el", ResourcesCompat.getDrawable(getResources(), R.drawable.greek, null), false));
        languageModels.add(new LanguageModel("Hindi", "हिन्दी", "hi", ResourcesCompat.getDrawable(getResources(), R.drawable.flag_india, null), false));
        languageModels.add(new LanguageModel("Indonesian", "Bahasa Indonesia", "in", ResourcesCompat.getDrawable(getResources(), R.drawable.flag_indonesian, null), false));
        languageModels.add(new LanguageModel("Italian", "Italiana", "it", ResourcesCompat.getDrawable(getResources(), R.drawable.itly, null), false));
        languageModels.add(new LanguageModel("Japanese", "日本", "ja", ResourcesCompat.getDrawable(getResources(), R.drawable.japan, null), false));
        languageModels.add(new LanguageModel("Korean", "한국인", "ko", ResourcesCompat.getDrawable(getResources(), R.drawable.flag_korean, null), false));
        languageModels.add(new LanguageModel("Portuguese", "Português", "pt", ResourcesCompat.getDrawable(getResources(), R.drawable.flag_portugal, null), false));
        languageModels.add(new LanguageModel("Polish", "Polski", "pl", ResourcesCompat.getDrawable(getResources(), R.drawable.flag_poland, null), false));
        languageModels.add(new LanguageModel("Russian", "Русский", "ru", ResourcesCompat.getDrawable(getResources(), R.drawable.russia, null), false));
        languageModels.add(new LanguageModel("Spanish", "Española", "es", ResourcesCompat.getDrawable(getResources(), R.drawable.flag_spanish, null), false));
        languageModels.add(new LanguageModel("Turkish", "Türk", "tr", ResourcesCompat.getDrawable(getResources(), R.drawable.trucky, null), false));
        languageModels.add(new LanguageModel("Urdu", "اردو", "ur", ResourcesCompat.getDrawable(getResources(), R.drawable.flag_pakistan, null), false));
        languageModels.add(new LanguageModel("Vietnamese", "Tiếng Việt", "vi", ResourcesCompat.getDrawable(getResources(), R.drawable.flag_vietnam, null), false));

        LanguageAdapter languageAdapter = new LanguageAdapter(this, languageModels);
        recyclerView.setAdapter(languageAdapter);
    }

    private void setNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        showNativeAd();
    }

    private void setHighNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        this.highNativeAd = nativeAd;
        showNativeAd();
    }

    /**
     * Posting to the RecyclerView defers building the list and loading its drawables to a later
     * message on the UI thread, so onCreate can finish first.
     */
    private void loadLanguagesAsync() {
        recyclerView.post(this::loadLanguages);
    }

    /**
     * Called on every ad success and every failure. Example: the high load fails (count 1, nothing
     * held, container stays visible), then the regular ad arrives and is shown. If the regular
     * load had failed too, count 2 would hide the container.
     */
    private void showNativeAd() {
        if (!adShown) {
            if (highNativeAd != null) {
                adShown = true;
                // Inflated without a parent because populateAdView adds it to the container
                // itself.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad, null);
                populateAdView(adContainer, highNativeAd, adView);
            } else if (nativeAd != null) {
                adShown = true;
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad, null);
                populateAdView(adContainer, nativeAd, adView);
            } else {
                if (failedAdCount > 1) {
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Finishing removes this screen, so back from the main screen does not return here.
     */
    private void openMainActivity() {
        startActivity(new Intent(LanguageActivity.this, MainActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    /**
     * Requests one ad from the regular unit. Success goes to setNativeAd; failure bumps the shared
     * count and re-checks whether to hide the container.
     */
    public void loadNativeAd() {
        new AdLoader.Builder(this, getResources().getString(R.string.nativeLanId))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Set while the ad's click-through is open; onAdClosed clears it again.
                        MyApplication.isExternalActivityOpen = true;
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        MyApplication.isExternalActivityOpen = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        failedAdCount++;
                        showNativeAd();
                    }
                }).forNativeAd(this::setNativeAd)
                .build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow as loadNativeAd but with the high unit id, and success goes to setHighNativeAd.
     */
    public void loadHighNativeAd() {
        new AdLoader.Builder(this, getResources().getString(R.string.nativeLanHighId))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        MyApplication.isExternalActivityOpen = true;
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        MyApplication.isExternalActivityOpen = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        failedAdCount++;
                        showNativeAd();
                    }
                }).forNativeAd(this::setHighNativeAd)
                .build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the headline and media view, then the body, call-to-action and icon only when the ad
     * has them. Missing parts are made INVISIBLE rather than GONE, so the layout keeps their
     * space, and they are not registered with the ad view. setNativeAd runs after every present
     * asset view is registered.
     */
    public static void populateAdView(FrameLayout adContainer, com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);

        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        ImageView iconView = adView.findViewById(R.id.ad_app_icon);

        if (nativeAd.getBody() == null) {
            bodyView.setVisibility(View.INVISIBLE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(nativeAd.getBody());
            adView.setBodyView(bodyView);
        }

        if (nativeAd.getCallToAction() == null) {
            callToActionView.setVisibility(View.INVISIBLE);
        } else {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(callToActionView);
        }

        if (nativeAd.getIcon() == null) {
            iconView.setVisibility(View.INVISIBLE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.setIconView(iconView);
        }
        adView.setNativeAd(nativeAd);

        // Clearing first keeps at most one ad view in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    @Override
    public void onBackPressed() {
        openMainActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        // Runs on every creation, before any choice is made in the list.
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("languages", "en");
        prefsEditor.putBoolean("isFirstOpen", false);
        prefsEditor.apply();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        loadLanguagesAsync();

        findViewById(R.id.selectBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMainActivity();
            }
        });
        adContainer = findViewById(R.id.adView);
        // Paid builds hide the ad area and never request ads; free builds start both loads at
        // once.
        if (AppSettings.getInstance(this).isFreeApp()) {
            loadHighNativeAd();
            loadNativeAd();
        }else{
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Each ad is released only if its load succeeded.
        if (nativeAd != null) nativeAd.destroy();
        if (highNativeAd != null) highNativeAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on each start so the navigation bar is hidden again on return; the sticky flag
        // lets a swipe show it only briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
