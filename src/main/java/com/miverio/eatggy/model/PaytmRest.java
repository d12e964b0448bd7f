package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getRestDetails for the dine-in bill payment screen.
 */
public class PaytmRest {

    @SerializedName("Result")
    private String result;

    @SerializedName("restdetails")
    private Restdetails restdetails;

    public String getResult() {
        return result;
    }

    public Restdetails getRestdetails() {
        return restdetails;
    }
}
