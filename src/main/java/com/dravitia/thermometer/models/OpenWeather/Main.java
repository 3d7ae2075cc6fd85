/*
 * Plain data holder for temperature, pressure and humidity readings, each a public double field.
 */
package com.dravitia.thermometer.models.OpenWeather;

public class Main {
    public double temp;
    public double feels_like;
    public double temp_min;
    public double temp_max;
    public double pressure;
    public double humidity;
}
