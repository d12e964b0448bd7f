/*
 * Gson-mapped restaurant record shared by several replies. Most fields have a getter and a setter,
 * so an instance can be read from JSON or patched locally. The last five fields have only getters
 * and come solely from deserialization. Text amounts, distances and times must be parsed by
 * callers. Absent keys leave Strings null and int flags 0.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One restaurant as the list, detail and cart replies send it. Amounts, distance and rating
 * come as text; rest_is_veg, rest_isopen, is_serviceable and IS_FAVOURITE are 0 or 1.
 */
public class RestuarantDataItem {
    @SerializedName("rest_id")
    @Expose
    private String restId;
    @SerializedName("rest_title")
    @Expose
    private String restTitle;
    @SerializedName("rest_img")
    @Expose
    private String restImg;
    @SerializedName("rest_sdesc")
    @Expose
    private String restSdesc;
    @SerializedName("rest_landmark")
    @Expose
    private String restLandmark;
    @SerializedName("rest_full_address")
    @Expose
    private String restFullAddress;
    /**
     * Kept as text in whatever units the reply uses; nothing here parses or formats it.
     */
    @SerializedName("rest_distance")
    @Expose
    private String restDistance;
    /**
     * The rating is text, so sorting or comparing needs a parse first; for example "4.2" becomes
     * 4.2.
     */
    @SerializedName("rest_rating")
    @Expose
    private String restRating;
    @SerializedName("rest_deliverytime")
    @Expose
    private String restDeliverytime;
    @SerializedName("rest_costfortwo")
    @Expose
    private String restCostfortwo;
    /**
     * Primitive int, so an absent key reads as 0, the same as an explicit 0.
     */
    @SerializedName("rest_is_veg")
    @Expose
    private int restIsVeg;
    /**
     * Likewise 0 when missing, so a reply that omits rest_isopen makes the restaurant look closed.
     */
    @SerializedName("rest_isopen")
    @Expose
    private int restIsopen;
    @SerializedName("rest_licence")
    @Expose
    private String restLicence;
    /**
     * restCharge, restDcharge and restMorder are amounts as text. They need a parse before
     * arithmetic, for example "40" becomes 40.0; a null or blank value throws.
     */
    @SerializedName("rest_charge")
    @Expose
    private String restCharge;
    @SerializedName("rest_dcharge")
    @Expose
    private String restDcharge;
    @SerializedName("rest_morder")
    @Expose
    private String restMorder;
    /**
     * The coordinates are text; parse both before building any location, and note that null or ""
     * throws.
     */
    @SerializedName("rest_lats")
    @Expose
    private String restLats;
    @SerializedName("rest_longs")
    @Expose
    private String restLongs;
    /**
     * The coupon title and subtitle come with the restaurant itself, separately from the coupon
     * list in the restaurant replies.
     */
    @SerializedName("cou_title")
    @Expose
    private String couTitle;
    @SerializedName("cou_subtitle")
    @Expose
    private String couSubtitle;
    /**
     * Field iSFAVOURITE binds to the upper-case key IS_FAVOURITE; because it is an int, a missing
     * key reads as 0.
     */
    @SerializedName("IS_FAVOURITE")
    @Expose
    private int iSFAVOURITE;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * There is no setter for this field, so serviceability reflects only what the reply sent, with
     * 0 when absent.
     */
    @SerializedName("is_serviceable")
    @Expose
    private int is_serviceable;
    /**
     * dinein is a String, not an int flag like the others, so it must be compared as text.
     */
    @SerializedName("dinein")
    @Expose
    private String dinein;
    /**
     * The open and close times stay unparsed text; any clock comparison must parse them in the
     * reply's format.
     */
    @SerializedName("open_time")
    @Expose
    private String open_time;
    @SerializedName("close_time")
    @Expose
    private String close_time;
    /**
     * The second pair is the evening window and is read separately from open_time and close_time.
     */
    @SerializedName("opentime_evening")
    @Expose
    private String opentime_evening;
    @SerializedName("closetime_evening")
    @Expose
    private String closetime_evening;

    public String getRestId() {
        return restId;
    }

    public void setRestId(String restId) {
        this.restId = restId;
    }

    public String getRestTitle() {
        return restTitle;
    }

    public void setRestTitle(String restTitle) {
        this.restTitle = restTitle;
    }

    public String getRestImg() {
        return restImg;
    }

    public void setRestImg(String restImg) {
        this.restImg = restImg;
    }

    public String getRestSdesc() {
        return restSdesc;
    }

    public void setRestSdesc(String restSdesc) {
        this.restSdesc = restSdesc;
    }

    public String getRestLandmark() {
        return restLandmark;
    }

    public void setRestLandmark(String restLandmark) {
        this.restLandmark = restLandmark;
    }

    public String getRestFullAddress() {
        return restFullAddress;
    }

    public void setRestFullAddress(String restFullAddress) {
        this.restFullAddress = restFullAddress;
    }

    public String getRestDistance() {
        return restDistance;
    }

    public void setRestDistance(String restDistance) {
        this.restDistance = restDistance;
    }

    public String getRestRating() {
        return restRating;
    }

    public void setRestRating(String restRating) {
        this.restRating = restRating;
    }

    public String getRestDeliverytime() {
        return restDeliverytime;
    }

    public void setRestDeliverytime(String restDeliverytime) {
        this.restDeliverytime = restDeliverytime;
    }

    public String getRestCostfortwo() {
        return restCostfortwo;
    }

    public void setRestCostfortwo(String restCostfortwo) {
        this.restCostfortwo = restCostfortwo;
    }

    public int getRestIsVeg() {
        return restIsVeg;
    }

    public void setRestIsVeg(int restIsVeg) {
        this.restIsVeg = restIsVeg;
    }

    public int getRestIsopen() {
        return restIsopen;
    }

    public void setRestIsopen(int restIsopen) {
        this.restIsopen = restIsopen;
    }

    public String getRestLicence() {
        return restLicence;
    }

    public void setRestLicence(String restLicence) {
        this.restLicence = restLicence;
    }

    public String getRestCharge() {
        return restCharge;
    }

    public void setRestCharge(String restCharge) {
        this.restCharge = restCharge;
    }

    public String getRestDcharge() {
        return restDcharge;
    }

    public void setRestDcharge(String restDcharge) {
        this.restDcharge = restDcharge;
    }

    public String getRestMorder() {
        return restMorder;
    }

    public void setRestMorder(String restMorder) {
        this.restMorder = restMorder;
    }

    public String getRestLats() {
        return restLats;
    }

    public void setRestLats(String restLats) {
        this.restLats = restLats;
    }

    public String getRestLongs() {
        return restLongs;
    }

    public void setRestLongs(String restLongs) {
        this.restLongs = restLongs;
    }

    public String getCouTitle() {
        return couTitle;
    }

    public void setCouTitle(String couTitle) {
        this.couTitle = couTitle;
    }

    public String getCouSubtitle() {
        return couSubtitle;
    }

    public void setCouSubtitle(String couSubtitle) {
        this.couSubtitle = couSubtitle;
    }

    public int getISFAVOURITE() {
        return iSFAVOURITE;
    }

    /**
     * Lets the favourite flag be flipped in place without a new reply; it accepts any int, not
     * just 0 or 1.
     */
    public void setISFAVOURITE(int iSFAVOURITE) {
        this.iSFAVOURITE = iSFAVOURITE;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * From here on, fields have only getters, so they cannot be changed after parsing.
     */
    public int getIs_serviceable() {
        return is_serviceable;
    }

    public String getDinein() {
        return dinein;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getOpentime_evening() {
        return opentime_evening;
    }

    public String getClosetime_evening() {
        return closetime_evening;
    }
}
