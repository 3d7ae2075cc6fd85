/*
 * Forecast entry holding a dt time value, a Main block and WeatherItem conditions.
 */
package com.dravitia.thermometer.models.fivedayweather;

import com.dravitia.thermometer.models.OpenWeather.Main;

import java.util.List;

public class ItemHourly {
    public long dt;
    public Main main;
    public List<WeatherItem> weather;
}
