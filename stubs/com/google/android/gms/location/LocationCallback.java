// Stand-in for Google Play services' LocationCallback (Play services can't run here): receives
// the fixes the fused client hands on.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
