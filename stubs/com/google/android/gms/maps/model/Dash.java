// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app:
// a dash of some pixels in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {

    public Dash(float length) {
        super(length);
    }
}
