/*
 * Gson fills one booking from a reply object, each field from the JSON key named in its
 * annotation; with getters only, the values come solely from deserialization and stay null for any
 * key the reply leaves out.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A table booking of the user for today, shown on the home screen.
 */
public class TodayBookings {
    @SerializedName("rest_id")
    @Expose
    private String rest_id;
    @SerializedName("table_id")
    @Expose
    private String table_id;
    @SerializedName("rest_name")
    @Expose
    private String rest_name;
    /**
     * Date and time stay the server's strings; nothing here parses them.
     */
    @SerializedName("booking_date")
    @Expose
    private String booking_date;
    @SerializedName("booking_time")
    @Expose
    private String booking_time;

    public String getRest_id() {
        return rest_id;
    }

    public String getTable_id() {
        return table_id;
    }

    public String getRest_name() {
        return rest_name;
    }

    public String getBooking_date() {
        return booking_date;
    }

    public String getBooking_time() {
        return booking_time;
    }
}
