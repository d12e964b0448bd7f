package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A banner or offer slide; rid "0" means it opens no single restaurant.
 */
public class BannerItem {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("rid")
    @Expose
    private String rid;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getRid() {
        return rid;
    }
}
