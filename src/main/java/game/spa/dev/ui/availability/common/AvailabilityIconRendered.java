package game.spa.dev.ui.availability.common;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import game.spa.dev.ui.availability.model.Availability;

/**
 * Marker icon Rendered dependiendo del tipo de disponibilidad.
 * <p>
 * Cada marker usa el icono generado para su modelo de disponibilidad.
 */
public class AvailabilityIconRendered extends DefaultClusterRenderer<Availability> {


    /**
     * {@inheritDoc}
     */
    public AvailabilityIconRendered(Context context, GoogleMap map, ClusterManager<Availability> clusterManager) {
        super(context, map, clusterManager);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onBeforeClusterItemRendered(Availability item, MarkerOptions markerOptions) {
        // The icon comes from FillClusterAsyncTask and must be set on the item before rendering.
        // It is applied before super so the base renderer sees it.
        markerOptions.icon(item.getIcon());
        super.onBeforeClusterItemRendered(item, markerOptions);
    }
}
