/*
 * Gson-mapped address record whose fields are all text, each with a getter and, all but one, a
 * setter. It can be read from a reply or built locally field by field. Keys missing from the JSON
 * leave the matching field null.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved or located delivery address. lat_map and long_map hold decimal degrees as text.
 * A null type means that no address has been chosen yet.
 */
public class MyAddress {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("uid")
    @Expose
    private String uid;
    /**
     * Because a null type is the "nothing chosen" marker, setting type on an otherwise empty
     * object turns it into an address as far as that check goes.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("hno")
    @Expose
    private String hno;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The coordinates have to be parsed before use, for example Double.parseDouble("12.97") gives
     * 12.97; a null or blank value throws instead.
     */
    @SerializedName("lat_map")
    @Expose
    private String latMap;
    @SerializedName("long_map")
    @Expose
    private String longMap;
    /**
     * isPrimary is a String, not a boolean, so it must be compared as text.
     */
    @SerializedName("is_primary")
    @Expose
    private String isPrimary;
    /**
     * addressImage is the only field without a setter, so its value comes solely from deserialized
     * JSON.
     */
    @SerializedName("address_image")
    @Expose
    private String addressImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHno() {
        return hno;
    }

    public void setHno(String hno) {
        this.hno = hno;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatMap() {
        return latMap;
    }

    public void setLatMap(String latMap) {
        this.latMap = latMap;
    }

    public String getLongMap() {
        return longMap;
    }

    public void setLongMap(String longMap) {
        this.longMap = longMap;
    }

    public String getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(String isPrimary) {
        this.isPrimary = isPrimary;
    }

    public String getAddressImage() {
        return addressImage;
    }
}
