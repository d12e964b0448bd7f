/*
 * Maps the cancel reply through Gson to its single Result string, which is null when the key is
 * absent.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of cancelDineIn.
 */
public class CancelTableBookingModel {

    @SerializedName("Result")
    private String result;

    public String getResult() {
        return result;
    }
}
