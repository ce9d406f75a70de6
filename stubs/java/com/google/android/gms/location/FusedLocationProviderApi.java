package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' FusedLocationProviderApi: the device's location through a
 * connected {@link GoogleApiClient}.
 */
public interface FusedLocationProviderApi {

    /**
     * The best most recent location the device knows, or null when there is none or the client is
     * not connected yet. Throws SecurityException without a location permission.
     */
    Location getLastLocation(GoogleApiClient client);
}
