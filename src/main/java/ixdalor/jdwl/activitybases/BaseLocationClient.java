/*
 * Keeps the latest device position and passes each one to the listener, taking positions from two
 * sources, a one-time last known fix and a stream of updates, both funnelled through
 * setLokasiBase. Tracking starts only when fine and coarse location are both granted, either at
 * once or after the permission dialog answers with this class's request code; a refusal only shows
 * a toast.
 */
package ixdalor.jdwl.activitybases;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import ixdalor.jdwl.R;
import ixdalor.jdwl.locations.CekGPSNet;
import ixdalor.jdwl.locations.GoogleLocationAPIClient;

/**
 * Activity dasar layar yang mengikuti posisi perangkat (laju KA, stasiun terdekat, pantau stasiun,
 * peta KA). Urutan pakai: initListenerLokasi dan initDataAwalLokasi di onCreate,
 * cekPermissionLokasiGPSTrack untuk mulai melacak, stopGPSTrackLokasi di onStop.
 * Setiap posisi baru disimpan (getLocation) lalu diteruskan ke mOnLocationUpdatesListener.
 * Ditulis dalam Java supaya turunannya bisa memakai getLocation() maupun location, dan
 * setMOnLocationUpdatesListener(...) maupun mOnLocationUpdatesListener = ...
 */
public abstract class BaseLocationClient extends AppCompatActivity {

    /**
     * Lets onRequestPermissionsResult tell this dialog's answer apart; other codes are only passed
     * to super.
     */
    private static final int KODE_IZIN_LOKASI = 77;

    private static final String[] IZIN_LOKASI = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * When this is null, positions are still stored for getLocation but are not forwarded.
     */
    protected BaseLocationClientContract.OnLocationUpdatesListener mOnLocationUpdatesListener;

    private FusedLocationProviderClient mFusedLocationClientBase;

    private LocationRequest mLocationRequestBase;

    private LocationCallback mLocationCallbackBase;

    private Location mLocationTerakhirBase;

    public void setMOnLocationUpdatesListener(BaseLocationClientContract.OnLocationUpdatesListener listener) {
        mOnLocationUpdatesListener = listener;
    }

    public Location getLocation() {
        return mLocationTerakhirBase;
    }

    public void initListenerLokasi() {
        // Must run before tracking starts, since aktifkanGPSTrackLokasiBase and stopGPSTrackLokasi
        // hand this callback to the client.
        mLocationCallbackBase = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                // An empty result is dropped, and the previously stored position stays.
                Location location = result != null ? result.getLastLocation() : null;
                if (location != null) {
                    setLokasiBase(location);
                }
            }
        };
    }

    public void initDataAwalLokasi() {
        // The client and request must exist before cekPermissionLokasiGPSTrack or
        // stopGPSTrackLokasi run, because both use them.
        mFusedLocationClientBase = LocationServices.getFusedLocationProviderClient(this);
        mLocationRequestBase = GoogleLocationAPIClient.getLocationGPSReq();
    }

    /**
     * Izin lokasi (fine dan coarse) diminta bila belum ada; hasilnya ditangani di
     * onRequestPermissionsResult.
     */
    public void cekPermissionLokasiGPSTrack() {
        if (isIzinLokasiBase()) {
            aktifkanGPSTrackLokasiBase();
        } else {
            ActivityCompat.requestPermissions(this, IZIN_LOKASI, KODE_IZIN_LOKASI);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == KODE_IZIN_LOKASI) {
            // The grant state is checked again instead of reading grantResults, so both
            // permissions must be granted; fine refused with coarse granted still ends in the
            // toast.
            if (isIzinLokasiBase()) {
                aktifkanGPSTrackLokasiBase();
            } else {
                showToastPeringatan(R.string.toast_izinlokasi_ditolak);
            }
        }
    }

    public void stopGPSTrackLokasi() {
        mFusedLocationClientBase.removeLocationUpdates(mLocationCallbackBase);
    }

    public boolean isInternet() {
        return new CekGPSNet(this).cekStatusInternet();
    }

    public void showToastPeringatan(int resID) {
        Toast.makeText(this, resID, Toast.LENGTH_SHORT).show();
    }

    private boolean isIzinLokasiBase() {
        for (String izin : IZIN_LOKASI) {
            if (ActivityCompat.checkSelfPermission(this, izin) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Posisi terakhir yang diketahui langsung diteruskan (kecuali lebih tua dari yang sudah ada),
     * lalu pembaruan posisi diminta di main thread.
     */
    private void aktifkanGPSTrackLokasiBase() {
        mFusedLocationClientBase.getLastLocation().addOnSuccessListener(this, location -> {
            // The update stream may deliver a fix before this task completes, so the last known
            // fix is used only when it is not older: with a stored fix from 9 s after boot and a
            // last known fix from 5 s, the 9 s fix stays.
            if (location != null && (mLocationTerakhirBase == null
                    || location.getElapsedRealtimeNanos() >= mLocationTerakhirBase.getElapsedRealtimeNanos())) {
                setLokasiBase(location);
            }
        });
        // Callbacks run on the main thread, so the listener may update views directly.
        mFusedLocationClientBase.requestLocationUpdates(mLocationRequestBase, mLocationCallbackBase,
                Looper.getMainLooper());
    }

    private void setLokasiBase(Location location) {
        // Stored before the listener runs, so getLocation called inside the listener already
        // returns this position.
        mLocationTerakhirBase = location;
        if (mOnLocationUpdatesListener != null) {
            mOnLocationUpdatesListener.onLocationUpdates(location);
        }
    }
}
