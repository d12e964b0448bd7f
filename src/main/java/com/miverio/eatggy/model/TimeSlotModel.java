package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of eDineInNextDayTimeSlots: the same shape as BooTableTimeSlotModel, of which only the
 * time slots are read.
 */
public class TimeSlotModel {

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

        @SerializedName("time_slots")
        private Time_slots[] time_slots;

        public Time_slots[] getTime_slots() {
            return time_slots;
        }

        public static class Time_slots {

            @SerializedName("timing")
            private String timing;

            public String getTiming() {
                return timing;
            }
        }
    }
}
