// Stand-in for the fused location provider (com.google.android.gms.location), which needs the Play
// services app that this device lacks: told of new
// locations and of whether locations can be had.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationAvailability(LocationAvailability availability) {
    }

    public void onLocationResult(LocationResult result) {
    }
}
