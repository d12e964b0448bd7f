// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app:
// the map's controls. The stand-in draws no toolbar or buttons and has no rotate or zoom
// gestures, so these settings change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabledDuringRotateOrZoom(boolean enabled) {
    }
}
