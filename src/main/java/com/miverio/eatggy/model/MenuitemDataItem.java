/*
 * Plain Gson-mapped holder with a getter and a setter for every field and no logic of its own. A
 * JSON object is read into it key by key through @SerializedName. The setters let the same object
 * be filled or edited field by field when it serves as a cart row. Keys missing from the JSON
 * leave the Strings and the list null and the int and double fields at zero, so callers have to
 * treat 0 and null as "not sent".
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One menu item as the menu replies send it, and one row of the local cart: qty, rid, the
 * restaurant title and location (rest_title, rest_location) and the chosen addon (ids, titles,
 * comma lists of prices and MRPs) travel with it. price and s_price (strike price) are numbers,
 * gst and disc_perc numeric text; the is_* flags are 0 or 1 (is_veg 2 = egg).
 */
public class MenuitemDataItem {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("rid")
    @Expose
    private String rid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("item_img")
    @Expose
    private String itemImg;
    @SerializedName("cdesc")
    @Expose
    private String cdesc;
    /**
     * Primitive double, so an absent or null price key reads as 0.0 and cannot be told apart from
     * a real zero price.
     */
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("s_price")
    @Expose
    private double s_price;
    /**
     * gst and disc_perc stay text, so any arithmetic needs a parse first; Double.parseDouble
     * throws on both null and "", so a blank value must be guarded.
     */
    @SerializedName("gst")
    @Expose
    private String gst;
    @SerializedName("disc_perc")
    @Expose
    private String disc_perc;
    /**
     * An item whose reply leaves out is_veg gets the int default 0, which reads the same as an
     * item sent with 0.
     */
    @SerializedName("is_veg")
    @Expose
    private int isVeg;
    @SerializedName("is_customize")
    @Expose
    private int isCustomize;
    @SerializedName("is_variations")
    @Expose
    private int isVariations;
    @SerializedName("is_variation_addon")
    @Expose
    private int is_variation_addon;
    /**
     * requiredStep is also a primitive int and defaults to 0 when the key is absent.
     */
    @SerializedName("required_step")
    @Expose
    private int requiredStep;
    /**
     * Unlike qty, max_qty is text, so a limit check has to parse it first: "5" becomes 5 through
     * Integer.parseInt, and only then can it be compared with a qty of 5.
     */
    @SerializedName("max_qty")
    @Expose
    private String max_qty;
    /**
     * Null, not empty, when the reply has no addondata key, so iterate only after a null check.
     */
    @SerializedName("addondata")
    @Expose
    private List<Addondata> addondata;
    /**
     * A menu reply without a qty key leaves qty at 0; only a cart row or setQty gives it a count.
     */
    @SerializedName("qty")
    @Expose
    private int qty;
    @SerializedName("rest_title")
    @Expose
    private String rtitel;
    @SerializedName("rest_location")
    @Expose
    private String rlocation;
    /**
     * All four addon fields stay raw text. Splitting and summing is left to callers: for example,
     * an addonPrice of "10,20" must be split on the comma, and each part parsed, before 30 can be
     * added to price.
     */
    @SerializedName("addon_id")
    @Expose
    private String addonID;
    @SerializedName("addon_title")
    @Expose
    private String addonTitel;
    @SerializedName("addon_price")
    @Expose
    private String addonPrice;
    @SerializedName("addon_mrp")
    @Expose
    private String addonMrp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public String getCdesc() {
        return cdesc;
    }

    public void setCdesc(String cdesc) {
        this.cdesc = cdesc;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getS_price() {
        return s_price;
    }

    public void setS_price(double s_price) {
        this.s_price = s_price;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getDisc_perc() {
        return disc_perc;
    }

    public void setDisc_perc(String disc_perc) {
        this.disc_perc = disc_perc;
    }

    public int getIsVeg() {
        return isVeg;
    }

    public void setIsVeg(int isVeg) {
        this.isVeg = isVeg;
    }

    public int getIsCustomize() {
        return isCustomize;
    }

    public void setIsCustomize(int isCustomize) {
        this.isCustomize = isCustomize;
    }

    public int getIsVariations() {
        return isVariations;
    }

    public void setIsVariations(int isVariations) {
        this.isVariations = isVariations;
    }

    public int getIs_variation_addon() {
        return is_variation_addon;
    }

    public void setIs_variation_addon(int is_variation_addon) {
        this.is_variation_addon = is_variation_addon;
    }

    public int getRequiredStep() {
        return requiredStep;
    }

    public void setRequiredStep(int requiredStep) {
        this.requiredStep = requiredStep;
    }

    public String getMax_qty() {
        return max_qty;
    }

    public void setMax_qty(String max_qty) {
        this.max_qty = max_qty;
    }

    /**
     * Hands back the held list itself, not a copy, so a change made through it shows up in this
     * object.
     */
    public List<Addondata> getAddondata() {
        return addondata;
    }

    /**
     * Stores the given reference as is; a null argument makes getAddondata return null.
     */
    public void setAddondata(List<Addondata> addondata) {
        this.addondata = addondata;
    }

    public int getQty() {
        return qty;
    }

    /**
     * No range check: zero or negative counts are stored unchanged.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getRtitel() {
        return rtitel;
    }

    public void setRtitel(String rtitel) {
        this.rtitel = rtitel;
    }

    public String getRlocation() {
        return rlocation;
    }

    public void setRlocation(String rlocation) {
        this.rlocation = rlocation;
    }

    public String getAddonID() {
        return addonID;
    }

    public void setAddonID(String addonID) {
        this.addonID = addonID;
    }

    public String getAddonTitel() {
        return addonTitel;
    }

    public void setAddonTitel(String addonTitel) {
        this.addonTitel = addonTitel;
    }

    public String getAddonPrice() {
        return addonPrice;
    }

    public void setAddonPrice(String addonPrice) {
        this.addonPrice = addonPrice;
    }

    public String getAddonMrp() {
        return addonMrp;
    }

    public void setAddonMrp(String addonMrp) {
        this.addonMrp = addonMrp;
    }
}
