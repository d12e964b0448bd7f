// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app:
// the area between a south-west and a north-east corner.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
