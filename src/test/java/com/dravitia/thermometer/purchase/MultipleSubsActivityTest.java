/*
 * Drives the subscription screen under Robolectric and checks the free-app flag in AppSettings.
 * The plan buttons hold a single selection that starts on yearly. Continue clears the flag only
 * after a recorded plan is selected, and Restore clears it when a purchase is recorded. Close
 * starts MainActivity only when the screen was opened from language. The last test checks the
 * error that view binding gives for a missing view.
 */
package com.dravitia.thermometer.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.dravitia.thermometer.activities.MainActivity;
import com.room.temperature.meter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.databinding.ActivityPurchaseBinding;
import app.thermo.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MultipleSubsActivityTest {
    private Application app;

    /**
     * Clearing the static singleton makes getInstance build new settings for this test's
     * application, so a flag set in one test does not leak into the next.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppSettings.instance = null;
        AppSettings.getInstance(app);
    }

    /**
     * The isFromLanguage extra decides what Close does.
     */
    private MultipleSubsActivity open(boolean fromLanguage) {
        Intent intent = new Intent(app, MultipleSubsActivity.class).putExtra("isFromLanguage", fromLanguage);
        return Robolectric.buildActivity(MultipleSubsActivity.class, intent).setup().get();
    }

    @Test
    public void continueAndRestoreLeaveTheAppFree() {
        MultipleSubsActivity activity = open(false);
        // Yearly is selected on open; choosing weekly moves the selection away from it.
        assertTrue(activity.findViewById(R.id.yearlyBtn).isSelected());
        activity.findViewById(R.id.weeklyBtn).performClick();
        assertTrue(activity.findViewById(R.id.weeklyBtn).isSelected());
        assertFalse(activity.findViewById(R.id.yearlyBtn).isSelected());
        // With no purchase recorded, Continue and Restore change nothing and leave the screen
        // open.
        activity.findViewById(R.id.continueBtn).performClick();
        activity.findViewById(R.id.restoreBtn).performClick();
        assertTrue(AppSettings.instance.isFreeApp());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyAPurchaseMakesTheAppNotFree() {
        // Records a monthly_sub purchase before the screen opens, so billing can report it to the
        // activity.
        BillingClient.recordPurchase(app, "monthly_sub");
        MultipleSubsActivity activity = open(false);
        // Continue on the default yearly plan does not match the monthly purchase, so the app
        // stays free.
        activity.findViewById(R.id.continueBtn).performClick();
        assertTrue(AppSettings.instance.isFreeApp());
        activity.findViewById(R.id.monthlyBtn).performClick();
        // Continuing with monthly matches the purchase, clears the free flag and closes the
        // screen.
        activity.findViewById(R.id.continueBtn).performClick();
        assertFalse(AppSettings.instance.isFreeApp());
        assertTrue(activity.isFinishing());

        // Resets to free; Restore on a new screen finds the recorded purchase and clears the flag
        // again.
        AppSettings.instance.setFreeApp(true);
        open(false).findViewById(R.id.restoreBtn).performClick();
        assertFalse(AppSettings.instance.isFreeApp());
    }

    @Test
    public void closeOpensMainOnlyFromLanguage() {
        MultipleSubsActivity activity = open(true);
        // Opened from language, Close starts MainActivity and also finishes.
        activity.findViewById(R.id.closeBtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        activity = open(false);
        // Opened otherwise, Close only finishes and starts nothing.
        activity.findViewById(R.id.closeBtn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindNamesTheMissingView() {
        // Inflates the layout with no parent and removes restoreBtn. bind must then throw, naming
        // the missing id by its full resource name.
        View root = LayoutInflater.from(app).inflate(R.layout.activity_purchase, null);
        View restore = root.findViewById(R.id.restoreBtn);
        ((ViewGroup) restore.getParent()).removeView(restore);
        Exception e = assertThrows(NullPointerException.class, () -> ActivityPurchaseBinding.bind(root));
        assertEquals("Missing required view with ID: com.room.temperature.meter:id/restoreBtn", e.getMessage());
    }
}
