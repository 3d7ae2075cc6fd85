/*
 * Robolectric tests for AppSettings and AppHelper reading stored data. They cover the calibration
 * keys and their default, which widget entry supplies the widget temperature, date formatting,
 * resource-keyed preferences and the network check. Every test starts from a new AppSettings
 * singleton over the app's "MyPrefs" preferences.
 */
package app.thermo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravitia.thermometer.activities.MainActivity;
import com.google.gson.Gson;
import com.room.temperature.meter.R;

import com.dravitia.thermometer.widget.WidgetEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {
    private SharedPreferences prefs;

    @Before
    public void resetSettings() {
        AppSettings.instance = null;
        AppSettings.getInstance(RuntimeEnvironment.getApplication());
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Uses the same minute-level date pattern MainActivity writes, so these entries parse as real
     * ones do.
     */
    private WidgetEntry entryAt(long minutesFromNow, double temperature) {
        Date date = new Date(System.currentTimeMillis() + minutesFromNow * 60_000);
        return new WidgetEntry(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date), temperature);
    }

    private double widgetTemperature(WidgetEntry... entries) {
        // commit writes synchronously, so the read on the next line sees the list.
        prefs.edit().putString("widget_list", new Gson().toJson(Arrays.asList(entries))).commit();
        return AppSettings.instance.getWidgetTemperature();
    }

    @Test
    public void calibrationFallsBackToTheOldKeyThenToTheDefault() {
        // With neither key stored, the default 0.2 is used.
        assertEquals(0.2f, AppSettings.instance.getCalibrationValue(), 1e-6);
        prefs.edit().putFloat("CalibrationValue", 0.15f).commit();
        assertEquals(0.15f, AppSettings.instance.getCalibrationValue(), 1e-6);
        // "CALIBRATION_VALUE" wins over "CalibrationValue" once both exist.
        prefs.edit().putFloat("CALIBRATION_VALUE", 0.1f).commit();
        assertEquals(0.1f, AppSettings.instance.getCalibrationValue(), 1e-6);
    }

    @Test
    public void widgetTemperatureIsTheEntryClosestToTwoHoursAgoWithinThreeHours() {
        // -20 is the value returned when no list is stored or no entry qualifies.
        assertEquals(-20, AppSettings.instance.getWidgetTemperature(), 0);
        // The target is 120 minutes ago: the distances are 120, 10 and 120, so the -130 entry
        // gives 21.
        assertEquals(21, widgetTemperature(entryAt(-240, 10), entryAt(-130, 21), entryAt(0, 30)), 0);
        // -400 is 280 minutes from the target and too far; the current entry, 120 away, is within
        // 180 and gives 30.
        assertEquals(30, widgetTemperature(entryAt(-400, 10), entryAt(0, 30)), 0);
        // Both entries are 240 minutes from the target, beyond the three-hour limit, so the -20
        // fallback returns.
        assertEquals(-20, widgetTemperature(entryAt(-360, 10), entryAt(120, 30)), 0);
    }

    @Test
    public void helperKeepsDatesAndPrefsByStringKey() throws Exception {
        // Round trip only: formatting a parsed date must give back the same text.
        assertEquals("01/02/2025 03:04:05", AppHelper.formatDate(AppHelper.parseDate("01/02/2025 03:04:05")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        AppHelper.saveStringPref(activity, R.string.app_name, "saved");
        AppHelper.saveIntPref(activity, R.string.ok, 7);
        assertEquals("saved", AppHelper.getStringPref(activity, R.string.app_name, "none"));
        // Preferences live in the activity's own file, keyed by the string resource's text rather
        // than its id.
        assertEquals("saved", activity.getPreferences(Context.MODE_PRIVATE).getString("Room Temperature Meter", null));
        assertEquals(7, (int) AppHelper.getIntPref(activity, R.string.ok, 0));
        // Nothing is stored under this key, so the supplied default comes back.
        assertEquals(1.5f, AppHelper.getFloatPref(activity, R.string.set, 1.5f), 0);
    }

    @Test
    public void helperReadsTheNetworkState() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppHelper.isNetworkConnected(activity));
        // With no active network the check reports false.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(AppHelper.isNetworkConnected(activity));
    }
}
