// Stand-in for the fused location provider (com.google.android.gms.location), which needs the Play
// services app that this device lacks: whether locations can be had, handed to a LocationCallback.
// No callback is ever registered here, so none is made.
package com.google.android.gms.location;

public final class LocationAvailability {

    private LocationAvailability() {
    }
}
