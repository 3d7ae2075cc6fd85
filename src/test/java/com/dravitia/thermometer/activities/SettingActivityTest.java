/*
 * Checks SettingActivity as MainActivity opens it: the time, speed and pressure switches, the
 * rating dialog, the widget and scale buttons, and the language picker. setUp resets AppSettings,
 * sends a 30.0 °C battery reading, starts MainActivity and presses its settings button. It keeps
 * the for-result launch so settings() can build each settings screen from that intent. The main
 * controller is kept so a test can pause and resume MainActivity around a delivered result.
 */
package com.dravitia.thermometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravitia.thermometer.purchase.MultipleSubsActivity;
import com.dravitia.thermometer.utills.HistoryManager;
import com.room.temperature.meter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.thermo.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Application app;
    private SharedPreferences prefs;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * The for-result launch recorded from MainActivity: its intent starts each settings screen,
     * and its request code is checked.
     */
    private ShadowActivity.IntentForResult toSettings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppSettings.instance = null;
        AppSettings.getInstance(app);
        prefs = app.getSharedPreferences("MyPrefs", 0);
        battery(300);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        main.findViewById(R.id.btnSetting).performClick();
        toSettings = shadowOf(main).getNextStartedActivityForResult();
        // Clearing the recorded launches keeps the settings launch out of the later
        // getNextStartedActivity checks.
        shadowOf(app).clearNextStartedActivities();
    }

    private void battery(int tenths) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
    }

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class, toSettings.intent).setup().get();
    }

    @Test
    public void switchesAreSavedWithResult88AndMainRefreshesOnce() {
        // MainActivity opens settings with request code 88, and the settings screen sets 88 as its
        // result code once a switch changes.
        assertEquals(88, toSettings.requestCode);
        SettingActivity activity = settings();
        // Choosing 12-hour time, the speed unit and inHg writes false to is24Hour, isMiles and
        // isHpa; t24Btn then sets is24Hour back to true.
        for (int id : new int[]{R.id.t12Btn, R.id.kSpeedBtn, R.id.inHgBtn}) activity.findViewById(id).performClick();
        assertFalse(prefs.getBoolean("is24Hour", true));
        assertFalse(prefs.getBoolean("isMiles", true));
        assertFalse(prefs.getBoolean("isHpa", true));
        activity.findViewById(R.id.t24Btn).performClick();
        assertTrue(prefs.getBoolean("is24Hour", false));
        assertEquals(88, shadowOf(activity).getResultCode());
        // A new 40.0 °C reading is sent before the result arrives, so the refreshed value of 32.0
        // comes from it. History then holds two entries: the start reading plus exactly one
        // refresh.
        battery(400);
        mainController.pause();
        // Pausing before receiveResult and resuming after it follows the order in which Android
        // delivers a result to an activity returning to the front.
        shadowOf(main).receiveResult(toSettings.intent, 88, new Intent());
        mainController.resume();
        assertEquals("32.0", ((TextView) main.findViewById(R.id.txtTemperature)).getText().toString());
        assertEquals(2, HistoryManager.getHistory(app).size());
    }

    /**
     * Opens the rating dialog, sets the stars only when stars is above 0, types fixed feedback and
     * presses submit. It returns the dialog so callers can check whether it closed.
     */
    private Dialog rate(SettingActivity activity, float stars) {
        activity.findViewById(R.id.btnRate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (stars > 0) ((RatingBar) dialog.findViewById(R.id.bt_ratingBar)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.feedbackET)).setText("too cold");
        dialog.findViewById(R.id.rateFloatBTn).performClick();
        return dialog;
    }

    @Test
    public void ratingDialogByStars() {
        SettingActivity activity = settings();
        // Zero stars keeps the dialog open with a toast and starts nothing.
        assertTrue(rate(activity, 0).isShowing());
        assertEquals("Please select stars⭐", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Two stars closes the dialog and opens a chooser. The chooser wraps an email intent whose
        // text carries the star count and the feedback on separate lines.
        assertFalse(rate(activity, 2).isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("App Rating 2.0 Star\ntoo cold", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Five stars opens the Play Store details page for the app's package instead of email.
        rate(activity, 5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void widgetOpensPremiumOnlyTheFirstTimeWhenFree() {
        SettingActivity activity = settings();
        // The first widget press opens the subscription screen; the banner press after it starts
        // nothing.
        activity.findViewById(R.id.btnwidget).performClick();
        assertEquals(MultipleSubsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.widgetBannerBtn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scaleGetsTheReading() {
        SettingActivity activity = settings();
        activity.findViewById(R.id.btnScale).performClick();
        Intent scale = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScaleCalibrationActivity.class.getName(), scale.getComponent().getClassName());
        // The 30.0 °C battery from setUp reaches the scale screen as a 24.0 °C room value in
        // Celsius, along with the battery value itself.
        assertEquals(24.0, scale.getDoubleExtra("roomTemp", 0), 1e-6);
        assertEquals("°C", scale.getStringExtra("degreeType"));
        assertEquals(30.0, scale.getDoubleExtra("batteryTemp", 0), 1e-6);
    }

    @Test
    public void languagePickIsSavedAndApplied() {
        SettingActivity activity = settings();
        assertEquals("Language", ((TextView) activity.findViewById(R.id.btnLanguage)).getText().toString());
        activity.findViewById(R.id.btnLanguage).performClick();
        // Idling lets the bottom sheet fragment tagged "Bottom Sheet" attach; its root view is the
        // language ListView.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("Bottom Sheet").getView();
        assertEquals("Deutsch", list.getItemAtPosition(5));
        // Row 5 is Deutsch. Picking it saves "de", and a newly built settings screen shows the
        // German label.
        list.performItemClick(null, 5, 5);
        ShadowLooper.idleMainLooper();
        assertEquals("de", prefs.getString("languages", null));
        assertEquals("Sprache", ((TextView) settings().findViewById(R.id.btnLanguage)).getText().toString());
    }
}
