package com.miverio.eatggy.model.PetPujaResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Reply handled by the carts' callNo "7": only the success text is logged.
 */
public class PetPujaResponseModel {

    @SerializedName("success")
    private String success;

    public String getSuccess() {
        return success;
    }
}
