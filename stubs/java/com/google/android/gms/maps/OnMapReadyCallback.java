package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps): receives the map from
 * {@link MapView#getMapAsync} / {@link SupportMapFragment#getMapAsync} on the main thread.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
