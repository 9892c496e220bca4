/*
 * Shared helpers for the location tests. A Geocoder shadow keeps its answer and its call count in
 * a companion object. The other steps grant location permission, set the geocoded address, build
 * and send GPS fixes, and report whether any listener is tracking.
 */
package ixdalor.jdwl.lokasi

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** Robolectric's geocoder, answering each look-up with what [jawab] gives for its coordinates. */
@Implements(Geocoder::class)
class GeocoderAlamatShadow {
    companion object {
        /**
         * Static, so it persists between tests until a test or aturAlamat replaces it.
         */
        var jawab: (Double, Double) -> List<Address> = { _, _ -> emptyList() }
        /**
         * Counts look-ups; tests reset it to zero and wait for it to rise.
         */
        @Volatile var dijawab = 0
    }

    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        jawab(latitude, longitude).take(maxResults).also { dijawab++ }
}

/** Shared steps of the location tests: permissions, an address, fixes through LocationManager. */
object LokasiUji {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val locationManager: LocationManager
        get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun izinkanLokasi() = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun aturAlamat(baris: String, kota: String) {
        // Every coordinate gets the same single address.
        GeocoderAlamatShadow.jawab = { _, _ ->
            listOf(Address(Locale.ENGLISH).apply {
                setAddressLine(0, baris)
                locality = kota
            })
        }
    }

    /**
     * detik feeds both clocks: 100 gives a time of 100 000 ms and elapsedRealtimeNanos of 100 000
     * 000 000.
     */
    fun posisi(lat: Double, lng: Double, detik: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        accuracy = 5f
        time = detik * 1000
        elapsedRealtimeNanos = detik * 1_000_000_000L
    }

    fun kirimPosisi(location: Location) = shadowOf(locationManager).simulateLocation(location)

    /**
     * Tracking means at least one update listener is registered with the shadow LocationManager.
     */
    fun melacak(): Boolean = shadowOf(locationManager).getLocationUpdateListeners().isNotEmpty()
}
