package com.dravitia.thermometer.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;


import com.room.temperature.meter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsRoomTemperatureFromBattery() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("24.0", ((TextView) activity.findViewById(R.id.txtTemperature)).getText().toString());
    }
}
