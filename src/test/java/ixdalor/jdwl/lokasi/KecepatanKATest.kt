/*
 * Checks the train speed screen against simulated GPS fixes. Joda time is frozen so that the
 * interval between fixes is fixed, and a shadowed geocoder gives whatever answer the test sets
 * before each look-up. The first test walks through start, a measured speed, stop, and a refused
 * start with location off. The second answers the screen's permission request by hand, first
 * denied and then granted.
 */
package ixdalor.jdwl.lokasi

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.kecepatankereta.UkurKecepatanKAActivity
import ixdalor.jdwl.lokasi.LokasiUji.app
import ixdalor.jdwl.lokasi.LokasiUji.kirimPosisi
import ixdalor.jdwl.lokasi.LokasiUji.melacak
import ixdalor.jdwl.lokasi.LokasiUji.posisi
import ixdalor.jdwl.tunggu
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Every Geocoder in these tests answers through GeocoderAlamatShadow.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [GeocoderAlamatShadow::class])
class KecepatanKATest {

    /**
     * Base instant for the frozen clock; the second fix comes 10 000 ms after it.
     */
    private val t0 = 1_700_000_000_000L

    /**
     * Runs before each test: installs the test WorkManager and makes every look-up answer with one
     * fixed address.
     */
    @Before
    fun siapkan() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        LokasiUji.aturAlamat("Jl. Medan Merdeka Timur No.1", "Jakarta Pusat")
    }

    /**
     * Returns Joda to the system clock so that a frozen time does not leak into later tests.
     */
    @After
    fun bersihkan() = DateTimeUtils.setCurrentMillisSystem()

    // J26: two fixes 10 s and ~250 m apart -> 90 km/h, 56 mph, the position, the address (also
    // after a look-up that found none); stop resets; with location off, start warns.
    @Test
    fun lajuDariDuaPosisiLaluBerhenti() {
        // Permission is granted before the screen starts, so the screen tracks without asking.
        LokasiUji.izinkanLokasi()
        DateTimeUtils.setCurrentMillisFixed(t0)
        val controller = Robolectric.buildActivity(UkurKecepatanKAActivity::class.java,
            Intent(app, UkurKecepatanKAActivity::class.java)).setup()
        val akt = controller.get()
        val teks = { id: Int -> akt.findViewById<TextView>(id).text.toString() }
        tunggu { melacak() }

        kirimPosisi(posisi(-6.1754, 106.8272, 100))
        // Until a look-up has named the place, the first fix is shown as its raw coordinates.
        tunggu { teks(R.id.teks_alamat) == "-6.1754, 106.8272" && akt.findViewById<Button>(R.id.butt_ambilokasi).isEnabled }
        // The next look-up finds nothing, and the counter starts from zero so that the wait below
        // can tell the look-up happened.
        GeocoderAlamatShadow.jawab = { _, _ -> emptyList() }
        GeocoderAlamatShadow.dijawab = 0
        akt.findViewById<Button>(R.id.butt_ambilokasi).performClick()
        tunggu { akt.findViewById<View>(R.id.posisipengguna).visibility == View.VISIBLE && GeocoderAlamatShadow.dijawab > 0 }
        assertEquals(app.getString(R.string.toast_kecepatan_mulai), ShadowToast.getTextOfLatestToast())
        // The address is restored so that the look-up for the second fix finds a name.
        LokasiUji.aturAlamat("Jl. Medan Merdeka Timur No.1", "Jakarta Pusat")

        DateTimeUtils.setCurrentMillisFixed(t0 + 10_000)
        // About 250 m north of the first fix and 10 s later, on both the fix time and the frozen
        // clock: about 25 m/s, shown as 90 km/h and 56 mph.
        kirimPosisi(posisi(-6.17314, 106.8272, 110))
        tunggu { teks(R.id.teks_lajukmh) == "90" && teks(R.id.teks_alamat) == "Jl. Medan Merdeka Timur No.1, Jakarta Pusat" }
        assertEquals("56", teks(R.id.teks_lajumph))

        akt.findViewById<Button>(R.id.butt_berhentihitungkecepatan).performClick()
        // Stopping brings back the start button, and the speed and address fields reset.
        tunggu { akt.findViewById<View>(R.id.butt_ambilokasi).visibility == View.VISIBLE }
        assertEquals("0", teks(R.id.teks_lajukmh))
        assertEquals("0", teks(R.id.teks_lajumph))
        assertEquals(app.getString(R.string.lajukalokasino), teks(R.id.teks_alamat))

        // With location switched off, the start button must only warn and must leave the position
        // panel hidden.
        shadowOf(LokasiUji.locationManager).setLocationEnabled(false)
        akt.findViewById<Button>(R.id.butt_ambilokasi).performClick()
        tunggu { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toastgagalinternetsetelpencatat) }
        assertEquals(View.GONE, akt.findViewById<View>(R.id.posisipengguna).visibility)
        // Takes the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy()
    }

    // Without the location permission the base class asks for it; denied -> warning, no tracking;
    // granted -> tracking starts.
    @Test
    fun izinLokasiDimintaDulu() {
        val controller = Robolectric.buildActivity(UkurKecepatanKAActivity::class.java,
            Intent(app, UkurKecepatanKAActivity::class.java)).setup()
        val akt = controller.get()
        // No permission was granted in this test, so the screen asks for it; the wait ends once
        // the request is recorded.
        tunggu { shadowOf(akt).lastRequestedPermission != null }
        val diminta = shadowOf(akt).lastRequestedPermission
        // A denied answer for every requested permission, passed in with the request's own code.
        val ditolak = IntArray(diminta.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        akt.onRequestPermissionsResult(diminta.requestCode, diminta.requestedPermissions, ditolak)
        assertEquals(app.getString(R.string.toast_izinlokasi_ditolak), ShadowToast.getTextOfLatestToast())
        assertFalse(melacak())

        // The shadow app is granted the permissions before the granted answer arrives, so checks
        // made after that answer also pass.
        LokasiUji.izinkanLokasi()
        val diberi = IntArray(diminta.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        akt.onRequestPermissionsResult(diminta.requestCode, diminta.requestedPermissions, diberi)
        tunggu { melacak() }
        controller.pause().stop().destroy()
    }
}
