/*
 * Exercises the weather worker and two MainActivity flows under Robolectric, using a mock HTTP
 * server and shadowed system services. Tests seed the app's StoredDataCache keys "city-info" and
 * "last-stored-multiple-days" and set the unit in the "MyPrefs" preferences. They then call the
 * worker's suspending doWork synchronously and read back notification 101, the cache or the
 * history. A run can only post once a city is cached and notification permission is granted. A
 * stale cached forecast makes the worker fetch from the base_url passed in its input data.
 */
package com.dravitia.thermometer.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.dravitia.thermometer.activities.MainActivity;
import com.dravitia.thermometer.models.CityInfo;
import com.dravitia.thermometer.models.fivedayweather.WeatherData;
import com.dravitia.thermometer.utills.HistoryManager;
import com.google.gson.Gson;
import com.room.temperature.meter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import storage.StoredDataCache;

@RunWith(RobolectricTestRunner.class)
public class WeatherWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests write and read the app's own keys through this cache, so what is written here is what
     * the worker and MainActivity are expected to find.
     */
    private final StoredDataCache cache = new StoredDataCache(app);
    /**
     * Robolectric's shadow of this manager records posted notifications, which shown() and the
     * empty check read.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Builds three forecast items in kelvin: two hours ago (280.15), ten minutes ahead (293.65)
     * and three hours ahead (285.15). The ten-minute item is nearest to now (600 s against 7200 s
     * and 10800 s), so tests expect "Clear" and 293.65 K, which is 20.5 °C. Times are computed per
     * call so the nearest item stays current. The JSON is written with single quotes, which are
     * swapped for double quotes at the end.
     */
    private static String forecast() {
        long now = System.currentTimeMillis() / 1000;
        return ("{'list':[{'dt':" + (now - 7200) + ",'main':{'temp':280.15},'weather':[{'main':'Rain','description':'light rain','icon':'10d'}]},"
                + "{'dt':" + (now + 600) + ",'main':{'temp':293.65},'weather':[{'main':'Clear','description':'clear sky','icon':'01d'}]},"
                + "{'dt':" + (now + 10800) + ",'main':{'temp':285.15},'weather':[{'main':'Squall','description':'squalls','icon':'50d'}]}]}").replace('\'', '"');
    }

    /**
     * A single item at epoch second 1, so nothing is near now. It makes the worker fetch, and it
     * gives the history entry no outdoor temperature.
     */
    private static final String OUTDATED = "{'list':[{'dt':1,'main':{'temp':250.15},'weather':[{'main':'Snow'}]}]}".replace('\'', '"');

    /**
     * Grants notification permission and caches Paris with string coordinates; these same values
     * must appear in the request query as lat=48.85&lon=2.35.
     */
    private void cacheCity() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        cache.write("city-info", new Gson().fromJson("{name:'Paris',country:'FR',lat:'48.85',lon:'2.35'}", CityInfo.class));
    }

    /**
     * Passes base_url as the worker's input data under a random work id. runBlocking then drives
     * the suspending doWork to completion on this thread and returns its Result.
     */
    private Result run(String baseUrl) throws Exception {
        Data data = new Data.Builder().putString("base_url", baseUrl).build();
        WeatherWorker worker = new WeatherWorker(app, new WorkerParameters(UUID.randomUUID(), data, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null, null));
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> worker.doWork(continuation));
    }

    /**
     * Inflates the RemoteViews of notification 101 and joins description, location and temperature
     * with '|', for example "Clear|Paris, FR|20°C". It fails if nothing was posted under that id.
     */
    private String shown() {
        View view = shadowOf(manager).getNotification(101).contentView.apply(app, null);
        return ((TextView) view.findViewById(R.id.tvDescription)).getText() + "|" + ((TextView) view.findViewById(R.id.tvLocation)).getText()
                + "|" + ((TextView) view.findViewById(R.id.tvTemperature)).getText();
    }

    @Test
    public void notifiesTheCachedForecastItemClosestToNowInTheChosenUnit() throws Exception {
        cacheCity();
        cache.write("last-stored-multiple-days", new Gson().fromJson(forecast(), WeatherData.class));
        String[] expected = {"Clear|Paris, FR|20°C", "Clear|Paris, FR|68°F", "Clear|Paris, FR|293 K"};
        // degreeType 1, 2 and 3 select Celsius, Fahrenheit and kelvin. 293.65 K is 20.5 °C and
        // 68.9 °F, and the expectations show only the whole part: 20, 68 and 293.
        for (int degreeType = 1; degreeType <= 3; degreeType++) {
            // commit() writes synchronously, so the worker's read of degreeType sees the new
            // value.
            app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putInt("degreeType", degreeType).commit();
            // No server is given: the cached current item must be enough for success.
            assertEquals(Result.success(), run(null));
            assertEquals(expected[degreeType - 1], shown());
        }
    }

    @Test
    public void fetchesCachesAndNotifiesWhenNoCurrentForecastIsCached() throws Exception {
        cacheCity();
        cache.write("last-stored-multiple-days", new Gson().fromJson(OUTDATED, WeatherData.class));
        // The stale cache forces a fetch, and the mock server answers with a fresh forecast.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(forecast()));
        server.start();
        assertEquals(Result.success(), run(server.url("/").toString()));
        assertEquals(1, server.getRequestCount());
        // The path must name the forecast endpoint and the cached city's coordinates; the appid
        // value is not checked.
        assertTrue(server.takeRequest().getPath().startsWith("/data/2.5/forecast?lat=48.85&lon=2.35&appid="));
        // The fetched three-item forecast has replaced the stale one-item cache.
        assertEquals(3, cache.read("last-stored-multiple-days", WeatherData.class, null).list.size());
        assertEquals("Clear|Paris, FR|20°C", shown());
        server.shutdown();
    }

    @Test
    public void retriesWithoutCityOnHttpErrorAndWithoutNetwork() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        // No city is cached yet, so the run retries; the later count of 1 shows this run sent no
        // request.
        assertEquals(Result.retry(), run(server.url("/").toString()));
        cacheCity();
        // A city is cached but the server answers 500, so the run retries; this run uses up the
        // one enqueued response.
        assertEquals(Result.retry(), run(server.url("/").toString()));
        assertEquals(1, server.getRequestCount());
        // With no active network the run retries without contacting the server, so the count stays
        // at 1.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(Result.retry(), run(server.url("/").toString()));
        assertEquals(1, server.getRequestCount());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        server.shutdown();
    }

    @Test
    public void appCreatesChannelAndSchedulesTheWorker() throws Exception {
        // Robolectric creates the application before each test, so its startup must already have
        // made channel "notification_work" and enqueued the unique work "weather_work".
        assertNotNull(manager.getNotificationChannel("notification_work"));
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("weather_work").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void historyEntryCarriesTheCachedOutdoorTemperature() {
        cache.write("last-stored-multiple-days", new Gson().fromJson(forecast(), WeatherData.class));
        // The sticky battery broadcast gives MainActivity a reading; EXTRA_TEMPERATURE is in
        // tenths of a degree Celsius, so 300 means 30.0 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first history entry takes its outdoor value from the cached current item: 293.65 −
        // 273.15 = 20.5 °C.
        assertEquals(20.5, HistoryManager.getHistory(app).get(0).getOutdoorTempC(), 0.001);
        cache.write("last-stored-multiple-days", new Gson().fromJson(OUTDATED, WeatherData.class));
        // Pause and resume add a second entry; with only the stale item cached, its outdoor
        // temperature is null.
        main.pause().resume();
        assertNull(HistoryManager.getHistory(app).get(1).getOutdoorTempC());
    }

    /**
     * Robolectric shadow for Geocoder that returns one Paris, FR address for any coordinates. It
     * records the calling thread so the test can check where geocoding ran.
     */
    @Implements(Geocoder.class)
    public static class ParisGeocoder {
        static Thread caller;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            caller = Thread.currentThread();
            Address address = new Address(Locale.US);
            address.setLocality("Paris");
            address.setCountryCode("FR");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ParisGeocoder.class)
    public void mainScreenAsksForPermissionsThenStoresTheCityThatTheWorkerNotifiesFor() throws Exception {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        // The last known network location is Paris; the activity must geocode it and store the
        // result as the city.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Without grants, setup asks for coarse location and notification permission in one
        // request and caches no city.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(main.get()).getLastRequestedPermission().requestedPermissions);
        assertEquals(null, cache.read("city-info", CityInfo.class, null));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // Resume after granting starts the lookup, and the city is written off the main thread.
        // The loop therefore polls up to 100 times at 50 ms, about 5 s.
        main.pause().resume();
        for (int i = 0; i < 100 && cache.read("city-info", CityInfo.class, null) == null; i++) Thread.sleep(50);
        assertNotSame(Looper.getMainLooper().getThread(), ParisGeocoder.caller);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(forecast()));
        server.start();
        // The worker then fetches for the stored coordinates and notifies under the geocoded name.
        assertEquals(Result.success(), run(server.url("/").toString()));
        assertTrue(server.takeRequest().getPath().startsWith("/data/2.5/forecast?lat=48.85&lon=2.35&appid="));
        assertEquals("Clear|Paris, FR|20°C", shown());
        server.shutdown();
    }
}
