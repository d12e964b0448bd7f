/*
 * Read-only Gson reply for one order's tracking. The outer object carries the result flag and the
 * list of steps, and each nested step has only getters. Fields whose keys are absent stay null.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of the order details call; order_history holds the tracking steps, where an empty
 * date_time marks a step not reached yet.
 */
public class OrderInfo {
    @SerializedName("Result")
    @Expose
    private String result;
    /**
     * Null, not empty, when the reply has no order_history key.
     */
    @SerializedName("order_history")
    @Expose
    private List<OrderItemsHistory> order_history;

    public String getResult() {
        return result;
    }

    public List<OrderItemsHistory> getOrder_history() {
        return order_history;
    }

    public static class OrderItemsHistory {
        @SerializedName("order_status")
        @Expose
        private String order_status;
        /**
         * A step whose JSON lacks date_time gets null rather than "", so a not-reached check has
         * to accept both.
         */
        @SerializedName("date_time")
        @Expose
        private String date_time;
        /**
         * Read per step and passed back untouched; nothing here checks or builds the URL.
         */
        @SerializedName("tracking_url")
        @Expose
        private String tracking_url;

        public String getOrder_status() {
            return order_status;
        }

        public String getDate_time() {
            return date_time;
        }

        public String getTracking_url() {
            return tracking_url;
        }
    }
}
