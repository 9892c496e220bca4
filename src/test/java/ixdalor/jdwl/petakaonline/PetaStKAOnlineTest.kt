/*
 * Tests the rail map screen with a shadowed geocoder, a synchronous WorkManager, granted location
 * permissions and one injected GPS fix. `bukaPeta` starts the activity and keeps the GoogleMap
 * once it holds a marker for every Java object plus the own-position marker. Tests then tap
 * markers, menu items and dialog rows, and check markers, camera, texts and started intents.
 * `dialog`, `barisDaftar` and `ketukBaris` wait for a tagged dialog, read its rows and tap one;
 * `keluarKembali` stops the activity and brings it back to check what survives. `internet` sets
 * whether the active network has internet capability, which decides whether the no-internet dialog
 * appears.
 */
package ixdalor.jdwl.petakaonline

import android.Manifest
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import ixdalor.jdwl.JadwalKaApp
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.petakaonline.PetaStKAOnlineActivity
import ixdalor.jdwl.busBaru
import ixdalor.jdwl.lokasi.GeocoderAlamatShadow
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.singletons.LokasiStasiunDatas
import ixdalor.jdwl.tunggu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Locale

/**
 * J30, the rail map: PetaStKAOnlineActivity started as the main menu starts it (no extras). Its
 * own work chain seeds the six location lists from the assets when they are empty; the fix comes
 * from the platform's LocationManager (Robolectric's ShadowLocationManager).
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [GeocoderAlamatShadow::class])
class PetaStKAOnlineTest {

    private val app = ApplicationProvider.getApplicationContext<JadwalKaApp>()
    /**
     * Stamped with the current wall and elapsed times, so the fix is fresh when the screen reads
     * it.
     */
    private val fix = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = -6.9147; longitude = 107.6098; accuracy = 5f
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }
    /**
     * Assigned by `bukaPeta`; reading `activity` before that throws, as the property is lateinit.
     */
    private lateinit var controller: ActivityController<PetaStKAOnlineActivity>
    private val activity get() = controller.get()
    /**
     * Set inside the getMapAsync callback; until it runs, `::peta.isInitialized` is false.
     */
    private lateinit var peta: GoogleMap

    @Before
    fun siapkan() {
        busBaru()
        // The geocoder answers one address made of the coordinates it was asked about.
        GeocoderAlamatShadow.jawab = { lat, lng ->
            listOf(Address(Locale.ENGLISH).apply {
                // Locale.ROOT keeps the dot as decimal separator, so the expected text built the
                // same way matches, e.g. "Jl. Rel -6.9147 107.6098".
                setAddressLine(0, "Jl. Rel %.4f %.4f".format(Locale.ROOT, lat, lng)); locality = "Kota Uji"
            })
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Injected before any screen starts, so it is already the last known GPS position when the
        // screen asks.
        shadowOf(lm).simulateLocation(fix)
    }

    private fun internet(ada: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (ada) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Replaces the capabilities of the current active network; when `ada` is false they are
        // left empty.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Starts the screen, waits for the map with the Java stations and the own-position marker. */
    private fun bukaPeta() {
        controller = Robolectric.buildActivity(PetaStKAOnlineActivity::class.java, Intent(app, PetaStKAOnlineActivity::class.java)).setup()
        (activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { peta = it }
        // Object markers plus one own-position marker; the list check comes first because the
        // screen fills the Java list from assets itself.
        tunggu({ "peta" }) { ::peta.isInitialized && LokasiStasiunDatas.mClustersListJawa.isNotEmpty() &&
            peta.markers.size == LokasiStasiunDatas.mClustersListJawa.size + 1 }
    }

    /**
     * Splits the own-position marker from object markers by icon, and sorts titles so the order
     * markers were added does not matter.
     */
    private fun judulMarker(posisiSaya: Boolean) =
        peta.markers.filter { (it.iconResourceId == R.drawable.ic_posisisayamarker) == posisiSaya }.map { it.title }.sorted()

    /**
     * Sorted, to compare against the sorted marker titles.
     */
    private fun nama(list: List<ClusterMapsItem>) = list.map { it.mNamalokasi }.sorted()

    private fun keluarKembali() {
        controller.pause().stop()
        // Draining the main looper runs work posted during pause and stop before the activity is
        // brought back.
        shadowOf(Looper.getMainLooper()).idle()
        // restart, start and resume follow the path Android takes when a stopped activity returns.
        controller.restart().start().resume()
        tunggu({ "kembali" }) { judulMarker(true).isNotEmpty() }
        // The fixed 1500 ms covers the delayed loads and the Rx threads behind them.
        tunggu(ms = 1500)   // the delayed loads, and the Rx threads behind them
    }

    private fun <T : DialogFragment> dialog(tag: String): T {
        // Ready only when the fragment exists and its dialog is showing; the cast trusts the
        // caller's type argument.
        tunggu({ tag }) { activity.supportFragmentManager.findFragmentByTag(tag)?.let { (it as DialogFragment).dialog?.isShowing } == true }
        @Suppress("UNCHECKED_CAST") return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** The rows' texts, each scrolled into view. */
    private fun barisDaftar(d: DialogFragment, jumlah: Int, idTeks: Int = R.id.teks_keterangan): List<String> {
        val rv = d.dialog!!.findViewById<RecyclerView>(R.id.recycler_list)
        // Waits for the expected row count and for row 0's text view, since the adapter may fill
        // in after the dialog shows.
        tunggu({ "daftar $jumlah" }) { rv.adapter?.itemCount == jumlah && rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(idTeks) != null }
        return (0 until jumlah).map { p ->
            rv.scrollToPosition(p)
            // Each row is scrolled into view and given 50 ms, since only laid-out rows have view
            // holders.
            tunggu(ms = 50)
            rv.findViewHolderForAdapterPosition(p)!!.itemView.findViewById<TextView>(idTeks).text.toString()
        }
    }

    private fun ketukBaris(d: DialogFragment, posisi: Int) {
        val rv = d.dialog!!.findViewById<RecyclerView>(R.id.recycler_list)
        rv.scrollToPosition(posisi)
        tunggu(ms = 50)
        rv.findViewHolderForAdapterPosition(posisi)!!.itemView.performClick()
        // The tap is expected to close the dialog.
        tunggu({ "tutup" }) { d.dialog?.isShowing != true }
    }

    @Test
    fun petaMenampilkanStasiunJawaDanKeteranganObjekMembukaRute() {
        internet(true)
        bukaPeta()
        // Object markers must be exactly the Java names, and the one own-position marker is titled
        // with `strlokasisaya`.
        assertEquals(nama(LokasiStasiunDatas.mClustersListJawa), judulMarker(false))
        assertEquals(listOf(app.getString(R.string.strlokasisaya)), judulMarker(true))
        val subjudul = activity.findViewById<TextView>(R.id.subjudul).text.toString()
        // The screen starts on category 0 and shows it in its own subtitle view, leaving the
        // toolbar title empty.
        assertEquals(app.resources.getStringArray(R.array.petakaonline_namasubjudul)[0], subjudul)
        assertTrue(activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.isNullOrEmpty())

        // Tapping a station marker opens its sheet: type and name, height, coordinates, then the address.
        val st = LokasiStasiunDatas.mClustersListJawa[3]
        // Index 3 is one Java object; `single()` requires its title to occur on one marker only.
        peta.performMarkerClick(peta.markers.single { it.title == st.mNamalokasi })
        val sheet = dialog<DialogFragment>("dialog_keterangan_peta")
        val teks = { id: Int -> sheet.requireView().findViewById<TextView>(id).text.toString() }
        assertEquals("Stasiun ${st.mNamalokasi}", teks(R.id.teks_namastasiun))
        assertEquals("${st.mKetinggianstasiun} meter", teks(R.id.teks_ketinggianstasiun))
        // Until the geocoder answers, the address field shows the coordinates; then it shows the
        // address line, ", " and the locality.
        assertEquals("${st.mDoubleLatitude}, ${st.mDoubleLongitude}", teks(R.id.teks_alamatsekarang))
        val alamat = "Jl. Rel %.4f %.4f, Kota Uji".format(Locale.ROOT, st.mDoubleLatitude, st.mDoubleLongitude)
        tunggu({ "alamat" }) { teks(R.id.teks_alamatsekarang) == alamat }

        // Its button sends the directions from the fix to the station to Google Maps.
        sheet.requireView().findViewById<android.view.View>(R.id.tombol_buka_rutekereta).performClick()
        // Idle runs work posted by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val rute = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rute.action)
        assertEquals("com.google.android.maps.MapsActivity", rute.component?.className)
        // The route runs from the fix to the station, in driving mode, in the map app's activity.
        assertEquals("http://maps.google.com/maps?saddr=${fix.latitude},${fix.longitude}" +
            "&daddr=${st.mDoubleLatitude},${st.mDoubleLongitude}&mode=driving", rute.dataString)
        // The sheet closes after starting the route.
        assertTrue(sheet.dialog?.isShowing != true)
    }

    @Test
    fun menuKategoriModeBantuanDaftarObjekDanLokasiSaya() {
        internet(true)
        bukaPeta()
        val subjudul = app.resources.getStringArray(R.array.petakaonline_namasubjudul)

        // Category 4 (bridges) in its dialog: the bridges and their subtitle, kept after leaving and coming back.
        shadowOf(activity).clickMenuItem(R.id.action_kategoripeta)
        val kategori = dialog<DialogFragment>("dialog_pilih_kategori_peta")
        val spin = kategori.dialog!!.findViewById<Spinner>(R.id.spin_objekka)
        // The spinner must offer six categories; the short waits let its adapter and selection
        // settle before the positive button reads it.
        tunggu({ "kategori" }) { spin.adapter?.count == 6 }
        tunggu(ms = 200)
        spin.setSelection(4)
        tunggu(ms = 200)
        (kategori.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val jembatan = nama(LokasiStasiunDatas.mClustersListJembatan)
        // Waits until the object markers are exactly the bridge names.
        tunggu({ "jembatan" }) { judulMarker(false) == jembatan }
        assertEquals(subjudul[4], activity.findViewById<TextView>(R.id.subjudul).text.toString())
        keluarKembali()
        assertEquals(subjudul[4], activity.findViewById<TextView>(R.id.subjudul).text.toString())
        // After stop and restart, the subtitle and markers still show category 4.
        assertEquals(jembatan, judulMarker(false))
        peta.performMarkerClick(peta.markers.single { it.title == "Cikubang" })
        val sheet = dialog<DialogFragment>("dialog_keterangan_peta")
        // The sheet's title is prefixed by the object's type, here a bridge rather than a station.
        assertEquals("Jembatan Cikubang", sheet.requireView().findViewById<TextView>(R.id.teks_namastasiun).text.toString())
        sheet.dismiss()

        // Map mode: row 1 is hybrid.
        shadowOf(activity).clickMenuItem(R.id.action_gantitampilanpeta)
        val mode = dialog<DialogFragment>("dialog_pilih_modepeta")
        // The mode list must show the two mode names in array order.
        assertEquals(app.resources.getStringArray(R.array.petakaonline_modepeta).toList(), barisDaftar(mode, 2))
        ketukBaris(mode, 1)
        // Tapping row 1 sets the map type to hybrid.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, peta.mapType)

        // Help lists its lines.
        shadowOf(activity).clickMenuItem(R.id.action_bantuan)
        val bantuan = app.resources.getStringArray(R.array.petakaonline_isibantuan).toList()
        // Help rows must be the help array's lines, in order.
        assertEquals(bantuan, barisDaftar(dialog("dialog_bantuan_peta_online"), bantuan.size))

        // The object list of the shown category survives leaving and coming back while open, and
        // leaves the app-wide list whole; a tapped row takes the camera to it.
        shadowOf(activity).clickMenuItem(R.id.action_daftarstasiun)
        val objek = dialog<DialogFragment>("dialog_daftar_objek_peta")
        // Compared unsorted, so the dialog keeps the order of the app-wide bridge list.
        assertEquals(LokasiStasiunDatas.mClustersListJembatan.map { it.mNamalokasi }, barisDaftar(objek, jembatan.size, R.id.teks_isi_namastasiunpeta))
        keluarKembali()
        // The open list is rebuilt with the same rows after stop and restart.
        assertEquals(LokasiStasiunDatas.mClustersListJembatan.map { it.mNamalokasi }, barisDaftar(objek, jembatan.size, R.id.teks_isi_namastasiunpeta))
        // The app-wide bridge list keeps its size after the dialog's use of it.
        assertEquals(jembatan.size, LokasiStasiunDatas.mClustersListJembatan.size)
        assertEquals("Daftar Objek Jembatan", objek.dialog!!.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.toString())
        val item = LokasiStasiunDatas.mClustersListJembatan[1]
        ketukBaris(objek, 1)
        assertEquals(LatLng(item.mDoubleLatitude, item.mDoubleLongitude), peta.cameraPosition.target)
        // Tapping a row moves the camera to that object at zoom 15.
        assertEquals(15f, peta.cameraPosition.zoom)

        // "My location" takes the camera back to the fix.
        shadowOf(activity).clickMenuItem(R.id.action_lokasisaya)
        // The camera returns to the injected fix at the same zoom 15.
        assertEquals(LatLng(fix.latitude, fix.longitude), peta.cameraPosition.target)
        assertEquals(15f, peta.cameraPosition.zoom)
    }

    @Test
    fun tanpaInternetDialognyaMembukaSetelan() {
        // Without internet capability the map still opens, and the dialog tagged
        // `dialog_peta_tidak_ada_internet` must appear.
        internet(false)
        bukaPeta()
        val d = dialog<DialogFragment>("dialog_peta_tidak_ada_internet")
        (d.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button opens the system settings screen and closes the dialog.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertTrue(d.dialog?.isShowing != true)
    }
}
