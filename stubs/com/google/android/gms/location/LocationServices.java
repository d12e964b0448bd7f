// Stand-in for the fused location provider (com.google.android.gms.location), which needs the Play
// services app that this device lacks: the way to the provider.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
