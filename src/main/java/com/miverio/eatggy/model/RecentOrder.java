/*
 * Gson reply holder: a result flag and the list of recent orders.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of homeRecentOrder: the user's recent orders.
 */
public class RecentOrder {
    @SerializedName("Result")
    @Expose
    private String result;
    /**
     * Null, not empty, if the reply omits order_data.
     */
    @SerializedName("order_data")
    @Expose
    private List<OrderDatum> orderData;

    public String getResult() {
        return result;
    }

    public List<OrderDatum> getOrderData() {
        return orderData;
    }
}
