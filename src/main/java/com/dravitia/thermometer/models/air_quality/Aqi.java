/*
 * Carries one air quality index that Gson fills from the JSON key aqi.
 */
package com.dravitia.thermometer.models.air_quality;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Aqi {
    @Expose
    @SerializedName("aqi")
    private Integer aqi;

    /**
     * Returns null when the parsed JSON had no aqi key.
     */
    public Integer getAqi() {
        return aqi;
    }

}
