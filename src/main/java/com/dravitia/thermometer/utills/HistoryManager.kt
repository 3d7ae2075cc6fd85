/*
 * Keeps a temperature history as one Gson JSON array under temperature_history in MyPrefs, with no
 * key giving an empty list. addEntry reads the whole list, appends one entry and writes the full
 * array back, so each add rewrites every stored entry.
 */
package com.dravitia.thermometer.utills

import android.content.Context
import com.dravitia.thermometer.models.TemperatureHistoryEntry
import com.google.gson.Gson

object HistoryManager {
    private const val KEY = "temperature_history"

    @JvmStatic
    fun getHistory(context: Context): List<TemperatureHistoryEntry> {
        val json = prefs(context).getString(KEY, null) ?: return emptyList()
        return Gson().fromJson(json, Array<TemperatureHistoryEntry>::class.java).toList()
    }

    @JvmStatic
    fun addEntry(context: Context, entry: TemperatureHistoryEntry) {
        prefs(context).edit().putString(KEY, Gson().toJson(getHistory(context) + entry)).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
}
