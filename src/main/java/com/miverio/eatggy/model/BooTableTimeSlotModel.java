/*
 * Maps the dine-in slot reply through Gson: a Result and ResponseMsg pair plus a DineInData block
 * holding three arrays. Each array element wraps only strings (a timing, a date with its display
 * name, or a guest count), so callers read them as text and refer to entries by array index.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of eDineInTimeSlots: the guest counts, the bookable days and the first day's time slots.
 */
public class BooTableTimeSlotModel {

    @SerializedName("Result")
    private String result;

    @SerializedName("ResponseMsg")
    private String responseMsg;

    @SerializedName("DineInData")
    private DineInData dineInData;

    public String getResult() {
        return result;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public DineInData getDineInData() {
        return dineInData;
    }

    public static class DineInData {

        /**
         * These are arrays rather than lists, so each is null when its key is absent, and an empty
         * JSON array gives length 0.
         */
        @SerializedName("time_slots")
        private Time_slots[] time_slots;

        @SerializedName("date_slots")
        private Date_slots[] date_slots;

        @SerializedName("number_of_guest")
        private Number_of_guest[] number_of_guest;

        public Time_slots[] getTime_slots() {
            return time_slots;
        }

        public Date_slots[] getDate_slots() {
            return date_slots;
        }

        public Number_of_guest[] getNumber_of_guest() {
            return number_of_guest;
        }

        public static class Time_slots {

            @SerializedName("timing")
            private String timing;

            public String getTiming() {
                return timing;
            }
        }

        public static class Date_slots {

            /**
             * slot_date and slot_name come as a pair for one day. Both are plain strings, and no
             * date parsing happens here.
             */
            @SerializedName("slot_date")
            private String slot_date;

            @SerializedName("slot_name")
            private String slot_name;

            public String getSlot_date() {
                return slot_date;
            }

            public String getSlot_name() {
                return slot_name;
            }
        }

        public static class Number_of_guest {

            /**
             * The guest count is a string, so any arithmetic on it needs Integer.parseInt first.
             */
            @SerializedName("guest")
            private String guest;

            public String getGuest() {
                return guest;
            }
        }
    }
}
