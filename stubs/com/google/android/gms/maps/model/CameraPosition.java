// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app:
// where the camera looks (its target, the point at the map's centre) and how near (zoom).
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
