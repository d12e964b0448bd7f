package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of the restaurant list (filter) call: the page of restaurants sits at the top level.
 */
public class RetorentList {
    @SerializedName("Result")
    @Expose
    private String result;
    @SerializedName("restuarant_data")
    @Expose
    private List<RestuarantDataItem> restuarantData;

    public String getResult() {
        return result;
    }

    public List<RestuarantDataItem> getRestuarantData() {
        return restuarantData;
    }
}
