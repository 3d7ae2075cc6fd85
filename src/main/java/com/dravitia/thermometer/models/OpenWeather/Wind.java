/*
 * Plain holder for speed and deg values, both stored as doubles.
 */
package com.dravitia.thermometer.models.OpenWeather;

public class Wind {
    public double speed;
    public double deg;
}
