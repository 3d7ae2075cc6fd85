/*
 * Checks the three-page onboarding flow under Robolectric. Next advances the ViewPager2, and the
 * last page relabels the button and hides Skip. Each exit tested (Next on the last page, Skip and
 * back) must start MultipleSubsActivity with isFromLanguage true and finish onboarding.
 */
package com.dravitia.thermometer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dravitia.thermometer.purchase.MultipleSubsActivity;
import com.room.temperature.meter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    /**
     * Idles the main looper after setup so that work posted during creation has run before the
     * test asserts.
     */
    private OnboardingActivity start() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Reads the latest start request recorded by the activity's shadow. If nothing was started it
     * is null, and getComponent then throws.
     */
    private void assertOpensPremium(OnboardingActivity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MultipleSubsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromLanguage", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextWalksThreePagesThenOpensPremium() {
        OnboardingActivity activity = start();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        Button next = activity.findViewById(R.id.next_button);
        assertEquals(3, pager.getAdapter().getItemCount());
        // The first page's title, checked before any click.
        assertEquals("Room temperature", ((TextView) activity.findViewById(R.id.onboardingTitle)).getText().toString());
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Next", next.getText().toString());
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Get started", next.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.skip_text).getVisibility());
        // Next on the last page leaves onboarding instead of paging further.
        next.performClick();
        assertOpensPremium(activity);
    }

    @Test
    public void skipAndBackOpenPremiumAlsoThroughTheInterstitial() {
        OnboardingActivity activity = start();
        activity.findViewById(R.id.skip_text).performClick();
        assertOpensPremium(activity);
        // With room_show_onboarding_inter set, back must still end on the premium screen. apply()
        // updates the in-memory preferences at once, so the new activity reads the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("room_show_onboarding_inter", true).apply();
        activity = start();
        activity.onBackPressed();
        assertOpensPremium(activity);
    }
}
