/*
 * Forecast list whose current method picks the entry nearest a given time.
 */
package com.dravitia.thermometer.models.fivedayweather;

import java.util.List;

public class WeatherData {
    public List<ItemHourly> list;

    public ItemHourly current(long now) {
        ItemHourly closest = null;
        for (ItemHourly item : list) if (closest == null || Math.abs(item.dt - now) < Math.abs(closest.dt - now)) closest = item;
        // Example: with now 10000 and dt values 4000 and 15000, it returns 15000, which is 5000 s
        // off and inside the 10800 s limit; an empty list gives null.
        return closest == null || Math.abs(closest.dt - now) > 3 * 60 * 60 ? null : closest;
    }
}
