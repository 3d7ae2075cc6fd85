/*
 * The order matters, because saved degree types are ordinal plus one.
 */
package com.dravitia.thermometer.enums;

public enum TemperatureType {
    DEGREE, FEHRENHEIT, KELVIN
}
