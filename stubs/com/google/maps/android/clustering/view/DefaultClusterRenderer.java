// Stand-in for android-maps-utils' DefaultClusterRenderer (it needs Google Play services' maps):
// shows each item as a marker of the ClusterManager's collection, titled with the item's title,
// through the hooks onBeforeClusterItemRendered and onClusterItemRendered, and turns a marker click
// into an item click. No clusters, no drawing.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows each item as its own marker, calling the two hooks around each add and mapping marker
 * clicks back to items; unlike the library renderer, it never draws cluster markers.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {
    private final ClusterManager<T> clusterManager;
    private final Map<Marker, T> markerItems = new HashMap<>();
    private ClusterManager.OnClusterItemClickListener<T> onClusterItemClickListener;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.clusterManager = clusterManager;
    }

    public void onAdd() {
        clusterManager.getMarkerCollection().setOnMarkerClickListener(marker ->
                onClusterItemClickListener != null
                        && onClusterItemClickListener.onClusterItemClick(markerItems.get(marker)));
    }

    public void onRemove() {
        clusterManager.getMarkerCollection().setOnMarkerClickListener(null);
        removeMarkers();
    }

    public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    /**
     * Takes items where the library passes clusters; each call replaces all markers.
     */
    public void onClustersChanged(Collection<T> items) {
        removeMarkers();
        for (T item : items) {
            MarkerOptions markerOptions = new MarkerOptions().position(item.getPosition());
            if (item.getTitle() != null) {
                markerOptions.title(item.getTitle());
            }
            onBeforeClusterItemRendered(item, markerOptions);
            Marker marker = clusterManager.getMarkerCollection().addMarker(markerOptions);
            markerItems.put(marker, item);
            onClusterItemRendered(item, marker);
        }
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onClusterItemRendered(T item, Marker marker) {
    }

    private void removeMarkers() {
        for (Marker marker : markerItems.keySet()) {
            clusterManager.getMarkerCollection().remove(marker);
        }
        markerItems.clear();
    }
}
