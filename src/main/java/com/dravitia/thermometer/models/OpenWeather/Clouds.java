/*
 * Plain holder for a single cloud value, read and written directly.
 */
package com.dravitia.thermometer.models.OpenWeather;

public class Clouds {
    public double all;
}
