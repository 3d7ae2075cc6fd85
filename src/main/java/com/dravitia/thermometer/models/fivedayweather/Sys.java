/*
 * Holds one string read by Gson from the JSON key pod.
 */
package com.dravitia.thermometer.models.fivedayweather;

import com.google.gson.annotations.SerializedName;

public class Sys {

    @SerializedName("pod")
    private String pod;

}
