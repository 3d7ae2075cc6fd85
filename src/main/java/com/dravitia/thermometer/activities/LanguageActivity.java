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

import androidx.appcompat.app.c_2;
import androidx.core.content.res.h_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.thermo.AppSettings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dravitia.thermometer.MyApplication;
import adapters.LanguageAdapter;
import com.dravitia.thermometer.models.LanguageModel;
import com.room.temperature.meter.R;

import j2.d_2;
import j2.f_2;
import j2.g_2;
import j2.n_2;

import java.util.ArrayList;

public class LanguageActivity extends c_2 {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    RecyclerView recyclerView;
    com.google.android.gms.ads.nativead.a_2 nativeAd = null;
    com.google.android.gms.ads.nativead.a_2 highNativeAd = null;
    boolean adShown = false;
    FrameLayout adContainer;
    private int failedAdCount = 0;

    private void loadLanguages() {
        ArrayList<LanguageModel> languageModels = new ArrayList<>();
        languageModels.add(new LanguageModel("English", "Default", "en", h_2.e(getResources(), R.drawable.flag_english, null), true));
        languageModels.add(new LanguageModel("Arabic", "العربية", "ar", h_2.e(getResources(), R.drawable.arabc, null), false));
        languageModels.add(new LanguageModel("Chinese", "中国人", "zh", h_2.e(getResources(), R.drawable.chinese, null), false));
        languageModels.add(new LanguageModel("Dutch", "Nederlands", "nl", h_2.e(getResources(), R.drawable.netherlands, null), false));
        languageModels.add(new LanguageModel("French", "Français", "fr", h_2.e(getResources(), R.drawable.french, null), false));
        languageModels.add(new LanguageModel("German", "Deutsch", "de", h_2.e(getResources(), R.drawable.german, null), false));
        languageModels.add(new LanguageModel("Greek", "Ελληνικά", "el", h_2.e(getResources(), R.drawable.greek, null), false));
        languageModels.add(new LanguageModel("Hindi", "हिन्दी", "hi", h_2.e(getResources(), R.drawable.flag_india, null), false));
        languageModels.add(new LanguageModel("Indonesian", "Bahasa Indonesia", "in", h_2.e(getResources(), R.drawable.flag_indonesian, null), false));
        languageModels.add(new LanguageModel("Italian", "Italiana", "it", h_2.e(getResources(), R.drawable.itly, null), false));
        languageModels.add(new LanguageModel("Japanese", "日本", "ja", h_2.e(getResources(), R.drawable.japan, null), false));
        languageModels.add(new LanguageModel("Korean", "한국인", "ko", h_2.e(getResources(), R.drawable.flag_korean, null), false));
        languageModels.add(new LanguageModel("Portuguese", "Português", "pt", h_2.e(getResources(), R.drawable.flag_portugal, null), false));
        languageModels.add(new LanguageModel("Polish", "Polski", "pl", h_2.e(getResources(), R.drawable.flag_poland, null), false));
        languageModels.add(new LanguageModel("Russian", "Русский", "ru", h_2.e(getResources(), R.drawable.russia, null), false));
        languageModels.add(new LanguageModel("Spanish", "Española", "es", h_2.e(getResources(), R.drawable.flag_spanish, null), false));
        languageModels.add(new LanguageModel("Turkish", "Türk", "tr", h_2.e(getResources(), R.drawable.trucky, null), false));
        languageModels.add(new LanguageModel("Urdu", "اردو", "ur", h_2.e(getResources(), R.drawable.flag_pakistan, null), false));
        languageModels.add(new LanguageModel("Vietnamese", "Tiếng Việt", "vi", h_2.e(getResources(), R.drawable.flag_vietnam, null), false));

        LanguageAdapter languageAdapter = new LanguageAdapter(this, languageModels);
        recyclerView.setAdapter(languageAdapter);
    }

    private void setNativeAd(com.google.android.gms.ads.nativead.a_2 nativeAd) {
        this.nativeAd = nativeAd;
        showNativeAd();
    }

    private void setHighNativeAd(com.google.android.gms.ads.nativead.a_2 nativeAd) {
        this.highNativeAd = nativeAd;
        showNativeAd();
    }

    private void loadLanguagesAsync() {
        recyclerView.post(this::loadLanguages);
    }

    private void showNativeAd() {
        if (!adShown) {
            if (highNativeAd != null) {
                adShown = true;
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

    private void openMainActivity() {
        startActivity(new Intent(LanguageActivity.this, MainActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    public void loadNativeAd() {
        new f_2.a_2(this, getResources().getString(R.string.nativeLanId))
                .c(new d_2() {
                    @Override
                    public void J() {
                        super.J();
                        MyApplication.isExternalActivityOpen = true;
                    }

                    @Override
                    public void h() {
                        super.h();
                        MyApplication.isExternalActivityOpen = false;
                    }

                    @Override
                    public void i(n_2 loadAdError) {
                        super.i(loadAdError);
                        failedAdCount++;
                        showNativeAd();
                    }
                }).b(this::setNativeAd)
                .a().a(new g_2.a_2().g());
    }

    public void loadHighNativeAd() {
        new f_2.a_2(this, getResources().getString(R.string.nativeLanHighId))
                .c(new d_2() {
                    @Override
                    public void J() {
                        super.J();
                        MyApplication.isExternalActivityOpen = true;
                    }

                    @Override
                    public void h() {
                        super.h();
                        MyApplication.isExternalActivityOpen = false;
                    }

                    @Override
                    public void i(n_2 loadAdError) {
                        super.i(loadAdError);
                        failedAdCount++;
                        showNativeAd();
                    }
                }).b(this::setHighNativeAd)
                .a().a(new g_2.a_2().g());
    }

    public void populateAdView(FrameLayout adContainer, com.google.android.gms.ads.nativead.a_2 nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        headlineView.setText(nativeAd.c());
        adView.setHeadlineView(headlineView);

        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        ImageView iconView = adView.findViewById(R.id.ad_app_icon);

        if (nativeAd.a() == null) {
            bodyView.setVisibility(View.INVISIBLE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(nativeAd.a());
            adView.setBodyView(bodyView);
        }

        if (nativeAd.b() == null) {
            callToActionView.setVisibility(View.INVISIBLE);
        } else {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(nativeAd.b());
            adView.setCallToActionView(callToActionView);
        }

        if (nativeAd.d() == null) {
            iconView.setVisibility(View.INVISIBLE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(nativeAd.d().a());
            adView.setIconView(iconView);
        }
        adView.setNativeAd(nativeAd);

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
        if (AppSettings.getInstance(this).isFreeApp()) {
            loadHighNativeAd();
            loadNativeAd();
        }else{
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
