/*
 * A timestamped temperature for the widget list; its field names are the keys read back from the
 * Gson-written "widget_list" JSON.
 */
package com.dravitia.thermometer.widget;

public class WidgetEntry {
    private String dateTime;
    private double temperature;

    public WidgetEntry(String dateTime, double temperature) {
        this.dateTime = dateTime;
        this.temperature = temperature;
    }

    public String getDateTime() {
        return dateTime;
    }

    public double getTemperature() {
        return temperature;
    }
}
