/*
 * Checks what MainActivity shows from the battery temperature: the room value and unit text, the
 * unit button cycling through units and saving the choice, the history entry written for a
 * reading, and the error shown when there is no reading. startWithBattery sends a sticky battery
 * broadcast before building the activity, so the reading is already available when the activity
 * sets up.
 */
package com.dravitia.thermometer.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;


import com.dravitia.thermometer.utills.HistoryManager;
import com.room.temperature.meter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.thermo.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        AppSettings.instance = null;
    }

    private static MainActivity startWithBattery(int tenths) {
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 300 means a 30.0 °C battery.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRoomTemperatureFromBattery() {
        MainActivity activity = startWithBattery(300);
        // A 30.0 °C battery reading with no saved calibration shows as 24.0 °C and is stored in
        // history in Celsius.
        assertEquals("24.0", text(activity, R.id.txtTemperature));
        assertEquals("°C", text(activity, R.id.txtParam));
        assertEquals(24.0, HistoryManager.getHistory(activity).get(0).getIndoorTempC(), 1e-6);
    }

    @Test
    public void showsSavedUnitAndSwitchesThroughFahrenheitKelvinCelsius() {
        // degreeType 2 is shown as Fahrenheit, and one button press moves it to 3, Kelvin. A 0.5
        // calibration with a 40.0 °C battery gives 20.0 °C, which is shown as 68.0 °F.
        prefs.edit().putInt("degreeType", 2).putFloat("CALIBRATION_VALUE", 0.5f).apply();
        MainActivity activity = startWithBattery(400);
        assertEquals("68.0", text(activity, R.id.txtTemperature));
        assertEquals("°F", text(activity, R.id.txtParam));

        activity.findViewById(R.id.btnUnit).performClick();
        // 20.0 + 273.15 = 293.15; the 0.06 tolerance accepts that value rounded to one decimal.
        assertEquals(293.15, Double.parseDouble(text(activity, R.id.txtTemperature)), 0.06);
        assertEquals("K", text(activity, R.id.txtParam));
        assertEquals(3, prefs.getInt("degreeType", 0));

        activity.findViewById(R.id.btnUnit).performClick();
        assertEquals("20.0", text(activity, R.id.txtTemperature));
        assertEquals("°C", text(activity, R.id.txtParam));
        // The history entry holds 20.0 in Celsius, not in the unit on screen.
        assertEquals(20.0, HistoryManager.getHistory(activity).get(0).getIndoorTempC(), 1e-6);
    }

    @Test
    public void showsErrorWithoutBatteryReading() {
        // No sticky broadcast is sent here, so there is no battery reading. The error text
        // replaces the temperature, and nothing is added to history.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtErrorMessage).getVisibility());
        assertEquals(activity.getString(R.string.battery_temp_unavailable), text(activity, R.id.txtErrorMessage));
        assertEquals(View.GONE, activity.findViewById(R.id.txtTemperature).getVisibility());
        assertEquals(0, HistoryManager.getHistory(activity).size());
    }
}
