/*
 * Checks which screen SplashActivity opens, based on the isFirstOpen flag in MyPrefs:
 * LanguageActivity while the flag is unset, and MainActivity once it is false. nextScreen builds a
 * fresh splash screen each time and reads the activity it started.
 */
package com.dravitia.thermometer.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private String nextScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensLanguageScreenOnFirstStartThenMainScreen() {
        assertEquals(LanguageActivity.class.getName(), nextScreen());
        // A second splash screen is built after the flag is set, so both branches run in one test.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstOpen", false).apply();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
