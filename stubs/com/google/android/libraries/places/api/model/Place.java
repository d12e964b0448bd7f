// Stand-in for the unserved Google Places SDK (com.google.android.libraries.places): a place
// found by the Geocoder-backed AutocompleteActivity, with its name, address and coordinates.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG
    }

    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public String toString() {
        return "Place{name=" + name + ", address=" + address + ", latLng=" + latLng + "}";
    }
}
