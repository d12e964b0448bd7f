/*
 * Maps the coupon-list reply through Gson. couponlist holds CouponItem entries and is null, not
 * empty, when the reply leaves it out, so callers must check it before iterating.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of getCouponList: the restaurant's coupons.
 */
public class Coupon {
    @SerializedName("Result")
    @Expose
    private String result;
    @SerializedName("couponlist")
    @Expose
    private List<CouponItem> couponlist;

    public String getResult() {
        return result;
    }

    public List<CouponItem> getCouponlist() {
        return couponlist;
    }
}
