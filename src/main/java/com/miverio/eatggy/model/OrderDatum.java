/*
 * Read-only Gson holder: it has only getters, so its fields are set solely when a reply is
 * deserialized into it. Every value, including the total and the date, arrives and stays as text.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recent order as the home screen lists it.
 */
public class OrderDatum {
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("rest_id")
    @Expose
    private String restId;
    @SerializedName("rest_title")
    @Expose
    private String restTitle;
    @SerializedName("rest_img")
    @Expose
    private String restImg;
    /**
     * The status is text, so callers compare strings rather than numbers.
     */
    @SerializedName("order_status")
    @Expose
    private String orderStatus;
    /**
     * The total must be parsed before any sum: "250.50" becomes 250.5, while null or "" throws.
     */
    @SerializedName("order_total")
    @Expose
    private String orderTotal;
    @SerializedName("order_date")
    @Expose
    private String orderDate;

    public String getOrderId() {
        return orderId;
    }

    public String getRestId() {
        return restId;
    }

    public String getRestTitle() {
        return restTitle;
    }

    public String getRestImg() {
        return restImg;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public String getOrderDate() {
        return orderDate;
    }
}
