/*
 * Plain holder for a numeric id and three text fields.
 */
package com.dravitia.thermometer.models.OpenWeather;

public class Weather {
    public double id;
    public String main;
    public String description;
    public String icon;
}
