package com.dravitia.thermometer.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravitia.thermometer.enums.TemperatureType;
import com.dravitia.thermometer.models.Parameters;
import com.dravitia.thermometer.models.TemperatureHistoryEntry;
import com.dravitia.thermometer.models.fivedayweather.ItemHourly;
import com.dravitia.thermometer.models.fivedayweather.WeatherData;
import com.dravitia.thermometer.services.TemperatureService;
import com.dravitia.thermometer.utills.HistoryManager;
import com.room.temperature.meter.R;

import java.util.Locale;

import app.thermo.AppHelper;
import app.thermo.AppSettings;
import base.BaseActivity;
import storage.StoredDataCache;

public class MainActivity extends BaseActivity {
    private static final String[] DEGREE_TYPES = {"°C", "°F", "K"};
    private final TemperatureService temperatureService = new TemperatureService();
    private double batteryTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnUnit).setOnClickListener(this::onUnitClick);
        findViewById(R.id.btnAnalysis).setOnClickListener(v -> startActivity(withReading(TemperatureAnalysisActivity.class)));
        findViewById(R.id.btnSetting).setOnClickListener(v -> startActivityForResult(withReading(SettingActivity.class), 88));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 88) readTemperature();
    }

    @Override
    protected void onResume() {
        super.onResume();
        readTemperature();
    }

    private void readTemperature() {
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int tenths = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        if (tenths <= 0) {
            AppHelper.showErrorMessage(this, getString(R.string.battery_temp_unavailable));
            return;
        }
        batteryTemp = tenths / 10.0;
        AppSettings settings = AppSettings.getInstance(getApplicationContext());
        double roomTemp = batteryTemp * (1 - settings.getCalibrationValue());
        Parameters.DefaultTemperatureType = TemperatureType.values()[settings.getDegreeType() - 1];
        Parameters.LastTemperature = (float) temperatureService.convertTemperature(roomTemp, TemperatureType.DEGREE, Parameters.DefaultTemperatureType);
        HistoryManager.addEntry(this, new TemperatureHistoryEntry(System.currentTimeMillis(), roomTemp, outdoorTemp()));
        showTemperature();
    }

    private Double outdoorTemp() {
        WeatherData data = new StoredDataCache(this).read("last-stored-multiple-days", WeatherData.class, null);
        if (data == null || data.list.isEmpty()) return null;
        long now = System.currentTimeMillis() / 1000;
        ItemHourly closest = data.list.get(0);
        for (ItemHourly item : data.list) if (Math.abs(item.dt - now) < Math.abs(closest.dt - now)) closest = item;
        return closest.main.temp - 273.15;
    }

    private void showTemperature() {
        ((TextView) findViewById(R.id.txtTemperature)).setText(String.format(Locale.US, "%.1f", Parameters.LastTemperature));
        ((TextView) findViewById(R.id.txtParam)).setText(DEGREE_TYPES[Parameters.DefaultTemperatureType.ordinal()]);
    }

    private void onUnitClick(View view) {
        if (batteryTemp <= 0) return;
        temperatureService.changeTemperatureType(this);
        showTemperature();
    }

    private Intent withReading(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("roomTemp", (double) Parameters.LastTemperature);
        intent.putExtra("degreeType", DEGREE_TYPES[Parameters.DefaultTemperatureType.ordinal()]);
        intent.putExtra("batteryTemp", batteryTemp);
        return intent;
    }
}
