/*
 * Maps the addressList reply through Gson. Result carries the outcome string and address_list the
 * MyAddress entries, which stay null when the reply leaves that key out.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of addressList: the user's saved addresses.
 */
public class Address {
    @SerializedName("Result")
    @Expose
    private String result;
    @SerializedName("address_list")
    @Expose
    private List<MyAddress> addressList;

    public String getResult() {
        return result;
    }

    public List<MyAddress> getAddressList() {
        return addressList;
    }
}
