// Stand-in for the Google Maps SDK's OnMapReadyCallback (Play services can't run here): told
// when SupportMapFragment's map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
