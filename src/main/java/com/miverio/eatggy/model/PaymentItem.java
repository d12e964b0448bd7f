/*
 * Read-only Gson holder for one payment option, with only getters. It implements Serializable, and
 * every field is a String, so the whole object can be written out through Java serialization.
 * Absent keys leave fields null.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A payment method offered at checkout; access_code and merchant_id are for CCAvenue.
 */
public class PaymentItem implements Serializable {
    @SerializedName("id")
    @Expose
    private String mId;
    @SerializedName("title")
    @Expose
    private String mTitle;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("img")
    @Expose
    private String mImg;
    /**
     * Stored exactly as sent; nothing here validates access_code or merchant_id.
     */
    @SerializedName("access_code")
    @Expose
    private String access_code;
    @SerializedName("merchant_id")
    @Expose
    private String merchant_id;

    public String getmId() {
        return mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getmImg() {
        return mImg;
    }

    public String getAccess_code() {
        return access_code;
    }

    public String getMerchant_id() {
        return merchant_id;
    }
}
