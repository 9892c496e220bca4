// Stand-in for Google Play services' FusedLocationProviderClient (Play services can't run here):
// hands on the fixes of the platform's LocationManager providers that the request's priority
// names, and answers the last fix from their last known locations. Tasks are the real
// play-services-tasks ones.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each platform fix reaches the callback alone as a one-fix LocationResult, so fixes from GPS and
 * the network are never merged into one position, unlike in Play services.
 */
public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            Location newest = null;
            // The last fix is whichever enabled provider's cached fix has the latest
            // elapsed-realtime stamp.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null
                        || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                    newest = location;
                }
            }
            return Tasks.forResult(newest);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    // A callback asked for again replaces its earlier request, as in Play services.
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback,
                                             Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        try {
            for (String provider : request.providers()) {
                if (locationManager.getAllProviders().contains(provider)) {
                    // The request's fastest interval, not its interval, becomes the minimum time
                    // between updates, with no minimum distance, whereas Play services paces
                    // deliveries by the interval.
                    locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f,
                            listener, looper != null ? looper : Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            locationManager.removeUpdates(listener);
            return Tasks.forException(e);
        }
        listeners.put(callback, listener);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
