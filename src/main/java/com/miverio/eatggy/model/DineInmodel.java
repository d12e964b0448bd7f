package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getmakepatmt: the order id of the dine-in bill payment.
 */
public class DineInmodel {

    @SerializedName("order_id")
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
