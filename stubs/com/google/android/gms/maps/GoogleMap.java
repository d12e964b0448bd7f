// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs the Play services app
// that this device lacks: a map that draws nothing. It keeps the camera (target and zoom), pans it
// when its view is dragged, and tells the listeners of each camera move and of the camera coming
// to rest, as a map does. A move or animation ends at once, as nothing is drawn.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private boolean indoorEnabled = true;
    private boolean idlePending;
    private float lastX, lastY;
    private boolean dragging;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraMoveListener moveListener;
    private OnCameraIdleListener idleListener;
    View view;

    /** Nothing is drawn, so there are no markers or shapes to remove. */
    public void clear() {
    }

    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void addMarker(MarkerOptions options) {
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(options);
    }

    /** Shapes are not drawn, so none is ever tapped. */
    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    /** There are no tiles to load, so the map counts as loaded once the main thread is free. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        handler.post(callback::onMapLoaded);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        move(update.apply(camera, view), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            handler.post(callback::onFinish);
        }
    }

    private void move(CameraPosition to, int reason) {
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(reason);
        }
        camera = to;
        if (moveListener != null) {
            moveListener.onCameraMove();
        }
        // The camera rests once the moves asked for in this turn of the main thread are done.
        if (!idlePending) {
            idlePending = true;
            handler.post(() -> {
                idlePending = false;
                if (idleListener != null) {
                    idleListener.onCameraIdle();
                }
            });
        }
    }

    /** A finger dragged across the map moves the camera the other way, pixel for pixel. */
    boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                double world = 256 * Math.pow(2, camera.zoom) * view.getResources().getDisplayMetrics().density;
                LatLng target = latLng(x(camera.target.longitude) - (event.getX() - lastX) / world,
                        y(camera.target.latitude) - (event.getY() - lastY) / world);
                if (!dragging && moveStartedListener != null) {
                    moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
                }
                dragging = true;
                camera = new CameraPosition(target, camera.zoom);
                if (moveListener != null) {
                    moveListener.onCameraMove();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && idleListener != null) {
                    idleListener.onCameraIdle();
                }
                dragging = false;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    // Web Mercator: the world as a unit square, x east from longitude -180, y south from the top.
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * Math.min(Math.max(y, 0), 1)))));
        return new LatLng(lat, (x - Math.floor(x)) * 360 - 180);
    }
}
