package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One option of an addon group. The id is numeric (it becomes a view id); price and mrp are
 * numeric strings; addondata holds the option's sub-groups (empty when it has none); select is
 * the choice made on the device.
 */
public class AddonItem {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("price")
    private String price;

    @SerializedName("mrp")
    private String mrp;

    @SerializedName("addondata")
    private List<Addonsubdata> addondata = new ArrayList<>();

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

    public String getMrp() {
        return mrp;
    }

    public List<Addonsubdata> getAddondata() {
        return addondata;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
