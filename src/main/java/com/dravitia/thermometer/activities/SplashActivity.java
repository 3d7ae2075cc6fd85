/*
 * Shows the splash screen. It preloads ads for free installs, asks for ad consent through Google's
 * User Messaging Platform, and then opens either the language picker (first run) or the main
 * screen. Consent can finish by three routes: consent already granted earlier, the form being
 * dismissed, or a failed update. A guard flag makes sure the next screen opens only once.
 */
package com.dravitia.thermometer.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.room.temperature.meter.R;

import ads.AdManager;

public class SplashActivity extends AppCompatActivity {

    private ConsentInformation consentInfo;

    /**
     * The update runs asynchronously. canRequestAds() is checked right away so that a user who
     * consented in an earlier session continues without waiting for it.
     */
    private void requestConsent() {

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();


        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        consentInfo.requestConsentInfoUpdate(
                this,
                params,
                () -> showConsentForm(),
                SplashActivity.this::onConsentInfoFailed);
        if (consentInfo.canRequestAds()) {
            openNextScreen();
        }

    }

    /**
     * A form error is logged but does not stop anything. The user moves on only if ads may now be
     * requested.
     */
    private void onConsentFormDismissed(FormError formError) {

        if (formError != null) {
            Log.w("SplashActivity", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        if (consentInfo.canRequestAds()) {
            openNextScreen();
        }

    }

    private void showConsentForm() {

        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this,
                SplashActivity.this::onConsentFormDismissed
        );

    }

    /**
     * When the consent check fails, the app moves on anyway, so startup is never blocked.
     */
    private void onConsentInfoFailed(FormError formError) {
        Log.w("SplashActivity", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));

        openNextScreen();
    }

    SharedPreferences prefs;
    private boolean nextScreenOpened;

    public void openNextScreen() {
        // Guards against a second launch when several consent callbacks each reach this point.
        if (nextScreenOpened) return;
        nextScreenOpened = true;
        // A missing isFirstOpen key counts as the first run and leads to LanguageActivity.
        if (prefs.getBoolean("isFirstOpen", true)) {
            startActivity(new Intent(SplashActivity.this, LanguageActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Must be assigned before requestConsent, because openNextScreen may read prefs straight
        // away.
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);


        if (prefs.getBoolean("freeApp", true)) {
            AdManager.getInstance(this).preloadAds();
        }

        requestConsent();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so the navigation bar stays hidden each time the splash becomes
        // visible again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

}
