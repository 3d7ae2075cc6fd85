/*
 * Maps a JSON object of pollutant readings onto private Double fields through Gson annotations.
 * The class has no setters or explicit constructor, so values arrive only by reflective
 * deserialization and are read back through getters.
 */
package com.dravitia.thermometer.models.air_quality;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Components {
    /**
     * The boxed Double keeps a key missing from the JSON as null rather than 0.0, and each getter
     * returns that null unchanged.
     */
    @Expose
    @SerializedName("co")
    private Double co;
    @Expose
    @SerializedName("no")
    private Double no;
    @Expose
    @SerializedName("no2")
    private Double no2;
    @Expose
    @SerializedName("o3")
    private Double o3;
    @Expose
    @SerializedName("so2")
    private Double so2;
    /**
     * The JSON key pm2_5 fills the differently named field pm25.
     */
    @Expose
    @SerializedName("pm2_5")
    private Double pm25;
    @Expose
    @SerializedName("pm10")
    private Double pm10;
    @Expose
    @SerializedName("nh3")
    private Double nh3;

    public Double getCo() {
        return co;
    }

    public Double getNo() {
        return no;
    }

    public Double getNo2() {
        return no2;
    }

    public Double getO3() {
        return o3;
    }

    public Double getPm10() {
        return pm10;
    }

    public Double getPm25() {
        return pm25;
    }

    public Double getSo2() {
        return so2;
    }
}
