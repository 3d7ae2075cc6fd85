/*
 * One entry of the pollution list, holding a Gson-mapped object, pollutant components and an
 * integer dt, with getters for the first two.
 */
package com.dravitia.thermometer.models.air_quality;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListData {
    /**
     * The JSON key main is stored under the field name aqi.
     */
    @Expose
    @SerializedName("main")
    private Aqi aqi;
    @Expose
    @SerializedName("components")
    private Components components;
    @Expose
    @SerializedName("dt")
    private Integer dt;

    public Components getComponents() {
        return components;
    }

    public Aqi getAqi() {
        return aqi;
    }
}
