/*
 * Retrofit interface for a GET forecast call that takes lat, lon and appid as query parameters;
 * the full Response lets callers check the HTTP status.
 */
package api

import com.dravitia.thermometer.models.fivedayweather.WeatherData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherApi {
    @GET("data/2.5/forecast")
    suspend fun getCurrentWeather(
        @Query("lat") lat: String,
        @Query("lon") lon: String,
        @Query("appid") apiKey: String
    ): Response<WeatherData>
}
