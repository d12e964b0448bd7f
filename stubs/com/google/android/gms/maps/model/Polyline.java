// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app:
// a line on the map, with its stroke pattern (null for a solid line) and the tag its owner gave it.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private List<PatternItem> pattern;
    private Object tag;

    public List<PatternItem> getPattern() {
        return pattern;
    }

    public void setPattern(List<PatternItem> pattern) {
        this.pattern = pattern;
    }

    public Object getTag() {
        return tag;
    }
}
