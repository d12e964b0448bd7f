/*
 * Gson-mapped suggestion with getters only, apart from the recent-search flag. Equality and the
 * hash both use restId and restTitle alone. So an item read back from storage with isRecentSearch
 * set still matches the same suggestion from a fresh reply, which lets list lookups and hash sets
 * treat them as one.
 */
package com.miverio.eatggy.model.SuggestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * One search suggestion: a restaurant, or a menu item when rest_id is empty. Recent picks are
 * kept as JSON in the preferences; two suggestions are equal when id and title match.
 */
public class RestuarantDataItem {
    @SerializedName("rest_id")
    @Expose
    private String restId;
    @SerializedName("rest_title")
    @Expose
    private String restTitle;
    @SerializedName("rest_image")
    @Expose
    private String restImage;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("item_img")
    @Expose
    private String itemImg;
    /**
     * A primitive boolean, false when the key is absent; it is left out of equals and hashCode on
     * purpose of the matching rule above.
     */
    @SerializedName("is_recent_search")
    @Expose
    private boolean isRecentSearch;

    @Override
    public boolean equals(Object o) {
        // Any object that is not this type, null included, is unequal.
        if (!(o instanceof RestuarantDataItem)) {
            return false;
        }
        RestuarantDataItem other = (RestuarantDataItem) o;
        // Objects.equals lets null fields match null: ("", "Pizza") equals ("", "Pizza") even if
        // the images differ, and two items with both fields null are also equal.
        return Objects.equals(restId, other.restId) && Objects.equals(restTitle, other.restTitle);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal items share a hash, as HashSet and
        // HashMap require.
        return Objects.hash(restId, restTitle);
    }

    public String getRestId() {
        return restId;
    }

    public String getRestTitle() {
        return restTitle;
    }

    public String getRestImage() {
        return restImage;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public String getItemImg() {
        return itemImg;
    }

    /**
     * The only setter; flipping it does not change how the item compares or hashes.
     */
    public void setIsRecentSearch(boolean isRecentSearch) {
        this.isRecentSearch = isRecentSearch;
    }
}
