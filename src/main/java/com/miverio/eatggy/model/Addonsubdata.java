/*
 * Holds one sub-group of an addon option as Gson maps it: a title, a selection limit, a radio flag
 * and the AddonsubItem options it offers, all read back through plain getters.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub-group of an addon option, shown in the second customisation step.
 */
public class Addonsubdata {

    @SerializedName("title")
    private String title;

    @SerializedName("addon_limit")
    private int addonLimit;

    @SerializedName("addon_is_radio")
    private int addonIsRadio;

    /**
     * A reply that leaves out addon_item_data keeps this empty list, so callers get no null here.
     */
    @SerializedName("addon_item_data")
    private List<AddonsubItem> addonItemData = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public int getAddonLimit() {
        return addonLimit;
    }

    public int getAddonIsRadio() {
        return addonIsRadio;
    }

    public List<AddonsubItem> getAddonItemData() {
        return addonItemData;
    }
}
