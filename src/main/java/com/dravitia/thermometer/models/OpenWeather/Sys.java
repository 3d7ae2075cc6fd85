/*
 * Plain holder for a country string plus sunrise, sunset and numeric fields.
 */
package com.dravitia.thermometer.models.OpenWeather;

public class Sys {
    public double type;
    public String country;
    public double sunrise;
    public double sunset;
    public double id;
    public double message;
}
