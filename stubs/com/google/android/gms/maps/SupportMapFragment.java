// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app:
// the map's place in a layout. It draws no tiles, only a plain land colour; dragging it pans the
// camera of its GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xFFE8E4D8);
        view.setOnTouchListener((v, event) -> map.onTouch(event));
        map.view = view;
        return view;
    }

    /** The map is handed over on the main thread once the current work there is done. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
