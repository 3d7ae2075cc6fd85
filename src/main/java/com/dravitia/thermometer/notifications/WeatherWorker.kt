/*
 * Background WorkManager job that shows a notification with the temperature, weather text and icon
 * for the city saved in the cache. doWork reads the saved CityInfo into fields and prefers stored
 * multi-day forecast data. If nothing is stored, or no stored item matches now, it fetches the
 * forecast through Retrofit, and handleResponse caches the result and picks the item nearest to
 * now. showWeatherNotification formats that item in the chosen degree unit into a custom
 * RemoteViews layout and posts it under one fixed id. Missing city data, no network or an
 * unsuccessful response returns Result.retry, so WorkManager runs the job again later.
 */
package com.dravitia.thermometer.notifications

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.dravitia.thermometer.R
import com.dravitia.thermometer.activities.MainActivity
import com.dravitia.thermometer.models.CityInfo
import com.dravitia.thermometer.models.fivedayweather.ItemHourly
import com.dravitia.thermometer.models.fivedayweather.WeatherData
import com.dravitia.thermometer.services.TemperatureService
import com.dravitia.thermometer.utills.WeatherTextTranslator
import storage.StoredDataCache
import utils.NetworkChecker
import api.WeatherApi
import config.PreferenceFlags
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import kotlin.math.abs

class WeatherWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * Uppercases only the first character using the default locale, e.g. "light rain" becomes
     * "Light rain"; null or empty input gives an empty string.
     */
    private fun capitalize(str: String?): String {
        return if (!str.isNullOrEmpty()) {
            str.substring(0, 1).uppercase(Locale.getDefault()) + str.substring(1)
        } else ""
    }

    /**
     * toInt truncates toward zero, so fractional degrees are dropped rather than rounded.
     */
    private fun kelvinToCelsius(kelvin: Double): Int {
        return (kelvin - TemperatureService.KELVIN_CONSTANT).toInt()
    }

    private fun kelvinToFahrenheit(kelvin: Double): Int {
        return ((kelvin - TemperatureService.KELVIN_CONSTANT) * 9 / 5 + TemperatureService.FEHRENHEIT_CONSTANT).toInt()
    }

    /**
     * Maps weather icon codes ending in d or n to drawables; some day and night codes share one
     * image, and null or unknown codes fall back to R.drawable.i01.
     */
    private fun iconResource(icon: String?) = when (icon) {
        "01d" -> R.drawable.i1d
        "01n" -> R.drawable.i1n
        "02d" -> R.drawable.i2d
        "02n" -> R.drawable.i2n
        "03d" -> R.drawable.i3
        "03n" -> R.drawable.i3
        "04d" -> R.drawable.i01
        "04n" -> R.drawable.i4
        "09d" -> R.drawable.i9
        "09n" -> R.drawable.i9
        "10d" -> R.drawable.i10d
        "10n" -> R.drawable.i10n
        "11d" -> R.drawable.i11
        "11n" -> R.drawable.i11
        "13d" -> R.drawable.i13d
        "13n" -> R.drawable.i13n
        "50d" -> R.drawable.i50
        "50n" -> R.drawable.i50
        else -> R.drawable.i01
    }

    /**
     * Limits notifications to one per minute (60 * 1000 = 60000 ms). With notify_time unset,
     * lastTime is 0 and any current time passes. With lastTime = now - 30000, the difference of
     * 30000 is not above 60000, so it returns false.
     */
    private fun shouldNotify(prefs: SharedPreferences): Boolean {
        val lastTime = prefs.getLong("notify_time", 0L)
        val now = System.currentTimeMillis()
        return (now - lastTime) > 60 * 1000
    }

    /**
     * These fields are set by doWork and read by handleResponse, so doWork must fill them before
     * any response is handled.
     */
    private var cache: StoredDataCache? = null

    private var locationName: String? = null

    private var latitude: String? = null

    private var longitude: String? = null

    /**
     * Degree unit: 1 means Celsius, 2 Fahrenheit, and any other value Kelvin; it is reloaded from
     * MyPrefs on each notification.
     */
    private var degreeType = 1

    private fun showWeatherNotification(
        context: Context,
        item: ItemHourly,
        cityCountryName: String
    ) {
        val weatherItem = item.weather[0]

        var weatherName = WeatherTextTranslator.translate(weatherItem.main, context)

        // An empty translation of the main condition falls back to the API's description text,
        // capitalized.
        if (weatherName == "") {

            weatherName = capitalize(weatherItem.description)
        }

        val sharedPreference = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

        // Returns before any layout is built when the one-minute limit has not passed.
        if (!shouldNotify(sharedPreference)) return

        degreeType = sharedPreference.getInt("degreeType", 1)

        val temp = when (degreeType) {
            1 -> kelvinToCelsius(item.main.temp).toString() + "°C"

            2 -> kelvinToFahrenheit(item.main.temp).toString() + "°F"

            else -> {
                // Kelvin is shown as the raw temperature, truncated to an integer.
                item.main.temp.toInt().toString() + " K"
            }
        }

        val remoteViews = RemoteViews(context.packageName, R.layout.notification_weather)

        remoteViews.setTextViewText(R.id.tvDescription, weatherName)

        remoteViews.setTextViewText(R.id.tvLocation, cityCountryName)

        remoteViews.setTextViewText(R.id.tvTemperature, temp)

        remoteViews.setImageViewResource(R.id.ivWeatherIcon, iconResource(weatherItem.icon))

        val intent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK opens MainActivity in a fresh task, removing any
            // activities already on it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification,
        // updating its extras; FLAG_IMMUTABLE keeps the receiver from altering the intent.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Posted on the notification_work channel, which must already exist for the notification
        // to appear on Android 8 and later.
        val notification = NotificationCompat.Builder(context, "notification_work")
            .setSmallIcon(R.drawable.light)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(remoteViews)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        val notificationManager = NotificationManagerCompat.from(context)

        // The permission is checked only after the notification is built; without it, nothing is
        // posted.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // The fixed id 101 makes each new weather notification replace the previous one.
        notificationManager.notify(101, notification)
    }

    private fun createApi(): WeatherApi {
        return Retrofit.Builder()
            .baseUrl(inputData.getString("base_url") ?: "https://api.openweathermap.org/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WeatherApi::class.java)
    }

    /**
     * currentTime is in seconds, the unit of the forecast items' dt values it is compared with. An
     * unsuccessful HTTP status leads to a retry.
     */
    private fun handleResponse(response: Response<WeatherData>, currentTime: Long): Result {
        Log.d("weatherWorker", "doWork: " + response.body())
        if (!response.isSuccessful) {
            Log.d("weatherWorker", "failed: " + "failed")
            return Result.retry()
        }

        val weatherData = response.body()

        // A successful response with a null body still returns success, without caching or
        // notifying.
        if (weatherData != null) {

            // Stores the forecast, its location text and the write time in milliseconds, so later
            // runs can reuse them without a network call.
            cache?.write("last-stored-multiple-days", weatherData)

            cache?.write("last-stored-multiple-loc", locationName!!)

            cache?.write("last-stored", System.currentTimeMillis())

            // Picks the forecast item whose dt is nearest to now. For example, with items at 1000
            // and 4600 and now at 3000, the differences are 2000 and 1600, so the second item is
            // chosen.
            val closest = weatherData.list
                .minByOrNull { abs(it.dt - currentTime) }
                ?: weatherData.list[0]
            showWeatherNotification(applicationContext, closest, locationName!!)
        }

        return Result.success()
    }

    override suspend fun doWork(): Result {

        cache = StoredDataCache(applicationContext)

        // The null default means a missing city entry leaves cityInfo null.
        val cityInfo = cache?.read("city-info", CityInfo::class.java, null)

        locationName = "${cityInfo?.name}, ${cityInfo?.country}"

        latitude = cityInfo?.lat

        longitude = cityInfo?.lon

        // A missing location or coordinate ends this run with a retry, before any network use.
        if (locationName.isNullOrEmpty() || latitude.isNullOrEmpty() || longitude.isNullOrEmpty()) {

            return Result.retry()
        }

        // The premium flag defaults to true when unset, which selects the premium key.
        val isPremium = PreferenceFlags.getBoolean("room_premium_weather_key", true)

        val apiKey = if (isPremium) "YOUR_PREMIUM_WEATHER_API_KEY" else "YOUR_WEATHER_API_KEY"

        Log.d("weatherWorker", "city: " + locationName!!)

        // Stored forecast data is tried first, to avoid a network call.
        var weatherData = cache?.read("last-stored-multiple-days", WeatherData::class.java, null)

        if (weatherData != null) {
            Log.d("weatherWorker", "Using stored weather data")
            // Divided by 1000 so the time is in seconds, matching the unit the forecast items use.
            val currentTime = System.currentTimeMillis() / 1000
            val item =
                weatherData.current(currentTime)
            // A null result from current sends this run down the same network path used when
            // nothing is stored.
            if (item == null) {
                Log.d("weatherWorker", "No relevant forecast found, fetching from network")
                // Without a connection, the run retries instead of failing, so WorkManager
                // schedules it again.
                if (!NetworkChecker.isConnected(applicationContext)) {
                    Log.d("weatherWorker", "No internet connection")
                    return Result.retry()
                }
                val api = createApi()
                val response = api.getCurrentWeather(latitude!!, longitude!!, apiKey)
                return handleResponse(response, currentTime)
            } else {
                showWeatherNotification(applicationContext, item, locationName!!)
                return Result.success()
            }
        } else {
            Log.d("weatherWorker", "No stored weather data found, fetching from network")
            if (!NetworkChecker.isConnected(applicationContext)) {
                Log.d("weatherWorker", "No internet connection")
                return Result.retry()
            }
            val api = createApi()
            val response = api.getCurrentWeather(latitude!!, longitude!!, apiKey)
            return handleResponse(response, System.currentTimeMillis() / 1000)
        }
    }

}
