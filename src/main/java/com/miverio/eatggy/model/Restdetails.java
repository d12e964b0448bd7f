package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

/**
 * The restaurant in a getRestDetails reply.
 */
public class Restdetails {

    @SerializedName("rest_name")
    private String restName;

    public String getRestName() {
        return restName;
    }
}
