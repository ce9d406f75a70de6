package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (play-services-maps): the map shown by a {@link MapView}.
 * It keeps its markers, the camera (target and zoom), the info window adapter, the listeners and
 * the my-location flag; the MapView draws from it. Camera moves take effect at once and the
 * camera listeners hear of them on the main thread, as with the real map.
 * <p>
 * Taps (stand-in's own entry points, used by its MapView when the user taps, and by tests):
 * {@link #clickMarker}, {@link #clickInfoWindow}, {@link #clickMap}; {@link #getMarkers} lists the
 * markers on the map.
 */
public final class GoogleMap {

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    /** The older camera listener: told of each camera change with the new position. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        /** @return true when the click is consumed; false lets the map show the info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    /**
     * Gives the view of a marker's info window: getInfoWindow for the whole window, or null to
     * have the map's frame around getInfoContents; null from both gives the default window.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void removeMarker(Marker marker) {
            if (markers.remove(marker)) {
                if (infoWindowMarker == marker) {
                    infoWindowMarker = null;
                }
                mapView.onMapChanged();
            }
        }

        @Override
        public void showInfoWindow(Marker marker) {
            if (markers.contains(marker)) {
                infoWindowMarker = marker;
                mapView.onInfoWindowOpened();
            }
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
                mapView.onMapChanged();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }
    };

    private int markerCount;
    private Marker infoWindowMarker;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapClickListener onMapClickListener;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Turns the my-location layer on or off. Turning it on needs a location permission, as on the
     * real map: without one this throws SecurityException.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            Context context = mapView.getContext();
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
            }
        }
        myLocationEnabled = enabled;
        mapView.onMapChanged();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        Marker marker = new Marker(markerHost, "m" + (markerCount++), options);
        markers.add(marker);
        mapView.onMapChanged();
        return marker;
    }

    /** Removes every marker (and the info window). */
    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        mapView.onMapChanged();
    }

    /** The markers now on the map, oldest first (stand-in's own accessor). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        moveCameraTo(update.target, update.zoom);
    }

    /** The stand-in has no animation: the camera goes to the end position at once. */
    public void animateCamera(CameraUpdate update) {
        moveCameraTo(update.target, update.zoom);
    }

    /** Sets the camera and tells the camera listeners on the main thread. */
    void moveCameraTo(LatLng target, float zoom) {
        cameraPosition = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        mapView.onMapChanged();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraMoveListener != null) {
                    onCameraMoveListener.onCameraMove();
                }
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(cameraPosition);
                }
            }
        });
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        mapView.onMapChanged();
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * A tap on a marker: the marker click listener hears it first; unless it consumes the click,
     * the map opens the marker's info window and centres the camera on the marker.
     */
    public void clickMarker(Marker marker) {
        if (!markers.contains(marker)) {
            throw new IllegalArgumentException(marker + " is not on this map");
        }
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
        moveCameraTo(marker.getPosition(), cameraPosition.zoom);
    }

    /** A tap on the info window now shown for the marker: reaches the info window click listener. */
    public void clickInfoWindow(Marker marker) {
        if (infoWindowMarker != marker) {
            throw new IllegalStateException("no info window shown for " + marker);
        }
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** A tap on the map away from markers: closes the info window and reaches the map click listener. */
    public void clickMap(LatLng point) {
        if (infoWindowMarker != null) {
            infoWindowMarker = null;
            mapView.onMapChanged();
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** Drops pending camera notices when the view is destroyed. */
    void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
