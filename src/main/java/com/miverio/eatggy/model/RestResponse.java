package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the order and favourite calls; wallet is the whole-number wallet balance as text.
 */
public class RestResponse {
    @SerializedName("Result")
    @Expose
    private String result;
    @SerializedName("wallet")
    @Expose
    private String wallet;
    @SerializedName("order_id")
    @Expose
    private String orderId;

    public String getResult() {
        return result;
    }

    public String getWallet() {
        return wallet;
    }

    public String getOrderId() {
        return orderId;
    }
}
