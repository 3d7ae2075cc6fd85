/*
 * Checks ScaleCalibrationActivity, which is opened with a room temperature, its unit and a battery
 * temperature as extras. Pressing set stores a calibration factor in MyPrefs and closes the
 * screen, and pressing reset removes the factor. Missing extras or a room below 0 close the screen
 * with a toast.
 */
package com.dravitia.thermometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.NumberPicker;

import com.room.temperature.meter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScaleCalibrationActivityTest {
    private ScaleCalibrationActivity open(double roomTemp, String degreeType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScaleCalibrationActivity.class)
                .putExtra("roomTemp", roomTemp).putExtra("degreeType", degreeType).putExtra("batteryTemp", 30.0);
        return Robolectric.buildActivity(ScaleCalibrationActivity.class, intent).setup().get();
    }

    @Test
    public void setStoresCalibrationForEachUnitAndResetRemovesIt() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0);
        // Each case pairs the room value in its unit with the same value in Celsius: 77 °F is 25
        // °C, and 298.2 K is 25.05 °C.
        double[][] cases = {{22.5, 22.5}, {77.0, 25.0}, {298.2, 25.05}};
        String[] units = {"°C", "°F", "K"};
        ScaleCalibrationActivity activity = null;
        for (int i = 0; i < units.length; i++) {
            activity = open(cases[i][0], units[i]);
            // The first picker shows the whole-number part of the room value in its own unit.
            assertEquals((int) cases[i][0], ((NumberPicker) activity.findViewById(R.id.picker1)).getValue());
            activity.findViewById(R.id.setBtn).performClick();
            // The stored factor is (battery − room °C) / battery; for 22.5 °C with a 30.0 battery,
            // that is 7.5 / 30 = 0.25.
            assertEquals((30 - cases[i][1]) / 30, prefs.getFloat("CALIBRATION_VALUE", -1), 1e-5);
            assertTrue(activity.isFinishing());
        }
        // Reset is pressed on the last screen, the Kelvin one, after its set stored a value.
        activity.findViewById(R.id.resetBtn).performClick();
        assertFalse(prefs.contains("CALIBRATION_VALUE"));
    }

    @Test
    public void closesWithoutExtrasOrBelowZero() {
        assertTrue(Robolectric.buildActivity(ScaleCalibrationActivity.class).setup().get().isFinishing());
        assertEquals("Something went wrong, try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(open(-1, "°C").isFinishing());
        assertEquals("Calibration doesn't work if temperature below 0 °C", ShadowToast.getTextOfLatestToast());
    }
}
