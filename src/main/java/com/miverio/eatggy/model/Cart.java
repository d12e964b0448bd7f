/*
 * Maps two replies through Gson onto one shape, so for any reply only the fields it carries are
 * filled and the rest stay null. The restaurant and payment lists sit at the top level, while the
 * charges sit two levels down inside HomeData.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of getcartData (the restaurant and the payment methods) and of e_get_distance_charges
 * (home_data.charges_data: the delivery charge and the distance, e.g. "3.6 Kms").
 */
public class Cart {
    @SerializedName("Result")
    @Expose
    private String result;
    @SerializedName("restuarant_data")
    @Expose
    private List<RestuarantDataItem> restuarantData;
    @SerializedName("payment_items")
    @Expose
    private List<PaymentItem> paymentItems;
    @SerializedName("home_data")
    @Expose
    private HomeData homeData;

    public String getResult() {
        return result;
    }

    public List<RestuarantDataItem> getRestuarantData() {
        return restuarantData;
    }

    public List<PaymentItem> getPaymentItems() {
        return paymentItems;
    }

    public HomeData getHomeData() {
        return homeData;
    }

    public static class HomeData {
        @SerializedName("charges_data")
        @Expose
        private List<ChargesData> charges_data;

        /**
         * Callers reach a charge as getHomeData().getCharges_data().get(0), which needs both
         * objects to be non-null and the list to be non-empty.
         */
        public List<ChargesData> getCharges_data() {
            return charges_data;
        }
    }

    public static class ChargesData {
        @SerializedName("delivery_charges")
        @Expose
        private String delivery_charges;
        /**
         * The distance is text with its unit attached, so it must be parsed before any numeric
         * comparison.
         */
        @SerializedName("delivery_distance")
        @Expose
        private String delivery_distance;

        public String getDelivery_charges() {
            return delivery_charges;
        }

        public String getDelivery_distance() {
            return delivery_distance;
        }
    }
}
