// Stand-in for the fused location provider (com.google.android.gms.location), which needs the Play
// services app that this device lacks: the locations of
// one update, oldest first.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
