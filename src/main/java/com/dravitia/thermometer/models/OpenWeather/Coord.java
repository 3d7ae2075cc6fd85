/*
 * Plain holder for a lat and lon pair, both doubles.
 */
package com.dravitia.thermometer.models.OpenWeather;

public class Coord {
    public double lat;
    public double lon;
}
