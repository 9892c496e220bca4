/*
 * Checks the nearest-station screen, with a list tab and a map tab, against simulated fixes and
 * the station data loaded by WorkLokasiStasiun. harapan computes the expected rows from that data
 * with Location.distanceTo, and baris reads the rows the list actually shows, in screen order;
 * most waits compare the two. The map test takes the GoogleMap from the map fragment and checks
 * its markers, camera target, marker clicks and the directions intent.
 */
package ixdalor.jdwl.lokasi

import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager.widget.ViewPager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.lokasistasiunterdekat.LokasiStasiunTerdekatActivity
import ixdalor.jdwl.androidjobservice.workjoblokasistasiun.WorkLokasiStasiun
import ixdalor.jdwl.busBaru
import ixdalor.jdwl.fragments.lokasiterdekat.FragPetaDaftarLokasiTerdekat
import ixdalor.jdwl.lokasi.LokasiUji.app
import ixdalor.jdwl.lokasi.LokasiUji.kirimPosisi
import ixdalor.jdwl.lokasi.LokasiUji.melacak
import ixdalor.jdwl.lokasi.LokasiUji.posisi
import ixdalor.jdwl.models.singletons.LokasiStasiunDatas
import ixdalor.jdwl.tunggu
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import kotlin.math.ceil

/**
 * Geocoder look-ups go through the shadow, and the qualifiers fix the screen size.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [GeocoderAlamatShadow::class], qualifiers = "w411dp-h891dp")
class LokasiTerdekatTest {

    /**
     * The line and city set in siapkan, joined the way the screen shows an address.
     */
    private val alamat = "Jl. Medan Merdeka Barat No.12, Jakarta Pusat"
    private lateinit var controller: ActivityController<LokasiStasiunTerdekatActivity>
    /**
     * Always the activity of the current controller, which siapkan replaces for each test.
     */
    private val akt get() = controller.get()

    @Before
    fun siapkan() {
        busBaru()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // Runs the station worker directly and blocks until it ends, so the station lists are
        // filled before the screen opens.
        runBlocking { TestListenableWorkerBuilder.from(app, WorkLokasiStasiun::class.java).build().doWork() }
        LokasiUji.izinkanLokasi()
        LokasiUji.aturAlamat("Jl. Medan Merdeka Barat No.12", "Jakarta Pusat")
        controller = Robolectric.buildActivity(LokasiStasiunTerdekatActivity::class.java,
            Intent(app, LokasiStasiunTerdekatActivity::class.java)).setup()
        // Setup ends only once the screen is registered for location updates, so a fix sent by a
        // test is not missed.
        tunggu { melacak() }
    }

    /**
     * Every station the screen can list or mark, across both regional lists.
     */
    private val stasiun get() = LokasiStasiunDatas.mClustersListJawa + LokasiStasiunDatas.mClustersListSumatera

    // The seeded stations strictly within 10 km of the fix, nearest first, with their texts.
    private fun harapan(lokasi: Location): List<Pair<String, String>> = stasiun
        .map { st -> st.mNamalokasi to lokasi.distanceTo(Location("").apply { latitude = st.mDoubleLatitude; longitude = st.mDoubleLongitude }) }
        .filter { it.second < 10000f }.sortedBy { it.second }
        .map { (nama, m) -> nama to if (m < 1500) "${ceil(m).toInt()} meter" else "${(m / 1000).toInt()} kilometer" }

    /**
     * The list tab is whichever fragment is not the map fragment; first throws if no such fragment
     * is attached.
     */
    private fun daftar() = akt.supportFragmentManager.fragments.first { it !is FragPetaDaftarLokasiTerdekat }.requireView()

    /**
     * Counts only laid-out rows that have a distance text, sorted by their top edge so that the
     * order matches the screen; harapan writes 1234.5 m as "1235 meter" (rounded up) and 2750 m as
     * "2 kilometer" (cut down).
     */
    private fun baris(): List<Pair<String, String>> {
        val recycler = daftar().findViewById<RecyclerView>(R.id.recycler_list)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.teks_jarak) != null }
            .sortedBy { it.top }
            .map { it.findViewById<TextView>(R.id.teks_namastasiun).text.toString() to it.findViewById<TextView>(R.id.teks_jarak).text.toString() }
    }

    // J27, list tab: stations within the radius, nearest first, once each, also after leaving and
    // coming back (and a new fix there reorders them). A refresh tapped before the first fix must
    // not keep that fix from loading the list.
    @Test
    fun daftarTerdekatSekaliSajaJugaSetelahKembali() {
        shadowOf(akt).clickMenuItem(R.id.action_segarkan)
        val monas = posisi(-6.1754, 106.8272, 100)
        kirimPosisi(monas)
        // The first lambda builds the message shown if the wait runs out, with both lists side by
        // side.
        tunggu({ "${baris()} / ${harapan(monas)}" }) { baris() == harapan(monas) }
        // For the fix near Monas, six stations fall within the radius, in this order.
        assertEquals(listOf("Gambir", "Pasar Senen", "BNI City", "Duri", "Manggarai", "Jatinegara"), baris().map { it.first })

        controller.pause().stop()
        // Leaving and coming back must start tracking again and must not list any station twice.
        controller.restart().resume()
        tunggu { melacak() }
        tunggu(ms = 2000)
        // A later fix near Manggarai should reorder the list so that this station comes first.
        val manggarai = posisi(-6.2099, 106.8502, 200)
        kirimPosisi(manggarai)
        tunggu { baris() == harapan(manggarai) }
        assertEquals("Manggarai", baris().first().first)
        controller.pause().stop().destroy()
    }

    // J27, map tab: markers of the stations and of the own position; refresh; a tapped row centres
    // the map on its station; a marker click shows name and address; directions; my location.
    @Test
    fun petaPenandaNavigasiDanLokasiSaya() {
        val monas = posisi(-6.1754, 106.8272, 100)
        kirimPosisi(monas)
        tunggu { baris() == harapan(monas) }
        val fragPeta = akt.supportFragmentManager.fragments.filterIsInstance<FragPetaDaftarLokasiTerdekat>().first()
        var peta: GoogleMap? = null
        (fragPeta.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { peta = it }
        // One marker per station, plus one for the own position.
        tunggu { peta != null && peta!!.markers.size == stasiun.size + 1 }
        val saya = app.getString(R.string.strlokasisaya)
        assertEquals(stasiun.map { it.mNamalokasi }.sorted(), peta!!.markers.map { it.title }.filter { it != saya }.sorted())
        // The own-position marker sits on the fix and uses its own icon.
        val penandaSaya = peta!!.markers.single { it.title == saya }
        assertEquals(LatLng(-6.1754, 106.8272), penandaSaya.position)
        assertEquals(R.drawable.ic_posisisayamarker, penandaSaya.iconResourceId)

        val swipe = daftar().findViewById<SwipeRefreshLayout>(R.id.swipelayout)
        // The refresh shows the spinner at once; the spinner must clear with the same rows back.
        shadowOf(akt).clickMenuItem(R.id.action_segarkan)
        assertTrue(swipe.isRefreshing)
        tunggu { !swipe.isRefreshing && baris() == harapan(monas) }

        val teksPeta = { id: Int -> fragPeta.requireView().findViewById<TextView>(id).text.toString() }
        val recycler = daftar().findViewById<RecyclerView>(R.id.recycler_list)
        // Adapter position 2 holds Pasar Senen, the second row that baris reads, so adapter
        // positions run one ahead of baris; the tap must switch to the map tab and centre it on
        // that station.
        recycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        tunggu { akt.findViewById<ViewPager>(R.id.pager).currentItem == 1 }
        val senen = stasiun.first { it.mNamalokasi == "Pasar Senen" }
        assertEquals(senen.position, peta!!.cameraPosition.target)
        assertEquals("Pasar Senen", teksPeta(R.id.teks_namastasiun))

        // A marker click fills the map's info panel with the station name and with the address
        // from the shadowed geocoder.
        peta!!.performMarkerClick(peta!!.markers.first { it.title == "Duri" })
        tunggu { teksPeta(R.id.teks_namastasiun) == "Duri" && teksPeta(R.id.teks_alamatsekarang) == alamat }
        val duri = stasiun.first { it.mNamalokasi == "Duri" }
        fragPeta.requireView().findViewById<View>(R.id.tombol_navigasi).performClick()
        val navigasi = shadowOf(akt).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, navigasi.action)
        assertEquals("com.google.android.apps.maps", navigasi.component?.packageName)
        // Directions start at the own fix and end at the tapped station, in driving mode, and go
        // to the Google Maps app package.
        assertEquals("http://maps.google.com/maps?saddr=-6.1754,106.8272&daddr=${duri.mDoubleLatitude},${duri.mDoubleLongitude}&mode=driving",
            navigasi.dataString)

        // The my-location action puts the own position in the panel and centres the camera on the
        // fix.
        shadowOf(akt).clickMenuItem(R.id.action_lokasisaya)
        tunggu { teksPeta(R.id.teks_namastasiun) == saya }
        assertEquals(LatLng(-6.1754, 106.8272), peta!!.cameraPosition.target)
        controller.pause().stop().destroy()
    }
}
