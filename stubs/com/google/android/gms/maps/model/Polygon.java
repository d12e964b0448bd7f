// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app:
// a polygon on the map, with its stroke and fill colours and the tag its owner gave it.
package com.google.android.gms.maps.model;

public final class Polygon {

    private int strokeColor = 0xff000000;
    private int fillColor;
    private Object tag;

    public Polygon(PolygonOptions options) {
        fillColor = options.fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public Object getTag() {
        return tag;
    }
}
