package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

/**
 * One option of an addon sub-group. The id is numeric (it becomes a view id); select is the
 * choice made on the device.
 */
public class AddonsubItem {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("price")
    private String price;

    @SerializedName("select")
    private boolean select;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
