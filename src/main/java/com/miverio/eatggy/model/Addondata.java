package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * An addon group of a menu item (e.g. "Size", "Extras"). An addon limit of 0 means no limit;
 * addon_is_radio 1 shows the group as a single choice.
 */
public class Addondata {

    @SerializedName("title")
    private String title;

    @SerializedName("addon_limit")
    private int addonLimit;

    @SerializedName("addon_is_radio")
    private int addonIsRadio;

    @SerializedName("addon_item_data")
    private List<AddonItem> addonItemData = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public int getAddonLimit() {
        return addonLimit;
    }

    public int getAddonIsRadio() {
        return addonIsRadio;
    }

    public List<AddonItem> getAddonItemData() {
        return addonItemData;
    }
}
