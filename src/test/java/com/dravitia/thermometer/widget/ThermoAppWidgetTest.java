/*
 * Places a ThermoAppWidget through Robolectric's widget manager and checks its temperature text as
 * MainActivity takes a battery reading and switches unit.
 */
package com.dravitia.thermometer.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.dravitia.thermometer.activities.MainActivity;
import com.room.temperature.meter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import app.thermo.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ThermoAppWidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    /**
     * Idles the main looper so pending widget updates apply, then reads the widget's temperature
     * text.
     */
    private String shown(int id) {
        ShadowLooper.idleMainLooper();
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.widgetTemperature)).getText().toString();
    }

    @Test
    public void mainScreenReadingsFeedThePlacedWidgetInTheChosenUnit() {
        // Clears the settings singleton so it is rebuilt for this test.
        AppSettings.instance = null;
        int id = widgets.createWidget(ThermoAppWidget.class, R.layout.thermo_app_widget);
        // Before any reading the widget shows -20.0°C.
        assertEquals("-20.0°C", shown(id));

        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After MainActivity reads the battery extra 300, the widget shows 24.0°C. One unit tap
        // converts it: 24.0 × 1.8 + 32 = 75.2 °F.
        assertEquals("24.0°C", shown(id));
        main.findViewById(R.id.btnUnit).performClick();
        assertEquals("75.2°F", shown(id));
    }
}
