/*
 * Maps a reverse-geocoding reply through Gson, keeping only its address block and four string
 * fields of that block. Gson ignores any other keys in the reply.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the reverse-geocoding lookup (geocode.maps.co) used when the Geocoder gave no postal
 * code.
 */
public class ExtractPincodeModel {

    @SerializedName("address")
    private PincodeAddress address;

    public PincodeAddress getAddress() {
        return address;
    }

    public static class PincodeAddress {

        /**
         * Null when the service returns no postcode, so a caller still has to handle a missing
         * code after this lookup.
         */
        @SerializedName("postcode")
        private String postcode;

        @SerializedName("town")
        private String town;

        @SerializedName("state")
        private String state;

        @SerializedName("country")
        private String country;

        public String getPostcode() {
            return postcode;
        }

        public String getTown() {
            return town;
        }

        public String getState() {
            return state;
        }

        public String getCountry() {
            return country;
        }
    }
}
