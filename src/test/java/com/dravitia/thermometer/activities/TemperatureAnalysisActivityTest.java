/*
 * Checks TemperatureAnalysisActivity, which is opened with a room temperature, a unit and a
 * battery temperature as extras. The tests cover the comfort zone and its recommendations, the bar
 * chart of saved indoor and outdoor readings, the indoor average and the calibrate button. History
 * is seeded through HistoryManager before open builds the activity, so the screen reads it during
 * setup. The last test shows MainActivity's analysis button supplying the same extras.
 */
package com.dravitia.thermometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.widget.TextView;

import com.dravitia.thermometer.models.TemperatureHistoryEntry;
import com.dravitia.thermometer.utills.HistoryManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.room.temperature.meter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemperatureAnalysisActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private TemperatureAnalysisActivity open(double roomTemp, String unit, double battery) {
        Intent intent = new Intent(app, TemperatureAnalysisActivity.class)
                .putExtra("roomTemp", roomTemp).putExtra("degreeType", unit).putExtra("batteryTemp", battery);
        return Robolectric.buildActivity(TemperatureAnalysisActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Either reading may be null. Entries are stamped with the current time and added in call
     * order.
     */
    private void addHistory(Double indoor, Double outdoor) {
        HistoryManager.addEntry(app, new TemperatureHistoryEntry(System.currentTimeMillis(), indoor, outdoor));
    }

    /**
     * Bar positions and values are compared to within 0.001, which absorbs float rounding in
     * values such as 71.6.
     */
    private static void assertEntry(float x, float y, BarEntry entry) {
        assertEquals(x, entry.getX(), 0.001f);
        assertEquals(y, entry.getY(), 0.001f);
    }

    @Test
    public void showsZoneRecommendationsAndHistoryChart() {
        // A 21.0 °C room falls in the pleasant band, and the single indoor-only history entry is
        // drawn at x 0 with its own value.
        addHistory(21.0, null);
        TemperatureAnalysisActivity activity = open(21.0, "°C", 30.0);
        assertEquals("21.0°C", text(activity, R.id.roomTempValue));
        assertEquals("PLEASANT", text(activity, R.id.zoneStatus));
        assertEquals(app.getString(R.string.pleasant_recommendation_1_title), text(activity, R.id.recommendationTitle1));
        BarChart chart = activity.findViewById(R.id.temperatureChart);
        assertEntry(0f, 21f, chart.getData().getDataSets().get(0).getEntryForIndex(0));
    }

    @Test
    public void zoneRangesAndRecommendationsFollowTheUnit() {
        // The band edges of 15, 23 and 29 °C appear rounded as 59, 73 and 84 °F and as 288, 296
        // and 302 K.
        String[] c = {"< 15°C", "15°C - 23°C", "23°C - 29°C", "> 29°C"};
        String[] f = {"< 59°F", "59°F - 73°F", "73°F - 84°F", "> 84°F"};
        String[] k = {"< 288K", "288K - 296K", "296K - 302K", "> 302K"};
        // Each case holds the room value, its unit, the expected index into zones and the expected
        // range labels. 300 K, about 26.85 °C, lands in the warm band.
        Object[][] cases = {
                {10.0, "°C", 0, c}, {20.0, "°C", 1, c}, {25.0, "°C", 2, c}, {35.0, "°C", 3, c},
                {50.0, "°F", 0, f}, {68.0, "°F", 1, f}, {77.0, "°F", 2, f}, {95.0, "°F", 3, f},
                {300.0, "K", 2, k}};
        String[] zones = {"cold", "pleasant", "warm", "hot"};
        int[] zoneViews = {R.id.coldZone, R.id.pleasantZone, R.id.warmZone, R.id.hotZone};
        int[] ranges = {R.id.coldRange, R.id.pleasantRange, R.id.warmRange, R.id.hotRange};
        int[][] recs = {{R.id.recommendationTitle1, R.id.recommendationDescription1},
                {R.id.recommendationTitle2, R.id.recommendationDescription2},
                {R.id.recommendationTitle3, R.id.recommendationDescription3}};
        for (Object[] t : cases) {
            TemperatureAnalysisActivity activity = open((Double) t[0], (String) t[1], 30.0);
            int zone = (Integer) t[2];
            // The value and unit serve as the assertion message, so a failure names its case.
            String at = t[0] + " " + t[1];
            assertEquals(at, zones[zone].toUpperCase(), text(activity, R.id.zoneStatus));
            for (int i = 0; i < 4; i++) {
                assertEquals(at, ((String[]) t[3])[i], text(activity, ranges[i]));
                Drawable background = activity.findViewById(zoneViews[i]).getBackground();
                // Only the expected zone's view has a ColorDrawable background of the highlight
                // color; every other zone's view lacks it.
                assertEquals(at, i == zone, background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == 0x33FFFFFF);
            }
            for (int n = 0; n < 3; n++) {
                // Recommendation texts are looked up by resource name, zone_recommendation_N_title
                // or _description, so renaming those strings breaks this check.
                String key = zones[zone] + "_recommendation_" + (n + 1) + "_";
                String[] parts = {"title", "description"};
                for (int p = 0; p < 2; p++) {
                    int res = app.getResources().getIdentifier(key + parts[p], "string", app.getPackageName());
                    assertEquals(at, app.getString(res), text(activity, recs[n][p]));
                }
            }
        }
    }

    @Test
    public void chartsTheLastTwentyIndoorReadingsAtWholePositions() {
        // The history holds 21 indoor readings from 10 to 30, then one entry with no values. The
        // chart keeps the last 20 indoor readings, 11 through 30, at x 0 to 19, and the empty
        // entry takes no position.
        for (int i = 0; i < 21; i++) addHistory(10.0 + i, null);
        addHistory(null, null);
        TemperatureAnalysisActivity activity = open(20.0, "°C", 30.0);
        List<IBarDataSet> sets = ((BarChart) activity.findViewById(R.id.temperatureChart)).getData().getDataSets();
        // With no outdoor readings, only the indoor set exists.
        assertEquals(1, sets.size());
        assertEquals("Indoor (°C)", sets.get(0).getLabel());
        assertEquals(20, sets.get(0).getEntryCount());
        assertEntry(0f, 11f, sets.get(0).getEntryForIndex(0));
        assertEntry(19f, 30f, sets.get(0).getEntryForIndex(19));
        // The average covers the charted readings only: (11 + 30) / 2 = 20.5.
        assertEquals("Indoor average: 20.5°C", text(activity, R.id.indoorAverage));
    }

    @Test
    public void chartsIndoorAndOutdoorSideBySideInTheUnit() {
        // Readings are stored in Celsius and drawn in the unit the screen was opened with: 20, 22,
        // 10 and 12 °C become 68, 71.6, 50 and 53.6 °F.
        addHistory(20.0, 10.0);
        addHistory(null, 12.0);
        addHistory(22.0, null);
        TemperatureAnalysisActivity activity = open(68.0, "°F", 30.0);
        List<IBarDataSet> sets = ((BarChart) activity.findViewById(R.id.temperatureChart)).getData().getDataSets();
        assertEquals("Indoor (°F)", sets.get(0).getLabel());
        // With both sets present, indoor bars sit at i − 0.18 and outdoor bars at i + 0.18, where
        // i is the entry's place in history. So indoor leaves a gap at 1 and outdoor a gap at 2.
        assertEntry(-0.18f, 68f, sets.get(0).getEntryForIndex(0));
        assertEntry(1.82f, 71.6f, sets.get(0).getEntryForIndex(1));
        assertEquals("Outdoor (°F)", sets.get(1).getLabel());
        assertEntry(0.18f, 50f, sets.get(1).getEntryForIndex(0));
        assertEntry(1.18f, 53.6f, sets.get(1).getEntryForIndex(1));
        // (68 + 71.6) / 2 = 69.8; the outdoor-only entry is left out.
        assertEquals("Indoor average: 69.8°F", text(activity, R.id.indoorAverage));
    }

    @Test
    public void withoutHistoryShowsNoDataTexts() {
        TemperatureAnalysisActivity activity = open(20.0, "°C", 30.0);
        BarChart chart = activity.findViewById(R.id.temperatureChart);
        // With no history, the chart has no data and shows the no-history text.
        assertNull(chart.getData());
        assertEquals(app.getString(R.string.no_history_data), chart.getNoDataText());
        assertEquals(app.getString(R.string.no_indoor_data), text(activity, R.id.indoorAverage));

        // Outdoor-only history is still charted, as a single set at x 0 with no side offset, but
        // the indoor average keeps the no-data text.
        addHistory(null, 12.0);
        activity = open(20.0, "°C", 30.0);
        assertEquals(app.getString(R.string.no_indoor_data), text(activity, R.id.indoorAverage));
        IBarDataSet outdoor = ((BarChart) activity.findViewById(R.id.temperatureChart)).getData().getDataSets().get(0);
        assertEquals("Outdoor (°C)", outdoor.getLabel());
        assertEntry(0f, 12f, outdoor.getEntryForIndex(0));
    }

    @Test
    public void calibrateOpensCalibrationOrToastsWithoutBatteryReading() {
        // The calibrate button forwards the three extras unchanged to ScaleCalibrationActivity.
        TemperatureAnalysisActivity activity = open(77.0, "°F", 30.0);
        activity.findViewById(R.id.calibrateButton).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ScaleCalibrationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(77.0, started.getDoubleExtra("roomTemp", 0), 0.001);
        assertEquals("°F", started.getStringExtra("degreeType"));
        assertEquals(30.0, started.getDoubleExtra("batteryTemp", 0), 0.001);

        // A battery value of 0.0 is treated as no reading: nothing starts, and the
        // unavailable-battery toast is shown.
        activity = open(20.0, "°C", 0.0);
        activity.findViewById(R.id.calibrateButton).performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.battery_temp_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainScreenAnalysisButtonOpensAnalysisWithReading() {
        // A 300-tenths battery broadcast, 30.0 °C, makes MainActivity pass 24.0 °C as roomTemp
        // along with the battery value.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnAnalysis).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TemperatureAnalysisActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(24.0, started.getDoubleExtra("roomTemp", 0), 0.001);
        assertEquals("°C", started.getStringExtra("degreeType"));
        assertEquals(30.0, started.getDoubleExtra("batteryTemp", 0), 0.001);
    }
}
