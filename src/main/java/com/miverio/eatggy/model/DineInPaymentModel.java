/*
 * Maps the dine-in payment history reply through Gson into a Result string and a list of
 * DineInPaymentHistory records. Each record is a flat set of strings covering the restaurant, the
 * payer, when and how much was paid, and how the payment ended. Amounts and times therefore reach
 * callers as text.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getPaymentTableBooking: the user's dine-in bill payments.
 */
public class DineInPaymentModel {

    @SerializedName("Result")
    private String result;

    /**
     * Starts as an empty list, so a reply without DineInPaymentHistory still gives callers
     * something to iterate rather than null.
     */
    @SerializedName("DineInPaymentHistory")
    private List<DineInPaymentHistory> dineInPaymentHistory = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public List<DineInPaymentHistory> getDineInPaymentHistory() {
        return dineInPaymentHistory;
    }

    /**
     * One bill payment; payment_status is "Success", "Aborted" or "Failure".
     */
    public static class DineInPaymentHistory {

        @SerializedName("transaction_id")
        private String transaction_id;

        @SerializedName("rest_id")
        private String rest_id;

        @SerializedName("rest_name")
        private String rest_name;

        @SerializedName("rest_img")
        private String rest_img;

        @SerializedName("rest_address")
        private String rest_address;

        @SerializedName("rest_mobile")
        private String rest_mobile;

        @SerializedName("name")
        private String name;

        /**
         * date_time is a single unparsed string, and no date handling happens in this class.
         */
        @SerializedName("date_time")
        private String date_time;

        /**
         * The amount is text, so parse it before summing or comparing; for example, "250.00" needs
         * Double.parseDouble first.
         */
        @SerializedName("amount")
        private String amount;

        @SerializedName("payment_type")
        private String payment_type;

        /**
         * The status is compared as text, so checks must match the exact case of the status words.
         */
        @SerializedName("payment_status")
        private String payment_status;

        public String getTransaction_id() {
            return transaction_id;
        }

        public String getRest_id() {
            return rest_id;
        }

        public String getRest_name() {
            return rest_name;
        }

        public String getRest_img() {
            return rest_img;
        }

        public String getRest_address() {
            return rest_address;
        }

        public String getRest_mobile() {
            return rest_mobile;
        }

        public String getName() {
            return name;
        }

        public String getDate_time() {
            return date_time;
        }

        public String getAmount() {
            return amount;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getPayment_status() {
            return payment_status;
        }
    }
}
