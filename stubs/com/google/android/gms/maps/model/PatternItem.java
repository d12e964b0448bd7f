// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app:
// one part of a stroke pattern (a dot, a gap or a dash) and its length in pixels.
package com.google.android.gms.maps.model;

public class PatternItem {

    public final float length;

    PatternItem(float length) {
        this.length = length;
    }
}
