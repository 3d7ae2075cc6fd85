/*
 * Walks the app's screen flow under Robolectric and prints each screen's class name with its
 * visible text. The walk starts at SplashActivity and then follows each activity that the current
 * screen starts. main runs the single test through JUnitCore so the walk can be started as a plain
 * program, and texts supplies the printed text from each screen's view tree.
 */
package com.dravitia.thermometer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitia.thermometer.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit code is 0 only when the test passed, and each failure's stack trace is printed
        // before exiting.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void texts(View view, List<String> out) {
        // A view that is not shown hides its whole subtree, so recursion stops here. Empty
        // TextViews are skipped, and text is collected in depth-first order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent next = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        while (next != null) {
            Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Idling runs work the screen posted during startup, so posted text changes and
            // activities started from posted tasks are both captured.
            ShadowLooper.idleMainLooper();
            List<String> shown = new ArrayList<>();
            texts(activity.getWindow().getDecorView(), shown);
            System.out.println(screen.getName() + " " + shown);
            // A null intent, meaning the screen started nothing, ends the walk.
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }
}
