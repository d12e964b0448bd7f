// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app:
// a dot in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {

    public Dot() {
        super(0);
    }
}
