package com.dravitia.thermometer.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.TextView;

import com.room.temperature.meter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.thermo.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ThermoAppWidgetTest {
    @Test
    public void showsTheWidgetTemperatureInTheChosenUnitWhenSettingsUpdateIt() {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings.instance = null;
        AppSettings settings = AppSettings.getInstance(context);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(ThermoAppWidget.class, R.layout.thermo_app_widget);
        TextView text = widgets.getViewFor(id).findViewById(R.id.widgetTemperature);
        assertEquals("-20.0°C", text.getText().toString());

        String twoHoursAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 7_200_000));
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("widget_list", "[{\"dateTime\":\"" + twoHoursAgo + "\",\"temperature\":25.0}]").commit();
        settings.setDegreeType(2);
        settings.updateWidgets();
        ShadowLooper.idleMainLooper();
        text = widgets.getViewFor(id).findViewById(R.id.widgetTemperature);
        assertEquals("77.0°F", text.getText().toString());
    }
}
