/*
 * Holds the booking reply as two Gson-mapped strings, Result and ResponseMsg, read through
 * getmResult and getmResponseMsg.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of eTableBooking.
 */
public class BookAtableResponse {

    @SerializedName("Result")
    private String mResult;

    @SerializedName("ResponseMsg")
    private String mResponseMsg;

    public String getmResult() {
        return mResult;
    }

    public String getmResponseMsg() {
        return mResponseMsg;
    }
}
