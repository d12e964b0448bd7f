package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getCCAvenuePayment: the order id and request hash handed to the CCAvenue SDK.
 */
public class CCAvenueModel {

    @SerializedName("orderid")
    private String orderid;

    @SerializedName("hashkey")
    private String hashkey;

    public String getOrderid() {
        return orderid;
    }

    public String getHashkey() {
        return hashkey;
    }
}
