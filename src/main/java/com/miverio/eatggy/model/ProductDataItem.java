/*
 * Gson holder pairing a category title with its item list.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One menu category of a restaurant with its items.
 */
public class ProductDataItem {
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Null when the key is absent; an empty category arrives as an empty list only if the JSON
     * sends one.
     */
    @SerializedName("menuitem_data")
    @Expose
    private List<MenuitemDataItem> menuitemData;

    public String getTitle() {
        return title;
    }

    public List<MenuitemDataItem> getMenuitemData() {
        return menuitemData;
    }
}
