// Stand-in for the fused location provider (com.google.android.gms.location), which needs the Play
// services app that this device lacks: the device's last
// location, the newest of the fixes that its enabled location providers last had.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The last location, or null when no provider has one; fails without the location permission. */
    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        Location last = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(last);
    }

    /** No updates are ever requested from this provider, so there are none to stop. */
    public void removeLocationUpdates(LocationCallback callback) {
    }
}
