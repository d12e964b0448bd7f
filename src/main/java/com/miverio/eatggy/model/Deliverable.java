/*
 * Maps the deliverability reply through Gson into a Result string, an array of NonAllowedItem
 * entries that each pair an item id with a message, and the servicable flag with its reason.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of checkDeliverable: the items that cannot be delivered, and whether the address is
 * served (servicable 0 = not, with the reason, e.g. "distance").
 */
public class Deliverable {
    @SerializedName("Result")
    @Expose
    private String result;
    /**
     * This array is null when the key is absent, and empty when no item is listed as
     * undeliverable.
     */
    @SerializedName("non_allowed_items")
    @Expose
    private NonAllowedItem[] non_allowed_items;
    /**
     * This is a primitive int, so a reply without servicable reads as 0, the same value as an
     * address that is not served.
     */
    @SerializedName("servicable")
    @Expose
    private int servicable;
    @SerializedName("reason")
    @Expose
    private String reason;

    public String getResult() {
        return result;
    }

    public NonAllowedItem[] getNon_allowed_items() {
        return non_allowed_items;
    }

    public int getServicable() {
        return servicable;
    }

    public String getReason() {
        return reason;
    }

    public static class NonAllowedItem {
        @SerializedName("item_id")
        @Expose
        private String item_id;
        @SerializedName("message")
        @Expose
        private String message;

        public String getItem_id() {
            return item_id;
        }

        public String getMessage() {
            return message;
        }
    }
}
