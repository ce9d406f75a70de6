package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for android-maps-utils' ClusterItem: an item a {@link ClusterManager} puts on the map.
 */
public interface ClusterItem {
    LatLng getPosition();
}
