/*
 * Checks TemperatureService conversion for every pair of Celsius, Fahrenheit and kelvin, using 25
 * °C = 77 °F = 298.15 K. It also checks the unit toggle, which rotates the static Parameters state
 * and saves the choice in AppSettings.
 */
package com.dravitia.thermometer.services;

import static com.dravitia.thermometer.enums.TemperatureType.DEGREE;
import static com.dravitia.thermometer.enums.TemperatureType.FEHRENHEIT;
import static com.dravitia.thermometer.enums.TemperatureType.KELVIN;
import static org.junit.Assert.assertEquals;

import com.dravitia.thermometer.activities.MainActivity;
import com.dravitia.thermometer.enums.TemperatureType;
import com.dravitia.thermometer.models.Parameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.thermo.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class TemperatureServiceTest {
    private final TemperatureService service = new TemperatureService();

    @Test
    public void convertsBetweenEveryPairOfUnits() {
        assertEquals(77, service.convertTemperature(25, DEGREE, FEHRENHEIT), 1e-9);
        assertEquals(298.15, service.convertTemperature(25, DEGREE, KELVIN), 1e-9);
        assertEquals(25, service.convertTemperature(77, FEHRENHEIT, DEGREE), 1e-9);
        assertEquals(298.15, service.convertTemperature(77, FEHRENHEIT, KELVIN), 1e-9);
        assertEquals(25, service.convertTemperature(298.15, KELVIN, DEGREE), 1e-9);
        assertEquals(77, service.convertTemperature(298.15, KELVIN, FEHRENHEIT), 1e-9);
        // The same unit in and out returns the value unchanged.
        assertEquals(25, service.convertTemperature(25, KELVIN, KELVIN), 1e-9);
    }

    @Test
    public void unitCyclesThroughCelsiusFahrenheitKelvinAndIsStored() {
        // The settings singleton is rebuilt for this test. create() alone is enough to get an
        // activity to pass to the toggle.
        AppSettings.instance = null;
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Static state that the toggle reads and updates; it is set here so the cycle starts from
        // 25 °C.
        Parameters.DefaultTemperatureType = DEGREE;
        Parameters.LastTemperature = 25;
        TemperatureType[] expected = {FEHRENHEIT, KELVIN, DEGREE};
        double[] values = {77, 298.15, 25};
        // Each call moves to the next unit and converts LastTemperature: 25 °C, then 77 °F, then
        // 298.15 K, then back to 25 °C. The stored degreeType is the unit's ordinal plus one.
        for (int i = 0; i < 3; i++) {
            service.changeTemperatureType(activity);
            assertEquals(expected[i], Parameters.DefaultTemperatureType);
            assertEquals(values[i], Parameters.LastTemperature, 1e-3);
            assertEquals(expected[i].ordinal() + 1, settings.getDegreeType());
        }
    }
}
