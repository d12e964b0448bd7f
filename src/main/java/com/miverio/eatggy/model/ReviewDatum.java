/*
 * Read-only Gson holder for a review: every field is text, set only by deserialization, and null
 * when its key is absent.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One review of a restaurant; rest_review is the star count as text.
 */
public class ReviewDatum {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Parse before use, for example Integer.parseInt("4") gives 4; null or "" throws.
     */
    @SerializedName("rest_review")
    @Expose
    private String restReview;
    @SerializedName("review_title")
    @Expose
    private String reviewTitle;
    /**
     * The ordered items arrive as one string, not a list, and are shown or split by callers.
     */
    @SerializedName("order_items")
    @Expose
    private String orderItems;
    @SerializedName("order_complete_date")
    @Expose
    private String orderCompleteDate;

    public String getName() {
        return name;
    }

    public String getRestReview() {
        return restReview;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getOrderItems() {
        return orderItems;
    }

    public String getOrderCompleteDate() {
        return orderCompleteDate;
    }
}
