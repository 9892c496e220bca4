// Stand-in for android-maps-utils' ClusterItem (it needs Google Play services' maps): what a
// marker of the clustering utility shows.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
