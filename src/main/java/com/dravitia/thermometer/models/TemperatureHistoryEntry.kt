/*
 * HistoryManager stores these as JSON; either temperature may be null.
 */
package com.dravitia.thermometer.models

data class TemperatureHistoryEntry(
    val timestampMillis: Long,
    val indoorTempC: Double?,
    val outdoorTempC: Double?
)
