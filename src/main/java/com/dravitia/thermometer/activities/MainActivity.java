/*
 * Main screen that estimates room temperature from the battery sensor each time it resumes.
 * readTemperature scales the battery reading by the calibration factor and converts it to the
 * chosen unit in the static Parameters. It then appends the reading to the history and the widget
 * list, refreshes the widgets and starts a background thread that caches the current city. The
 * unit button does nothing until a reading succeeds, and the analysis and settings screens receive
 * the last reading as extras.
 */
package com.dravitia.thermometer.activities;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravitia.thermometer.enums.TemperatureType;
import com.dravitia.thermometer.models.CityInfo;
import com.dravitia.thermometer.models.Parameters;
import com.dravitia.thermometer.models.TemperatureHistoryEntry;
import com.dravitia.thermometer.models.fivedayweather.ItemHourly;
import com.dravitia.thermometer.models.fivedayweather.WeatherData;
import com.dravitia.thermometer.services.TemperatureService;
import com.dravitia.thermometer.utills.HistoryManager;
import com.room.temperature.meter.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.thermo.AppHelper;
import app.thermo.AppSettings;
import base.BaseActivity;
import com.dravitia.thermometer.widget.WidgetEntry;
import storage.StoredDataCache;

public class MainActivity extends BaseActivity {
    /**
     * Indexed by TemperatureType ordinal, so its order has to follow the enum's declaration order.
     */
    private static final String[] DEGREE_TYPES = {"°C", "°F", "K"};
    private final TemperatureService temperatureService = new TemperatureService();
    /**
     * Battery temperature in degrees; stays 0 until a reading succeeds, which onUnitClick uses as
     * its guard.
     */
    private double batteryTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnUnit).setOnClickListener(this::onUnitClick);
        findViewById(R.id.btnAnalysis).setOnClickListener(v -> startActivity(withReading(TemperatureAnalysisActivity.class)));
        findViewById(R.id.btnSetting).setOnClickListener(v -> startActivityForResult(withReading(SettingActivity.class), 88));
        // Runs only on a fresh start, so a recreated activity does not prompt again.
        if (savedInstanceState == null) askPermissions();
    }

    private void askPermissions() {
        List<String> missing = new ArrayList<>();
        // The notification permission exists only from API 33, so older devices ask for location
        // alone.
        for (String permission : Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS}
                : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (!missing.isEmpty()) requestPermissions(missing.toArray(new String[0]), 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        readTemperature();
    }

    private void readTemperature() {
        // A null receiver returns the sticky battery broadcast without registering anything.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int tenths = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // Battery temperature arrives in tenths of a degree Celsius; a missing intent or a
        // non-positive value ends the reading.
        if (tenths <= 0) {
            AppHelper.showErrorMessage(this, getString(R.string.battery_temp_unavailable));
            return;
        }
        batteryTemp = tenths / 10.0;
        AppSettings settings = AppSettings.getInstance(getApplicationContext());
        // Example: 350 tenths gives 35.0, and a calibration value of 0.2 yields 35.0 * 0.8 = 28.0.
        double roomTemp = batteryTemp * (1 - settings.getCalibrationValue());
        // The stored degree type is 1-based: 1 selects the enum's first constant.
        Parameters.DefaultTemperatureType = TemperatureType.values()[settings.getDegreeType() - 1];
        Parameters.LastTemperature = (float) temperatureService.convertTemperature(roomTemp, TemperatureType.DEGREE, Parameters.DefaultTemperatureType);
        // History keeps the unconverted value, plus the cached outdoor temperature or null.
        HistoryManager.addEntry(this, new TemperatureHistoryEntry(System.currentTimeMillis(), roomTemp, outdoorTemp()));
        List<WidgetEntry> widgetList = settings.getWidgetList();
        if (widgetList == null) widgetList = new ArrayList<>();
        // Every resume appends one entry; its minute-level timestamp uses the same pattern
        // StoredSettingsTest writes for getWidgetTemperature.
        widgetList.add(new WidgetEntry(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), roomTemp));
        settings.setWidgetList(widgetList);
        settings.updateWidgets();
        // Geocoding can block, so it runs off the main thread.
        new Thread(this::storeCity).start();
        showTemperature();
    }

    private void storeCity() {
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
        // Uses the network provider's cached fix and requests no new one, so no fix means no city.
        Location location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) return;
        try {
            List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) return;
            CityInfo city = new CityInfo();
            city.name = addresses.get(0).getLocality();
            city.country = addresses.get(0).getCountryCode();
            city.lat = String.valueOf(location.getLatitude());
            city.lon = String.valueOf(location.getLongitude());
            // Overwrites the city cached under "city-info"; a lookup error leaves the old entry.
            new StoredDataCache(this).write("city-info", city);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Double outdoorTemp() {
        WeatherData data = new StoredDataCache(this).read("last-stored-multiple-days", WeatherData.class, null);
        if (data == null) return null;
        // Forecast times are in seconds, hence the division; WeatherData.current returns null when
        // no entry lies within three hours.
        ItemHourly current = data.current(System.currentTimeMillis() / 1000);
        // Subtracts KELVIN_CONSTANT from the forecast temperature; a null result is stored in the
        // history entry as is.
        return current == null ? null : current.main.temp - TemperatureService.KELVIN_CONSTANT;
    }

    private void showTemperature() {
        ((TextView) findViewById(R.id.txtTemperature)).setText(String.format(Locale.US, "%.1f", Parameters.LastTemperature));
        ((TextView) findViewById(R.id.txtParam)).setText(DEGREE_TYPES[Parameters.DefaultTemperatureType.ordinal()]);
    }

    private void onUnitClick(View view) {
        // No reading yet, so there is nothing to convert.
        if (batteryTemp <= 0) return;
        temperatureService.changeTemperatureType(this);
        AppSettings.getInstance(getApplicationContext()).updateWidgets();
        showTemperature();
    }

    private Intent withReading(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        // "roomTemp" carries the value already converted to the chosen unit, while "batteryTemp"
        // is the unscaled sensor value.
        intent.putExtra("roomTemp", (double) Parameters.LastTemperature);
        intent.putExtra("degreeType", DEGREE_TYPES[Parameters.DefaultTemperatureType.ordinal()]);
        intent.putExtra("batteryTemp", batteryTemp);
        return intent;
    }
}
