/*
 * Renders each shop on a clustered Google Map with the shop's own icon. Before a single,
 * unclustered shop's marker is drawn, onBeforeClusterItemRendered copies the shop's icon into the
 * marker options and then lets the default renderer finish. Clusters of several shops keep the
 * default cluster look.
 */
package game.spa.dev.ui.home.commons;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import game.spa.dev.ui.home.model.Shop;

public class GameIconRendered extends DefaultClusterRenderer<Shop>{

    public GameIconRendered (Context context, GoogleMap map,
                             ClusterManager<Shop> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(Shop item,
                                               MarkerOptions markerOptions) {
        markerOptions.icon(item.getIcon());
        super.onBeforeClusterItemRendered(item, markerOptions);
    }
}
