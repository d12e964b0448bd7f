/*
 * Gson reply holder for table bookings: a result flag and a list of read-only booking records. The
 * list is given an empty ArrayList up front, and each nested booking has only getters. Every
 * booking field, including status, guest count and coordinates, is text, so callers compare or
 * parse strings. Keys absent from the JSON leave the matching field null.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getTableBooking: the user's upcoming (type 1) or past (type 2) table bookings.
 */
public class TableBookingModel {

    @SerializedName("Result")
    private String result;

    /**
     * Gson builds this class through its no-argument constructor, so the initializer runs first. A
     * reply without the key keeps an empty list, while an explicit JSON null replaces it with
     * null.
     */
    @SerializedName("TableBookingHistory")
    private List<TableBookingHistory> tableBookingHistory = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public List<TableBookingHistory> getTableBookingHistory() {
        return tableBookingHistory;
    }

    /**
     * One booking. status: 0 pending, 1 booked, 2 cancelled, 3 visited, 4 not visited; payment_status is "" before any payment.
     */
    public static class TableBookingHistory {

        /**
         * The booking's own id, distinct from rest_id, which names the restaurant.
         */
        @SerializedName("table_id")
        private String table_id;

        @SerializedName("rest_id")
        private String rest_id;

        @SerializedName("rest_name")
        private String rest_name;

        @SerializedName("rest_img")
        private String rest_img;

        @SerializedName("rest_full_address")
        private String rest_full_address;

        @SerializedName("rest_mobile")
        private String rest_mobile;

        /**
         * The restaurant's coordinates as text; parse both before use, since null or "" throws.
         */
        @SerializedName("rest_lats")
        private String rest_lats;

        @SerializedName("rest_longs")
        private String rest_longs;

        @SerializedName("name")
        private String name;

        @SerializedName("phone")
        private String phone;

        /**
         * date and time_slot stay in the reply's own text form; nothing here parses them.
         */
        @SerializedName("date")
        private String date;

        @SerializedName("time_slot")
        private String time_slot;

        @SerializedName("created_at")
        private String created_at;

        /**
         * The guest count is text, so parse it before any arithmetic: "4" becomes 4.
         */
        @SerializedName("number_of_guests")
        private String number_of_guests;

        /**
         * The status is a String, so it must be compared as text, for example "1", not the int 1.
         */
        @SerializedName("status")
        private String status;

        /**
         * The empty string and null differ here: "" is the sent no-payment state, while null means
         * the key was missing.
         */
        @SerializedName("payment_status")
        private String payment_status;

        /**
         * The cancel fields describe a cancellation and can be null or empty on bookings that were
         * never cancelled.
         */
        @SerializedName("cancel_dueto")
        private String cancel_dueto;

        @SerializedName("cancel_reason")
        private String cancel_reason;

        @SerializedName("cancel_by")
        private String cancel_by;

        /**
         * Getters only, so a booking cannot be altered after parsing.
         */
        public String getTable_id() {
            return table_id;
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

        public String getRest_full_address() {
            return rest_full_address;
        }

        public String getRest_mobile() {
            return rest_mobile;
        }

        public String getRest_lats() {
            return rest_lats;
        }

        public String getRest_longs() {
            return rest_longs;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getDate() {
            return date;
        }

        public String getTime_slot() {
            return time_slot;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getNumber_of_guests() {
            return number_of_guests;
        }

        public String getStatus() {
            return status;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public String getCancel_dueto() {
            return cancel_dueto;
        }

        public String getCancel_reason() {
            return cancel_reason;
        }

        public String getCancel_by() {
            return cancel_by;
        }
    }
}
