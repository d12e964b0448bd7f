/*
 * Holds one coupon as Gson parses it. It carries display strings (title, subtitle, code, image,
 * expiry) and int rules that decide the discount. Each field is private and read only through a
 * getter, so none can be changed after parsing.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One coupon. coupon_val is the discount (percent, or amount when full_dis is 1), min_amt the
 * least order total, max_dis the largest discount; full_cashback 1 pays it back as cashback.
 */
public class CouponItem {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("coupon_title")
    @Expose
    private String couponTitle;
    @SerializedName("coupon_subtitle")
    @Expose
    private String couponSubtitle;
    @SerializedName("coupon_code")
    @Expose
    private String couponCode;
    @SerializedName("coupon_img")
    @Expose
    private String couponImg;
    /**
     * Each rule field is a primitive int, so a key missing from the reply reads as 0 rather than
     * null. A decimal such as 10.5 in the JSON makes Gson's int parsing fail.
     */
    @SerializedName("coupon_val")
    @Expose
    private int couponVal;
    @SerializedName("min_amt")
    @Expose
    private int minAmt;
    @SerializedName("max_dis")
    @Expose
    private int maxDis;
    /**
     * This class gives coupon_type no meaning. full_dis and full_cashback are 0/1 flags, compared
     * as ints.
     */
    @SerializedName("coupon_type")
    @Expose
    private int couponType;
    @SerializedName("full_dis")
    @Expose
    private int fullDis;
    @SerializedName("full_cashback")
    @Expose
    private int fullCashback;
    /**
     * The expiry date is kept as raw text, and no date parsing or expiry check happens here.
     */
    @SerializedName("expire_date")
    @Expose
    private String expireDate;

    public String getId() {
        return id;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getCouponSubtitle() {
        return couponSubtitle;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponImg() {
        return couponImg;
    }

    public int getCouponVal() {
        return couponVal;
    }

    public int getMinAmt() {
        return minAmt;
    }

    public int getMaxDis() {
        return maxDis;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getFullDis() {
        return fullDis;
    }

    public int getFullCashback() {
        return fullCashback;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
