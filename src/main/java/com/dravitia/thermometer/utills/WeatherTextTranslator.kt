/*
 * Maps a weather condition keyword to a localized string resource. Null or any unlisted keyword,
 * such as "Fog", gives an empty string.
 */
package com.dravitia.thermometer.utills

import android.content.Context
import com.dravitia.thermometer.R

object WeatherTextTranslator {
    fun translate(main: String?, context: Context): String {
        // Matching is case-sensitive, so "clear" falls through to the empty result.
        val id = when (main) {
            "Clear" -> R.string.weather_clear
            "Clouds" -> R.string.weather_clouds
            "Rain" -> R.string.weather_rain
            "Snow" -> R.string.weather_snow
            "Thunderstorm" -> R.string.weather_thunderstorm
            "Drizzle" -> R.string.weather_drizzle
            "Mist" -> R.string.weather_mist
            else -> return ""
        }
        return context.getString(id)
    }
}
