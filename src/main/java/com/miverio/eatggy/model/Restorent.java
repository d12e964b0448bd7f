/*
 * Read-only Gson wrapper: a result flag and one nested ResultData object holding every list.
 * Different calls fill different lists, so only the lists a reply actually sends are non-null.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of the restaurant calls (header, menu, addons, reviews): all lists sit in ResultData.
 */
public class Restorent {
    @SerializedName("Result")
    @Expose
    private String result;
    /**
     * Null if the reply has no ResultData key; guard before reaching any list.
     */
    @SerializedName("ResultData")
    @Expose
    private ResultData resultData;

    public String getResult() {
        return result;
    }

    public ResultData getResultData() {
        return resultData;
    }

    /**
     * Nested static holder. Each getter returns the list exactly as Gson built it, or null when
     * that key was absent.
     */
    public static class ResultData {
        @SerializedName("restuarant_data")
        @Expose
        private List<RestuarantDataItem> restuarantData;
        /**
         * The coupons are parsed into BannerItem objects and sit beside the restaurant list, not
         * inside it.
         */
        @SerializedName("coupon_data")
        @Expose
        private List<BannerItem> coupon_data;
        @SerializedName("product_data")
        @Expose
        private List<ProductDataItem> productData;
        @SerializedName("review_data")
        @Expose
        private List<ReviewDatum> reviewData;

        public List<RestuarantDataItem> getRestuarantData() {
            return restuarantData;
        }

        public List<BannerItem> getCoupon_data() {
            return coupon_data;
        }

        public List<ProductDataItem> getProductData() {
            return productData;
        }

        public List<ReviewDatum> getReviewData() {
            return reviewData;
        }
    }
}
