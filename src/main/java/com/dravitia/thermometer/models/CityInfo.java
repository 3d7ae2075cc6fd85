/*
 * lat and lon are strings, matching WeatherApi's string query parameters.
 */
package com.dravitia.thermometer.models;

public class CityInfo {
    public String name;
    public String country;
    public String lat;
    public String lon;
}
