// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app:
// a gap of some pixels in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {

    public Gap(float length) {
        super(length);
    }
}
