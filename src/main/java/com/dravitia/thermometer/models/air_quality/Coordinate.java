/*
 * Gson target holding two Doubles read from the keys long and lati.
 */
package com.dravitia.thermometer.models.air_quality;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coordinate {
    /**
     * long is reserved in Java, hence _long.
     */
    @Expose
    @SerializedName("long")
    private Double _long;
    @Expose
    @SerializedName("lati")
    private Double lati;
}
