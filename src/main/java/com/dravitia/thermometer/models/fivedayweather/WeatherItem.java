/*
 * Condition entry inside ItemHourly's weather list, with main, description and icon texts.
 */
package com.dravitia.thermometer.models.fivedayweather;

public class WeatherItem {
    public String main;
    public String description;
    public String icon;
}
