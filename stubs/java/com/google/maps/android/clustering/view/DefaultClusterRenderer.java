package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for android-maps-utils' DefaultClusterRenderer: turns the items of the clusters it is
 * given into markers in the cluster manager's marker collection. Each new item gets its marker
 * built from options holding its position, after {@link #onBeforeClusterItemRendered} (the hook
 * subclasses use to set the icon) has seen them; items that stay keep their marker, markers of
 * items gone are removed.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {

    private final ClusterManager<T> clusterManager;
    private final Map<T, Marker> markerByItem = new IdentityHashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.clusterManager = clusterManager;
    }

    /**
     * Called before an item's marker is added, with options already holding the item's position.
     */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        // The default keeps the options as they are: default pin, no title.
    }

    /** Renders the clusters: a marker for each of their items. */
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        Map<T, Boolean> present = new IdentityHashMap<>();
        for (Cluster<T> cluster : clusters) {
            for (T item : cluster.getItems()) {
                present.put(item, Boolean.TRUE);
            }
        }
        Iterator<Map.Entry<T, Marker>> rendered = markerByItem.entrySet().iterator();
        while (rendered.hasNext()) {
            Map.Entry<T, Marker> entry = rendered.next();
            if (!present.containsKey(entry.getKey())) {
                clusterManager.getMarkerCollection().remove(entry.getValue());
                rendered.remove();
            }
        }
        for (Cluster<T> cluster : clusters) {
            for (T item : cluster.getItems()) {
                if (!markerByItem.containsKey(item)) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    markerByItem.put(item, clusterManager.getMarkerCollection().addMarker(options));
                }
            }
        }
    }

    /** Removes every marker this renderer put on the map (when the manager drops the renderer). */
    public void onRemove() {
        for (Marker marker : markerByItem.values()) {
            clusterManager.getMarkerCollection().remove(marker);
        }
        markerByItem.clear();
    }

    /** The marker of an item, or null if it has none. */
    public Marker getMarker(T item) {
        return markerByItem.get(item);
    }

    /** The item a marker stands for, or null if the marker isn't one of this renderer's. */
    public T getClusterItem(Marker marker) {
        for (Map.Entry<T, Marker> entry : markerByItem.entrySet()) {
            if (entry.getValue() == marker) {
                return entry.getKey();
            }
        }
        return null;
    }
}
