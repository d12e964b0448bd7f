/*
 * Gson holder for the simplest reply shape, with only getters.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A plain reply: the flag and the message.
 */
public class ResponseMessge {
    /**
     * The flag is text, so success checks compare strings; it is null if the key is missing.
     */
    @SerializedName("Result")
    @Expose
    private String result;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public String getResult() {
        return result;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
