/*
 * Shows an analysis screen for a single room reading. The reading, a battery temperature and a
 * unit string come from the launching intent, and the time format comes from shared preferences.
 * The reading is sorted into one of four Celsius bands, which drives the status label, the
 * highlighted zone row and three recommendations. A bar chart shows up to twenty recent history
 * entries. History values are treated as Celsius and converted to the display unit before they are
 * charted, averaged or labelled, while the incoming reading is already in degreeType and is
 * converted back with toCelsius only to classify it.
 */
package com.dravitia.thermometer.activities

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import banner.BannerManager
import base.BaseActivity
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.dravitia.thermometer.R
import com.dravitia.thermometer.models.TemperatureHistoryEntry
import com.dravitia.thermometer.services.TemperatureService
import com.dravitia.thermometer.utills.HistoryManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class TemperatureAnalysisActivity : BaseActivity() {

    /**
     * Bands ordered coldest to hottest; labelRes is shown uppercased in zoneStatus.
     */
    private enum class Zone(@StringRes val labelRes: Int) {
        COLD(R.string.zone_cold),
        PLEASANT(R.string.zone_pleasant),
        WARM(R.string.zone_warm),
        HOT(R.string.zone_hot)
    }

    /**
     * Expressed in the degreeType unit; this default is used only when the intent carries no
     * "roomTemp" extra.
     */
    private var roomTemp = 42.3
    /**
     * Stays 0.0 when the extra is missing, which openCalibration treats as unavailable.
     */
    private var batteryTemp = 0.0
    /**
     * Matched case-insensitively against "°F" and "K"; any other string is handled as Celsius
     * throughout.
     */
    private var degreeType = "°C"
    /**
     * Selects the time pattern used by both the x-axis labels and the marker.
     */
    private var is24Hour = true


    /**
     * Holds resource ids only; the text and icon are resolved when a slot is filled.
     */
    private data class Recommendation(
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int,
        @DrawableRes val iconRes: Int
    )

    /**
     * Builds view ids by name from the slot, e.g. slot 2 looks up "recommendationTitle2", so the
     * layout must define title, description and icon views for slots 1 to 3.
     */
    private fun setRecommendation(slot: Int, recommendation: Recommendation) {
        val titleId = resources.getIdentifier("recommendationTitle$slot", "id", packageName)
        val descriptionId = resources.getIdentifier("recommendationDescription$slot", "id", packageName)
        val iconId = resources.getIdentifier("recommendationIcon$slot", "id", packageName)

        findViewById<TextView>(titleId).setText(recommendation.titleRes)
        findViewById<TextView>(descriptionId).setText(recommendation.descriptionRes)
        findViewById<ImageView>(iconId).setImageResource(recommendation.iconRes)
    }

    /**
     * Each zone maps to exactly three recommendations, which fill slots 1 to 3 in list order.
     */
    private fun showRecommendations(zone: Zone) {
        val items = when (zone) {
            Zone.COLD -> listOf(
                Recommendation(R.string.cold_recommendation_1_title, R.string.cold_recommendation_1_description, R.drawable.ic_recommendation_extreme),
                Recommendation(R.string.cold_recommendation_2_title, R.string.cold_recommendation_2_description, R.drawable.ic_recommendation_cool),
                Recommendation(R.string.cold_recommendation_3_title, R.string.cold_recommendation_3_description, R.drawable.ic_recommendation_general)
            )

            Zone.PLEASANT -> listOf(
                Recommendation(R.string.pleasant_recommendation_1_title, R.string.pleasant_recommendation_1_description, R.drawable.ic_recommendation_pleasant),
                Recommendation(R.string.pleasant_recommendation_2_title, R.string.pleasant_recommendation_2_description, R.drawable.ic_recommendation_warm),
                Recommendation(R.string.pleasant_recommendation_3_title, R.string.pleasant_recommendation_3_description, R.drawable.ic_recommendation_cool)
            )

            Zone.WARM -> listOf(
                Recommendation(R.string.warm_recommendation_1_title, R.string.warm_recommendation_1_description, R.drawable.ic_recommendation_warm),
                Recommendation(R.string.warm_recommendation_2_title, R.string.warm_recommendation_2_description, R.drawable.ic_recommendation_cool),
                Recommendation(R.string.warm_recommendation_3_title, R.string.warm_recommendation_3_description, R.drawable.ic_recommendation_general)
            )

            Zone.HOT -> listOf(
                Recommendation(R.string.hot_recommendation_1_title, R.string.hot_recommendation_1_description, R.drawable.ic_recommendation_extreme),
                Recommendation(R.string.hot_recommendation_2_title, R.string.hot_recommendation_2_description, R.drawable.ic_recommendation_warm),
                Recommendation(R.string.hot_recommendation_3_title, R.string.hot_recommendation_3_description, R.drawable.ic_recommendation_general)
            )
        }

        // Indexes 0 to 2 require every list above to keep three entries.
        setRecommendation(1, items[0])
        setRecommendation(2, items[1])
        setRecommendation(3, items[2])
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temperature_analysis)

        // Each extra falls back to the field's current default, so a missing extra keeps it.
        roomTemp = intent.getDoubleExtra("roomTemp", roomTemp)
        batteryTemp = intent.getDoubleExtra("batteryTemp", batteryTemp)
        degreeType = intent.getStringExtra("degreeType") ?: degreeType
        // Read before setupChart, because the axis formatter and marker capture timePattern() when
        // they are built.
        is24Hour = getSharedPreferences("MyPrefs", MODE_PRIVATE)
            .getBoolean("is24Hour", true)

        findViewById<ImageView>(R.id.backButton).setOnClickListener {
            closeActivity(it)
        }

        // Locale.US keeps a period as the decimal separator on every device, e.g. 21.46 shows as
        // "21.5°C".
        findViewById<TextView>(R.id.roomTempValue).text =
            String.format(Locale.US, "%.1f%s", roomTemp, degreeSymbol())

        setupChart()
        updateZoneStatus()

        findViewById<TextView>(R.id.calibrateButton).setOnClickListener {
            openCalibration(it)

        }


        // The banner goes into a dedicated container in this screen's layout.
        val bannerContainer = findViewById<FrameLayout>(R.id.bannerContainer)
        BannerManager.getInstance(this)
            .showBanner(this, bannerContainer)

    }


    private fun updateZoneStatus() {
        // The thresholds below are in Celsius, so the reading is converted first whatever unit it
        // arrived in.
        val currentCelsius = toCelsius(roomTemp, degreeType)
        // Bounds are inclusive on the upper side: 15.0 is PLEASANT, 23.0 is still PLEASANT, 23.1
        // is WARM and 29.1 is HOT.
        val zone = when {
            currentCelsius < 15 -> Zone.COLD
            currentCelsius <= 23 -> Zone.PLEASANT
            currentCelsius <= 29 -> Zone.WARM
            else -> Zone.HOT
        }

        // Uppercasing uses the device locale, so the result follows that locale's casing rules.
        findViewById<TextView>(R.id.zoneStatus).text =
            getString(zone.labelRes).uppercase(Locale.getDefault())

        updateRangeLabels()
        updateZoneHighlights(zone)
        showRecommendations(zone)
    }

    /**
     * Band edges are converted to the display unit and rounded to whole numbers, so in Celsius the
     * labels read "< 15°C", "15°C - 23°C", "23°C - 29°C" and "> 29°C".
     */
    private fun updateRangeLabels() {
        findViewById<TextView>(R.id.coldRange).text =
            "< ${formatTemperature(convertTemperature(15.0))}"

        findViewById<TextView>(R.id.pleasantRange).text =
            "${formatTemperature(convertTemperature(15.0))} - ${formatTemperature(convertTemperature(23.0))}"

        findViewById<TextView>(R.id.warmRange).text =
            "${formatTemperature(convertTemperature(23.0))} - ${formatTemperature(convertTemperature(29.0))}"

        findViewById<TextView>(R.id.hotRange).text =
            "> ${formatTemperature(convertTemperature(29.0))}"
    }

    /**
     * Every row is reset on each call, so exactly one zone ends up with the selected background
     * and none keeps a stale highlight.
     */
    private fun updateZoneHighlights(activeZone: Zone) {
        val zoneViews = listOf(
            Zone.COLD to findViewById<LinearLayout>(R.id.coldZone),
            Zone.PLEASANT to findViewById<LinearLayout>(R.id.pleasantZone),
            Zone.WARM to findViewById<LinearLayout>(R.id.warmZone),
            Zone.HOT to findViewById<LinearLayout>(R.id.hotZone)
        )

        zoneViews.forEach { (zone, view) ->
            view.setBackgroundResource(
                if (zone == activeZone) R.drawable.zone_background_selected else R.drawable.zone_background
            )
        }
    }

    private fun setupChart() {
        val chart = findViewById<BarChart>(R.id.temperatureChart)
        // Keeps entries with at least one reading and only the last 20 of those; the average and
        // the chart both use this same list.
        val history = HistoryManager.getHistory(this)
            .filter { it.indoorTempC != null || it.outdoorTempC != null }
            .takeLast(20)

        updateIndoorAverage(history)
        // Styling runs before the empty check so the no-data text and color are set before
        // chart.clear() shows them.
        styleChart(chart, history)
        if (history.isEmpty()) {
            chart.clear()
            return
        }

        val hasIndoor = history.any { it.indoorTempC != null }
        val hasOutdoor = history.any { it.outdoorTempC != null }
        // Grouping applies when any entry has indoor data and any entry has outdoor data, even if
        // no single entry has both.
        val isGrouped = hasIndoor && hasOutdoor

        // When both series are shown, bars are shifted left/right so they sit side by side
        val indoorOffset = if (isGrouped) -0.18f else 0f
        // With a bar width of 0.32, an indoor bar at index 4 spans 3.66 to 3.98 and the outdoor
        // bar spans 4.02 to 4.34, leaving a 0.04 gap centred on the index.
        val outdoorOffset = if (isGrouped) 0.18f else 0f

        val dataSets = mutableListOf<IBarDataSet>()

        // Entries whose selected value is null produce no bar, but x still uses the history index
        // so the remaining bars line up with their labels.
        val indoorEntries = toChartEntries(history, indoorOffset) { it.indoorTempC }
        val outdoorEntries = toChartEntries(history, outdoorOffset) { it.outdoorTempC }

        // A series is added only if it has at least one bar; because every kept entry has a
        // reading, at least one series exists here.
        if (indoorEntries.isNotEmpty()) {
            val label = "${getString(R.string.indoor)} (${degreeSymbol()})"
            dataSets += createBarDataSet(indoorEntries, label, Color.WHITE)
        }

        if (outdoorEntries.isNotEmpty()) {
            val label = "${getString(R.string.outdoor)} (${degreeSymbol()})"
            dataSets += createBarDataSet(outdoorEntries, label, Color.rgb(253, 179, 60))
        }

        val data = BarData(dataSets).apply {
            setDrawValues(false)
            barWidth = if (isGrouped) 0.32f else 0.42f
        }

        chart.data = data
        // Each index gets a slot one unit wide; with 20 entries the axis spans -0.5 to 19.5.
        chart.xAxis.axisMinimum = -0.5f
        chart.xAxis.axisMaximum = history.size - 0.5f
        // Set after chart.data is assigned, this limits the view to seven slots, and moveViewToX
        // then scrolls to the newest index.
        chart.setVisibleXRangeMaximum(7f)
        chart.moveViewToX((history.size - 1).coerceAtLeast(0).toFloat())
        chart.invalidate()
    }

    /**
     * The history list is captured by the axis formatter and the marker, so both must receive the
     * same list as the bars.
     */
    private fun styleChart(chart: BarChart, history: List<TemperatureHistoryEntry>) {
        chart.description.isEnabled = false
        chart.legend.isEnabled = true
        chart.legend.textColor = Color.WHITE
        chart.setNoDataText(getString(R.string.no_history_data))
        chart.setNoDataTextColor(Color.WHITE)
        chart.setTouchEnabled(true)
        // Pinch and scale are off, so users can only drag along the axis and tap a bar to show its
        // marker.
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        chart.setDrawBarShadow(false)
        chart.setDrawValueAboveBar(false)
        chart.setHighlightPerTapEnabled(true)
        chart.axisRight.isEnabled = false

        chart.axisLeft.apply {
            textColor = Color.WHITE
            gridColor = Color.argb(55, 255, 255, 255)
            textSize = 10f
        }

        // Taken once, so every label compares its entry against the moment the chart was styled.
        val now = Calendar.getInstance()

        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            textColor = Color.WHITE
            gridColor = Color.argb(55, 255, 255, 255)
            granularity = 1f
            textSize = 8f
            setDrawGridLines(false)
            // At most six labels, not forced, so the chart may place fewer.
            setLabelCount(history.size.coerceAtMost(6), false)
        }
        // Replaces the default renderer so that any label containing '\n' is drawn as stacked
        // lines.
        chart.run {
            extraBottomOffset = 0f
            setXAxisRenderer(
                MultiLineXAxisRenderer(
                    viewPortHandler,
                    xAxis,
                    getTransformer(YAxis.AxisDependency.LEFT)
                )
            )
        }

        // Entries from today show the time, older ones the date
        chart.xAxis.valueFormatter = object : ValueFormatter() {
            private val timeFormat = SimpleDateFormat(timePattern(), Locale.getDefault())
            private val dateFormat = SimpleDateFormat("MMM d", Locale.getDefault())

            override fun getFormattedValue(value: Float): String {
                // Axis positions are rounded back to history indexes; a rounded value outside the
                // list gets an empty label.
                val index = value.roundToInt()
                if (index < 0 || index >= history.size) return ""

                return history[index].timestampMillis.let { timestamp ->
                    val date = Date(timestamp)

                    if (isSameDay(timestamp, now)) {
                        timeFormat.format(date)
                    } else {
                        dateFormat.format(date)
                    }
                }


            }

        }

        // The marker receives values already in the display unit, so formatOneDecimal only rounds
        // and adds the symbol.
        chart.marker =
            TemperatureMarkerView(this, history, timePattern(), ::formatOneDecimal)

    }

    /**
     * x is the history index plus the series offset (index 4 with -0.18 gives 3.82); y is the
     * value converted to the display unit.
     */
    private fun toChartEntries(
        history: List<TemperatureHistoryEntry>,
        xOffset: Float,
        selector: (TemperatureHistoryEntry) -> Double?
    ): List<BarEntry> = history.mapIndexedNotNull { index, item ->
        selector(item)?.let { value ->
            BarEntry(
                index + xOffset,
                convertTemperature(value).toFloat()
            )
        }
    }

    /**
     * Both series use the same amber highlight at alpha 90, whatever their bar color.
     */
    private fun createBarDataSet(
        entries: List<BarEntry>,
        label: String,
        color: Int
    ) = BarDataSet(entries, label).apply {
        this.color = color
        setDrawValues(false)
        highLightColor = Color.rgb(253, 179, 60)
        highLightAlpha = 90
    }

    // Draws labels containing line breaks as vertically centered, stacked lines
    private class MultiLineXAxisRenderer(
        viewPortHandler: ViewPortHandler,
        xAxis: XAxis,
        trans: Transformer
    ) : XAxisRenderer(viewPortHandler, xAxis, trans) {

        /**
         * Single-line labels keep the default anchor and rotation; for multi-line labels both are
         * ignored and each line is centred on x.
         */
        override fun drawLabel(
            c: Canvas,
            formattedLabel: String,
            x: Float,
            y: Float,
            anchor: MPPointF,
            angleDegrees: Float
        ) {
            val lines = formattedLabel.split('\n')
            if (lines.size == 1) {
                super.drawLabel(c, formattedLabel, x, y, anchor, angleDegrees)
                return
            }
            val oldAlign = mAxisLabelPaint.textAlign
            mAxisLabelPaint.textAlign = Paint.Align.CENTER


            // The lines are spread around y: with three lines of height h they sit at y - h, y and
            // y + h.
            val metrics = mAxisLabelPaint.fontMetrics
            val lineHeight = metrics.descent - metrics.ascent
            val top = y - (lines.size - 1) * lineHeight / 2f
            lines.forEachIndexed { i, line ->
                c.drawText(line, x, top + i * lineHeight, mAxisLabelPaint)
            }

            // The paint is shared by every axis label, so its alignment is restored for the next
            // label.
            mAxisLabelPaint.textAlign = oldAlign
        }
    }

    /**
     * Rounding e.x maps both grouped bars back to one entry, e.g. 3.82 and 4.18 both give index 4.
     */
    private class TemperatureMarkerView(
        context: Context,
        private val history: List<TemperatureHistoryEntry>,
        timePattern: String,
        private val temperatureFormatter: (Double) -> String
    ) : MarkerView(context, R.layout.view_temperature_marker) {
        private val contentView = findViewById<TextView>(R.id.markerText)

        private val dateFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
        private val timeFormat = SimpleDateFormat(timePattern, Locale.getDefault())
        override fun refreshContent(
            e: Entry?,
            highlight: Highlight?
        ) {
            // A null entry or an index out of range returns before super is called, so the
            // previous text stays.
            if (e == null) return
            val index = e.x.roundToInt()
            if (index !in history.indices) return

            val entry = history[index]
            val date = Date(entry.timestampMillis)

            // Three lines: the formatted value, the date with the year, and the time in the
            // configured pattern.
            contentView.text = String.format(
                Locale.getDefault(),
                "%s\n%s\n%s",
                temperatureFormatter(e.y.toDouble()),
                dateFormat.format(date),
                timeFormat.format(date)
            )

            super.refreshContent(e, highlight)
        }

        override fun getOffset(): MPPointF {


            // Centres the marker horizontally over the tapped point and lifts it 8dp above it.
            return MPPointF(-(width / 2f), -height.toFloat() - Utils.convertDpToPixel(8f))
        }

    }

    private fun timePattern() = if (is24Hour) "HH:mm" else "h:mm a"

    /**
     * Used for all stored Celsius values; an unrecognised unit returns the value unchanged.
     */
    private fun convertTemperature(valueC: Double): Double =
        when {
            degreeType.equals("°F", true) -> valueC * TemperatureService.FEHRENHEIT_COEFFICIENT + TemperatureService.FEHRENHEIT_CONSTANT
            degreeType.equals("K", true) -> valueC + TemperatureService.KELVIN_CONSTANT
            else -> valueC
        }

    /**
     * The inverse of convertTemperature for the same unit strings; it takes the unit as an
     * argument instead of reading degreeType.
     */
    private fun toCelsius(value: Double, unit: String): Double =
        when {
            unit.equals("°F", true) -> (value - TemperatureService.FEHRENHEIT_CONSTANT) / TemperatureService.FEHRENHEIT_COEFFICIENT
            unit.equals("K", true) -> value - TemperatureService.KELVIN_CONSTANT
            else -> value
        }

    /**
     * Rounds to a whole number, e.g. 23.0 becomes "23°C".
     */
    private fun formatTemperature(value: Double): String =
        String.format(Locale.US, "%.0f%s", value, degreeSymbol())

    private fun formatOneDecimal(value: Double): String =
        String.format(Locale.US, "%.1f%s", value, degreeSymbol())

    /**
     * Normalises the unit string, so "k" shows as "K" and anything unrecognised shows as "°C".
     */
    private fun degreeSymbol(): String =
        when {
            degreeType.equals("°F", true) -> "°F"
            degreeType.equals("K", true) -> "K"
            else -> "°C"
        }

    /**
     * Averages only indoor values, in Celsius, then converts the result; because the conversions
     * are linear, this matches averaging the converted values. Readings of 20.0 and 23.0 show as
     * 21.5.
     */
    private fun updateIndoorAverage(
        history: List<TemperatureHistoryEntry>
    ) {
        val indoorValues = history.mapNotNull { it.indoorTempC }
        val textView = findViewById<TextView>(R.id.indoorAverage)

        // No indoor readings among the kept entries shows a fixed message instead of an average.
        if (indoorValues.isEmpty()) {
            textView.setText(R.string.no_indoor_data)
            return
        }

        val average = indoorValues.average()
        textView.text = String.format(
            Locale.US,
            "%s %.1f%s",
            getString(R.string.indoor_average),
            convertTemperature(average),
            degreeSymbol()
        )
    }

    private fun closeActivity(view: View) {
        finish()
        // Called right after finish() so the slide animation replaces the default exit transition.
        overridePendingTransition(
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
        )

    }

    private fun openCalibration(view: View) {
        // Both zero, the default when the extra is missing, and negative values count as
        // unavailable.
        if (batteryTemp <= 0) {
            Toast.makeText(this, getString(R.string.battery_temp_unavailable), Toast.LENGTH_SHORT).show()

            return
        }
        startActivity(
            Intent(
                this,
                ScaleCalibrationActivity::class.java
            ).apply {
                // Passes the same extra keys this screen reads, with values in the current display
                // unit.
                putExtra("roomTemp", roomTemp)
                putExtra("degreeType", degreeType)
                putExtra("batteryTemp", batteryTemp)
            }
        )
    }

    /**
     * Both calendars use the default time zone; the dates match only when year and day of year are
     * equal.
     */
    private fun isSameDay(timestamp: Long, calendar: Calendar): Boolean {
        val itemCalendar = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }

        return calendar.get(Calendar.YEAR) == itemCalendar.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == itemCalendar.get(Calendar.DAY_OF_YEAR)
    }
}
