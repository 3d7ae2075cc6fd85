/*
 * Converts temperatures between degrees, Fahrenheit and Kelvin, and moves the app's saved display
 * unit to the next one in a fixed cycle. changeTemperatureType reads the shared Parameters state,
 * converts the stored last reading into the new unit with convertTemperature, then writes the new
 * unit back and saves it through the given activity.
 */
package com.dravitia.thermometer.services;

import androidx.appcompat.app.AppCompatActivity;

import com.dravitia.thermometer.enums.TemperatureType;
import com.dravitia.thermometer.models.Parameters;

import java.util.HashMap;
import java.util.Map;

public class TemperatureService {

    public static final double KELVIN_CONSTANT = 273.15;
    public static final double FEHRENHEIT_COEFFICIENT = 1.8;
    public static final double FEHRENHEIT_CONSTANT = 32;

    /**
     * Each branch works through the Celsius formulas; for example, 25 degrees to Fahrenheit is 25
     * * 1.8 + 32 = 77, and 77 Fahrenheit to Kelvin is (77 - 32) / 1.8 + 273.15 = 298.15.
     */
    public double convertTemperature(
            double value, TemperatureType from, TemperatureType to) {

        if (from == TemperatureType.KELVIN && to == TemperatureType.DEGREE)
            return value - KELVIN_CONSTANT;

        if (from == TemperatureType.KELVIN && to == TemperatureType.FEHRENHEIT)
            return (value - KELVIN_CONSTANT) * FEHRENHEIT_COEFFICIENT + FEHRENHEIT_CONSTANT;

        if (from == TemperatureType.DEGREE && to == TemperatureType.KELVIN)
            return value + KELVIN_CONSTANT;

        if (from == TemperatureType.DEGREE && to == TemperatureType.FEHRENHEIT)
            return value * FEHRENHEIT_COEFFICIENT + FEHRENHEIT_CONSTANT;

        if (from == TemperatureType.FEHRENHEIT && to == TemperatureType.KELVIN)
            return (value - FEHRENHEIT_CONSTANT) / FEHRENHEIT_COEFFICIENT + KELVIN_CONSTANT;

        if (from == TemperatureType.FEHRENHEIT && to == TemperatureType.DEGREE)
            return (value - FEHRENHEIT_CONSTANT) / FEHRENHEIT_COEFFICIENT;

        // Reached when both units are the same or the pair is not listed above, so the value comes
        // back unchanged.
        return value;
    }

    public void changeTemperatureType(AppCompatActivity activity) {
        // Cycles degree -> fahrenheit -> kelvin -> degree
        Map<TemperatureType, TemperatureType> temperatureOrder = new HashMap<>();
        temperatureOrder.put(TemperatureType.DEGREE, TemperatureType.FEHRENHEIT);
        temperatureOrder.put(TemperatureType.FEHRENHEIT, TemperatureType.KELVIN);
        temperatureOrder.put(TemperatureType.KELVIN, TemperatureType.DEGREE);

        TemperatureType from = Parameters.DefaultTemperatureType;
        TemperatureType to = from;
        // All three units are also values in the map, so each of them moves to the next unit; any
        // other value keeps to equal to from.
        if (temperatureOrder.containsValue(from))
            to = temperatureOrder.get(from);

        // Converted before the unit is overwritten, because from must still name the unit the
        // stored reading is in.
        Parameters.LastTemperature = (float) convertTemperature(Parameters.LastTemperature, from, to);
        Parameters.DefaultTemperatureType = to;
        Parameters.save(activity);
    }
}
