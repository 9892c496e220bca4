// Stand-in for the Google Maps SDK's SupportMapFragment (Play services can't run here): a
// fragment with an empty view whose getMapAsync hands its one in-memory GoogleMap to the callback
// on the main thread. Nothing is drawn.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap googleMap;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (googleMap == null) {
            googleMap = new GoogleMap();
        }
        final GoogleMap map = googleMap;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
