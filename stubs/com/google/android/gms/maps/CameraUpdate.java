// Stand-in for the Google Maps SDK's CameraUpdate (Play services can't run here): the camera
// position a move or animation goes to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            throw new NullPointerException("cameraPosition must not be null");
        }
        this.cameraPosition = cameraPosition;
    }
}
