// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app:
// a camera move, to a target and/or zoom, or to the view of some bounds.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** Where the camera ends when this update is applied to a map shown in view. */
    CameraPosition apply(CameraPosition from, View view) {
        if (bounds == null) {
            return new CameraPosition(target != null ? target : from.target, Float.isNaN(zoom) ? from.zoom : zoom);
        }
        if (view == null || view.getWidth() == 0) {
            throw new IllegalStateException("Map size can't be 0: the map view is not laid out yet");
        }
        double left = GoogleMap.x(bounds.southwest.longitude), right = GoogleMap.x(bounds.northeast.longitude);
        if (right < left) {
            right += 1;
        }
        double top = GoogleMap.y(bounds.northeast.latitude), bottom = GoogleMap.y(bounds.southwest.latitude);
        // the world's size in pixels at which the bounds just fill the view less its padding
        double world = Math.min((view.getWidth() - 2 * padding) / (right - left), (view.getHeight() - 2 * padding) / (bottom - top));
        float fit = (float) (Math.log(world / (256 * view.getResources().getDisplayMetrics().density)) / Math.log(2));
        return new CameraPosition(GoogleMap.latLng((left + right) / 2, (top + bottom) / 2), fit);
    }
}
