/*
 * Wraps one private SharedPreferences file for the app's settings: temperature unit, calibration
 * value, purchase flags and a JSON-encoded list of widget entries. One lazily created instance
 * keeps the first Context it was given and opens the preferences only on first use. Getters read
 * with fixed defaults, and setters write through apply(). The stored widget list feeds
 * getWidgetTemperature, which picks the reading nearest to two hours ago, and updateWidgets
 * broadcasts an update so the ThermoAppWidget instances redraw.
 */
package app.thermo;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravitia.thermometer.widget.ThermoAppWidget;

import com.dravitia.thermometer.widget.WidgetEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppSettings {

    public static AppSettings instance;
    private final Context context;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    private AppSettings(Context context) {
        this.context = context;
    }

    /**
     * Once the instance exists, later calls return it and ignore their Context argument.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        // Opened once and cached; every accessor goes through here because the field stays null
        // until first use.
        if (preferences == null) preferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        return preferences;
    }

    public float getCalibrationValue() {
        // Prefers the CALIBRATION_VALUE key and falls back to CalibrationValue only when the first
        // is absent; either read defaults to 0.2.
        return getPreferences().contains("CALIBRATION_VALUE")
                ? getPreferences().getFloat("CALIBRATION_VALUE", 0.2f)
                : getPreferences().getFloat("CalibrationValue", 0.2f);
    }

    public int getDegreeType() {
        return getPreferences().getInt("degreeType", 1);
    }

    public boolean isFirstPurchase() {
        return getPreferences().getBoolean("isFirstPurchase", true);
    }

    public boolean isFreeApp() {
        return getPreferences().getBoolean("freeApp", true);
    }

    /**
     * Returns -20 when the list is missing or empty, when no entry lies within the window, or when
     * anything throws.
     */
    public double getWidgetTemperature() {
        try {
            List<WidgetEntry> widgetEntries = getWidgetList();
            if (widgetEntries != null) {
                Date currentDate = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                // The target time is two hours before now, and each entry is compared against this
                // shifted time rather than the present.
                calendar.add(Calendar.HOUR_OF_DAY, -2);
                Date newDate = calendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                double resultTemp = -20;
                long closestDiff = Long.MAX_VALUE;
                for (int i = 0; i < widgetEntries.size(); i++) {
                    try {
                        Date widgetDate = sdf.parse(widgetEntries.get(i).getDateTime());
                        long diff = Math.abs(newDate.getTime() - widgetDate.getTime());
                        // closestDiff only shrinks, so the last accepted entry is the one nearest
                        // the target among those under three hours away. Example: at 14:00 the
                        // target is 12:00; an entry at 10:30 gives 90 minutes, so diffHours is 1
                        // and it is accepted, while an entry at 08:00 gives 4 hours and is
                        // rejected.
                        if (diff < closestDiff) {
                            closestDiff = diff;
                            // Integer division truncates, so the check below accepts any gap
                            // shorter than three full hours.
                            long diffHours = diff / (60 * 60 * 1000);
                            if (Math.abs(diffHours) < 3) {
                                resultTemp = widgetEntries.get(i).getTemperature();
                            }
                        }
                    } catch (ParseException e) {
                        // An unparseable timestamp skips only that entry, and the scan continues.
                        e.printStackTrace();
                    }
                }
                return resultTemp;
            }
        } catch (Exception e) {
        }
        return -20;
    }

    public List<WidgetEntry> getWidgetList() {
        try {
            // Gson returns null when no list has been stored, and any parse failure also yields
            // null, which callers must handle.
            return (new Gson()).fromJson(getPreferences().getString("widget_list", null), new TypeToken<ArrayList<WidgetEntry>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getWidgetRefreshInterval() {
        return getPreferences().getInt("widget_refresh_interval", 60000);
    }

    public void updateWidgets() {
        try {
            Intent intent = new Intent(context, ThermoAppWidget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Collects every placed instance of the widget so that one broadcast updates all of
            // them.
            int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, ThermoAppWidget.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDegreeType(int degreeType) {
        editor = getPreferences().edit();
        editor.putInt("degreeType", degreeType);
        // apply() writes to disk asynchronously, but later reads through these preferences see the
        // new value at once.
        editor.apply();
    }

    public void setWidgetList(List<WidgetEntry> widgetList) {
        editor = getPreferences().edit();
        // Replaces the whole stored list; a null list is stored as the JSON text null, which
        // getWidgetList reads back as null.
        editor.putString("widget_list", new Gson().toJson(widgetList));
        editor.apply();
    }

    public void setFirstPurchase(boolean firstPurchase) {
        editor = getPreferences().edit();
        editor.putBoolean("isFirstPurchase", firstPurchase);
        editor.apply();
    }

    public void setFreeApp(boolean freeApp) {
        editor = getPreferences().edit();
        editor.putBoolean("freeApp", freeApp);
        editor.apply();
    }
}
