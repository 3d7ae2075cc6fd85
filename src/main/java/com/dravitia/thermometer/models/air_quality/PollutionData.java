/*
 * Top-level Gson target for a pollution response, holding a coordinate and a list of ListData
 * entries.
 */
package com.dravitia.thermometer.models.air_quality;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PollutionData {
    @Expose
    @SerializedName("coordinate")
    private Coordinate coordinate;
    /**
     * Stays null rather than empty when the JSON lacks a list key, so callers of getList must
     * check.
     */
    @Expose
    @SerializedName("list")
    private List<ListData> list = null;

    public List<ListData> getList() {
        return list;
    }
}
