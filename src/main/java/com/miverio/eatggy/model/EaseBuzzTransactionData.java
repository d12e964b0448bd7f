package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of easebuzzTransaction, only logged by the carts.
 */
public class EaseBuzzTransactionData {

    @SerializedName("status")
    private String status;

    @SerializedName("msg")
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
