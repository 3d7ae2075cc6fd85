/*
 * Home-screen widget that shows the stored widget temperature in the chosen unit. The saved degree
 * type is mapped back to a TemperatureType by subtracting one, the stored value is converted once
 * from DEGREE, and the same text is set on every widget id passed in.
 */
package com.dravitia.thermometer.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.dravitia.thermometer.enums.TemperatureType;
import com.dravitia.thermometer.services.TemperatureService;
import com.room.temperature.meter.R;

import java.util.Locale;

import app.thermo.AppSettings;

public class ThermoAppWidget extends AppWidgetProvider {
    private static final String[] SYMBOLS = {"°C", "°F", " K"};

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AppSettings settings = AppSettings.getInstance(context.getApplicationContext());
        // A saved 2 gives index 1, FEHRENHEIT; values outside 1 to 3 throw.
        TemperatureType unit = TemperatureType.values()[settings.getDegreeType() - 1];
        double temperature = new TemperatureService().convertTemperature(settings.getWidgetTemperature(), TemperatureType.DEGREE, unit);
        for (int id : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.thermo_app_widget);
            // Locale.US keeps a dot as the decimal separator; for example, 21.46 with DEGREE shows
            // "21.5°C".
            views.setTextViewText(R.id.widgetTemperature, String.format(Locale.US, "%.1f%s", temperature, SYMBOLS[unit.ordinal()]));
            appWidgetManager.updateAppWidget(id, views);
        }
    }
}
