// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app:
// the corners and fill colour of a polygon to put on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<>();
    int fillColor;

    public PolygonOptions add(LatLng... points) {
        this.points.addAll(Arrays.asList(points));
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }
}
