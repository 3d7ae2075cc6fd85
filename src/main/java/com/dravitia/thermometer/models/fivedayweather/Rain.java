/*
 * Gson maps the JSON key 3h, not a legal identifier, onto a private double.
 */
package com.dravitia.thermometer.models.fivedayweather;

import com.google.gson.annotations.SerializedName;

public class Rain {
    @SerializedName("3h")
    private double jsonMember3h;

}
