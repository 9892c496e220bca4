// Stand-in for Google Play services' LocationServices (Play services can't run here): the entry
// point that hands out the fused location client, which reads the platform's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
