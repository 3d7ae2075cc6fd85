/*
 * Checks LanguageActivityNew in Robolectric: which language row starts selected, what the screen
 * writes to the MyPrefs preferences, and that the next button, the next label and a back press
 * each lead to OnboardingActivity. Each test seeds preferences or the locale before start builds
 * the activity. assertOpensOnboarding then reads the intent the activity started.
 */
package com.dravitia.thermometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravitia.thermometer.onboarding.OnboardingActivity;
import com.room.temperature.meter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import adapters.LanguageAdapter;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityNewTest {
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private LanguageActivityNew start() {
        LanguageActivityNew activity = Robolectric.buildActivity(LanguageActivityNew.class).setup().get();
        // Idling runs tasks posted while the activity starts, so work such as the scroll checked
        // in the first test is done before the list is inspected.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void assertOpensOnboarding(LanguageActivityNew activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // Besides opening onboarding, the language screen must finish itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedLanguageIsSelectedAndScrolledToAndNextOpensOnboarding() {
        prefs().edit().putString("languages", "vi").apply();
        LanguageActivityNew activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(23, list.getAdapter().getItemCount());
        // The saved code "vi" maps to row 22, the last of the 23 rows. A non-null view holder for
        // that row shows the list was scrolled to it.
        assertEquals(22, ((LanguageAdapter) list.getAdapter()).getSelectedPosition());
        assertNotNull(list.findViewHolderForAdapterPosition(22));
        // Opening the screen clears isFirstOpen, the flag SplashActivityTest shows deciding where
        // the splash screen goes.
        assertFalse(prefs().getBoolean("isFirstOpen", true));
        assertEquals(View.GONE, activity.findViewById(R.id.nativeAdContainer).getVisibility());
        activity.findViewById(R.id.nextButton).performClick();
        assertOpensOnboarding(activity);
    }

    @Test
    @Config(qualifiers = "fr")
    public void systemLanguageIsSelectedWhenNoneSavedAndLabelOpensOnboarding() {
        LanguageActivityNew activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(5, ((LanguageAdapter) list.getAdapter()).getSelectedPosition());
        assertEquals("fr", prefs().getString("languages", null));
        activity.findViewById(R.id.nextText).performClick();
        assertOpensOnboarding(activity);
    }

    @Test
    public void backOpensOnboardingThroughTheInterstitialWhenFlagIsOn() {
        // With the interstitial flag on, back still ends on onboarding in this environment.
        prefs().edit().putBoolean("room_show_language_inter", true).apply();
        LanguageActivityNew activity = start();
        activity.onBackPressed();
        assertOpensOnboarding(activity);
    }
}
