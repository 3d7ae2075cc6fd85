/*
 * Holds a process-wide unit choice and last temperature; save stores the unit as ordinal plus one,
 * so DEGREE becomes 1 and KELVIN 3.
 */
package com.dravitia.thermometer.models;

import android.app.Activity;

import com.dravitia.thermometer.enums.TemperatureType;

import app.thermo.AppSettings;

public class Parameters {
    public static TemperatureType DefaultTemperatureType = TemperatureType.DEGREE;
    public static float LastTemperature;

    public static void save(Activity activity) {
        AppSettings.getInstance(activity.getApplicationContext()).setDegreeType(DefaultTemperatureType.ordinal() + 1);
    }
}
