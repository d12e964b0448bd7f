package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of easseBuzzPayment: status 1 means data holds the Easebuzz access key and env the pay
 * mode.
 */
public class EasseBuzzData {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private String data;

    @SerializedName("env")
    private String env;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getEnv() {
        return env;
    }
}
