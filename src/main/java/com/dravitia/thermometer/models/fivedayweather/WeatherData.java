package com.dravitia.thermometer.models.fivedayweather;

import java.util.List;

public class WeatherData {
    public List<ItemHourly> list;
}
