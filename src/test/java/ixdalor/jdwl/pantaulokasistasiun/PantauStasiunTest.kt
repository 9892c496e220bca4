/*
 * Tests the station-distance monitor across the setup screen, ServiceLokasiStPantau, the progress
 * screen and the one Room row they share. The service is driven by integer EventBus messages
 * posted through `pesan`; fixes are injected with `kirim`. Results are read from the row through
 * `baris`, from the notification manager, and from the screens' views. A service is started
 * through `servis`, which waits for its Rx chains to attach before any message is posted. Before
 * each test the location lists and monitor table are reset, and after it the main looper is
 * drained.
 */
package ixdalor.jdwl.pantaulokasistasiun

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.pantaulokasistasiun.daftarstasiunpantau.PantauDaftarStasiun
import ixdalor.jdwl.activities.pantaulokasistasiun.hitungpantaustasiun.PantauStasiunHitungActivity
import ixdalor.jdwl.activities.pantaulokasistasiun.setelpantau.PantauStasiunSetelActivity
import ixdalor.jdwl.busBaru
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun.DbPantauLokasiStasiun
import ixdalor.jdwl.models.pantaustasiunbus.MsgBusAktServicePantauStasiun
import ixdalor.jdwl.models.singletons.LokasiStasiunDatas
import ixdalor.jdwl.services.pantaulokasi.ServiceLokasiStPantau
import ixdalor.jdwl.tunggu
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.math.ceil

/**
 * The station monitor (J28, J29): the setup screen, ServiceLokasiStPantau run by Robolectric and
 * the progress screen, talking over EventBus; fixes fed through Robolectric's LocationManager.
 */
@RunWith(AndroidJUnit4::class)
class PantauStasiunTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Getters return the current system services on each access rather than storing them in the
     * test instance.
     */
    private val lm get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val nm get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val dao get() = AppRoomDatabases.getDatabaseApp(app).getPantauLokasiStasiunDao()
    /**
     * Fake clock in seconds for the fixes of one test: each `kirim` adds 10, so the first fix gets
     * 10 000 ms and 10 000 000 000 ns and later ones strictly later times.
     */
    private var detik = 0L

    // Seeded data: Gambir and Bekasi of jawahidupgabungan.json.
    private val gambir = posisi(-6.176694, 106.830635)
    /**
     * Must equal the seeded Bekasi coordinates, since the expected row values and distances are
     * computed from these two points.
     */
    private val bekasi = posisi(-6.236223, 106.999579)

    @Before
    fun siapkan() {
        busBaru()
        // Both location permissions are granted, so the screens and the service can register
        // location listeners.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Empty lists: the setup screen runs the seeding chain itself.
        LokasiStasiunDatas.mStringListNamaLokasiJawa = arrayListOf()
        LokasiStasiunDatas.mStringListNamaLokasiSumatera = arrayListOf()
        // Deletes only the monitor rows, leaving the other seeded tables in place, so each test
        // starts with no monitor row.
        runBlocking { dao.getDbPantauLokasiStasiun().forEach { dao.deleteDbLokasiPantauStasiun(it) } }
    }

    // EventBus delivers MAIN_ORDERED events through one handler message at a time; one left in the
    // main looper when Robolectric clears it would hold back every later event.
    @After
    fun bersihkan() = shadowOf(Looper.getMainLooper()).idle()

    private fun posisi(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        // Every fix uses the GPS provider and 5 m accuracy; its times are set only when `kirim`
        // sends it.
        latitude = lat; longitude = lng; accuracy = 5f
    }

    private fun kirim(l: Location) {
        detik += 10
        // The fix is copied before its times are set, so the shared `gambir` and `bekasi` objects
        // stay unchanged between sends.
        shadowOf(lm).simulateLocation(Location(l).apply { time = detik * 1000; elapsedRealtimeNanos = detik * 1_000_000_000 })
    }

    /**
     * `single()` also asserts the table holds exactly one monitor row.
     */
    private fun baris(): DbPantauLokasiStasiun = runBlocking { dao.getDbPantauLokasiStasiun() }.single()

    /**
     * Posts on the default bus, where the service and screens listen; the codes' meanings are
     * those in the test comments.
     */
    private fun pesan(kode: Int) = EventBus.getDefault().post(MsgBusAktServicePantauStasiun(kode))

    // The service attaches most chains through subscribeOn(Schedulers.single()) and skips a message
    // whose chain has no observer yet; a screen talks to it only once it runs. A task queued on
    // that one thread ends after those subscriptions.
    private fun servis() = Robolectric.buildService(ServiceLokasiStPantau::class.java,
        Intent(app, ServiceLokasiStPantau::class.java)).create().startCommand(0, 1).also {
        // startCommand(0, 1) passes flags 0 and start id 1; the latch fails the test if the single
        // Rx thread has not reached the queued task within 10 s.
        CountDownLatch(1).run { Schedulers.single().scheduleDirect { countDown() }; assertTrue(await(10, TimeUnit.SECONDS)) }
    }

    /**
     * Lines of the notification's inbox-style text; null when no notification has that id or it
     * carries no lines.
     */
    private fun barisNotifikasi(id: Int): List<String>? =
        shadowOf(nm).getNotification(id)?.extras?.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)?.map { it.toString() }

    // J28: first fix -> service started; short or unknown name and location off warn; a station
    // picked in PantauDaftarStasiun -> row saved, dialog, then the progress screen.
    @Test
    fun setelPantauMenyimpanBarisLaluMembukaHalamanHitung() {
        val setel = Robolectric.buildActivity(PantauStasiunSetelActivity::class.java,
            Intent(app, PantauStasiunSetelActivity::class.java)).setup()
        val akt = setel.get()
        // Once a location listener is registered, the Jawa names are expected to have been seeded,
        // as the next assertion checks.
        tunggu { shadowOf(lm).locationUpdateListeners.isNotEmpty() }
        assertTrue(LokasiStasiunDatas.mStringListNamaLokasiJawa.contains("Bekasi"))
        kirim(gambir)
        // The start button is enabled only after a fix arrives; the sequence below drains the
        // started-services queue until the monitor service appears.
        tunggu { akt.findViewById<Button>(R.id.tombol_mulaipantau).isEnabled }
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == ServiceLokasiStPantau::class.java.name })

        val isian = akt.findViewById<AutoCompleteTextView>(R.id.autoteks_stasiun)
        // The last toast is reset before each attempt, so `peringatan` cannot match a toast left
        // by the previous attempt.
        fun mulai(teks: String) { ShadowToast.reset(); isian.setText(teks); akt.findViewById<Button>(R.id.tombol_mulaipantau).performClick() }
        fun peringatan(id: Int) = tunggu { ShadowToast.getTextOfLatestToast() == app.getString(id) }
        // Three rejected starts in turn: a name too short, a name not in the list, and location
        // switched off with a valid name.
        mulai("Be"); peringatan(R.string.pantaulokasi_toastgagal)
        mulai("Bekasi Timur"); peringatan(R.string.pantaulokasi_toastgagalisian)
        shadowOf(lm).setLocationEnabled(false)
        mulai("Bekasi"); peringatan(R.string.toastgagalinternetsetelpencatat)
        shadowOf(lm).setLocationEnabled(true)
        // None of the rejected attempts may have reached the confirm dialog.
        assertNull(akt.supportFragmentManager.findFragmentByTag("tag_dialog_muncul_pantau"))

        // The list of region Jawa, as the search button opens it; a tap returns the name.
        isian.setText("")
        // The list is opened for a result with request code ID_MINTA_DAFTARLOKASI, and
        // PantauDaftarStasiun is then built from that same intent.
        akt.findViewById<ImageButton>(R.id.tombol_caristasiun).performClick()
        val minta = shadowOf(akt).nextStartedActivityForResult
        assertEquals(Konstan.ID_MINTA_DAFTARLOKASI, minta.requestCode)
        val daftar = Robolectric.buildActivity(PantauDaftarStasiun::class.java, minta.intent).setup().get()
        val rv = daftar.findViewById<RecyclerView>(R.id.recycler_list)
        // Index of Bekasi in the Jawa list; the adapter is expected to show the names in the
        // list's order.
        val urutan = LokasiStasiunDatas.mStringListNamaLokasiJawa.indexOf("Bekasi")
        tunggu { rv.adapter!!.itemCount == LokasiStasiunDatas.mStringListNamaLokasiJawa.size }
        // Scrolled first because only laid-out rows have view holders to click.
        rv.scrollToPosition(urutan)
        tunggu { rv.findViewHolderForAdapterPosition(urutan) != null }
        rv.findViewHolderForAdapterPosition(urutan)!!.itemView.performClick()
        tunggu { daftar.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(daftar).resultCode)
        // Robolectric does not deliver the result between activities by itself, so the setup
        // screen is handed the list's result intent here.
        shadowOf(akt).receiveResult(minta.intent, Activity.RESULT_OK, shadowOf(daftar).resultIntent)
        assertEquals("Bekasi", isian.text.toString())

        // With a known name and location on, this click saves the row and shows the dialog tagged
        // `tag_dialog_muncul_pantau`.
        akt.findViewById<Button>(R.id.tombol_mulaipantau).performClick()
        tunggu { akt.supportFragmentManager.findFragmentByTag("tag_dialog_muncul_pantau") != null }
        baris().run {
            // The start name holds the first fix's coordinates as text, and the end fields hold
            // Bekasi's name and coordinates.
            assertEquals(listOf("-6.176694, 106.830635", "-6.176694", "106.830635", "Bekasi", "-6.236223", "106.999579"),
                listOf(mStringNamaStasiunAwal, mStringLokasiLatitudeAwal, mStringLokasiLongitudeAwal,
                    mStringNamaStasiunAkhir, mStringLokasiLatitudeAkhir, mStringLokasiLongitudeAkhir))
        }
        // The setup screen finishes after starting the progress screen, which must be its next
        // started activity.
        tunggu { akt.isFinishing }
        assertEquals(PantauStasiunHitungActivity::class.java.name, shadowOf(akt).nextStartedActivity.component?.className)
        setel.pause().stop().destroy()
    }

    // J29: the service tracks after 200/201; each fix -> 205 -> remaining and travelled distance,
    // destination, notification 45, and 46 within the radius; directions; stop -> 202, row reset.
    @Test
    fun servisMenghitungJarakDanHalamanHitungMenampilkannya() {
        runBlocking {
            // Row 1 already holds the Gambir to Bekasi route with both running flags false, as the
            // setup screen leaves it before monitoring starts.
            dao.insertDbLokasiPantauStasiun(DbPantauLokasiStasiun(1, false, false, "1700000000000", "-6.176694, 106.830635",
                "-6.176694", "106.830635", "Bekasi", "-6.236223", "106.999579", "-6.176694", "106.830635", "0", "0", "0"))
        }
        val servis = servis()
        // After 200 and 201 the row's `isPantauJalan` must turn true and a location listener be
        // registered before fixes are sent.
        pesan(200); pesan(201)
        tunggu { baris().isPantauJalan && shadowOf(lm).locationUpdateListeners.isNotEmpty() }
        assertTrue(baris().isServisJalan)

        val hitung = Robolectric.buildActivity(PantauStasiunHitungActivity::class.java,
            Intent(app, PantauStasiunHitungActivity::class.java)).setup()
        val akt = hitung.get()
        val teks = { id: Int -> akt.findViewById<TextView>(id).text.toString() }
        // Reads a bar's layout weight; the screen sizes the remaining and travelled bars by weight
        // in metres.
        val bobot = { id: Int -> (akt.findViewById<LinearLayout>(id).layoutParams as LinearLayout.LayoutParams).weight }
        tunggu { akt.findViewById<Button>(R.id.tombol_berhentipantau).isEnabled }
        assertEquals("Bekasi", teks(R.id.teks_posisitujuan))

        // distanceTo returns a Float; going through its string gives a Double equal to the printed
        // decimal, without the extra digits a direct widening adds.
        val awal = gambir.distanceTo(bekasi).toString().toDouble()
        // Two fixes: the first is roughly 14.5 km from Bekasi, the second about 0.6 km from it.
        for ((lat, lng) in listOf(-6.215095 to 106.870294, -6.2400 to 106.9960)) {
            val sekarang = posisi(lat, lng)
            kirim(sekarang)
            val sisa = sekarang.distanceTo(bekasi).toString().toDouble()
            // The screen shows metres rounded up below 2000 and whole kilometres truncated above,
            // so the first fix reads "14 kilometer".
            val label = if (sisa < 2000) "${ceil(sisa).toInt()} meter" else "${(sisa / 1000).toInt()} kilometer"
            tunggu { teks(R.id.teks_jarakstasiuntujuan) == label && teks(R.id.teks_posisisekarang) == "$lat, $lng" }
            assertEquals(ceil(sisa).toFloat(), bobot(R.id.bar_jaraksisa))
            // Remaining weight is the distance rounded up, and travelled is the start distance
            // minus remaining, rounded up.
            assertEquals(ceil(awal - sisa).toFloat(), bobot(R.id.bar_jarakditempuh))
            // Same rounding as the screen, but the switch to metres happens at
            // Konstan.JARAK_RADIUS_KM, compared against metres.
            val notif = if (sisa < Konstan.JARAK_RADIUS_KM) "${ceil(sisa).toInt()} meter" else "${(sisa / 1000).toInt()} kilometer"
            assertEquals(listOf("Pantau jarak ke stasiun tujuan", "Bekasi", "Jarak sisa : $notif"), barisNotifikasi(45))
            // Notification 46 must exist exactly when the remaining distance is at or under that
            // radius.
            assertEquals(sisa <= Konstan.JARAK_RADIUS_KM, shadowOf(nm).getNotification(46) != null)
            // Immutable, as target SDK 31+ requires (Robolectric does not enforce it).
            assertTrue((shadowOf(shadowOf(nm).getNotification(45).contentIntent).flags and PendingIntent.FLAG_IMMUTABLE) != 0)
            // The row stores the latitude as the Double prints, so -6.2400 is saved as "-6.24".
            assertEquals("$lat", baris().mStringLokasiLatitudeSekarang)
        }

        akt.findViewById<Button>(R.id.tombol_lihatpeta).performClick()
        val peta = shadowOf(akt).nextStartedActivity
        // The source in the map URI is the last fix as its Doubles print, hence -6.24,106.996; the
        // map app's package is set explicitly.
        assertEquals("http://maps.google.com/maps?saddr=-6.24,106.996&daddr=-6.236223,106.999579&mode=driving", peta.dataString)
        assertEquals("com.google.android.apps.maps", peta.component?.packageName)

        akt.findViewById<Button>(R.id.tombol_berhentipantau).performClick()
        // The stop button sends 202; the wait ends when the service has called stopSelf.
        tunggu { shadowOf(servis.get()).isStoppedBySelf }
        hitung.pause().stop().destroy()
        servis.destroy()
        baris().run {
            assertFalse(isPantauJalan || isServisJalan)
            // Stopping clears both names and resets the end latitude and distance to "0" in the
            // same row, which is kept.
            assertEquals(listOf("", "", "0", "0"), listOf(mStringNamaStasiunAwal, mStringNamaStasiunAkhir, mStringLokasiLatitudeAkhir, mStringJarakSekarang))
        }
        assertNull(shadowOf(nm).getNotification(45))
        // Stopping also cancels notification 45 and removes every location listener.
        assertTrue(shadowOf(lm).locationUpdateListeners.isEmpty())
    }

    // J29 after the process is ended without onDestroy: the service that Android creates again
    // over the row resumes tracking, also when Rx's single thread is busy while onCreate runs.
    @Test
    fun servisDibuatUlangMelanjutkanPantau() {
        runBlocking {
            // Both flags are true, as a monitor that was running leaves the row when the process
            // ends.
            dao.insertDbLokasiPantauStasiun(DbPantauLokasiStasiun(1, true, true, "1700000000000", "-6.176694, 106.830635",
                "-6.176694", "106.830635", "Bekasi", "-6.236223", "106.999579", "-6.176694", "106.830635", "0", "0", "0"))
        }
        val sibuk = CountDownLatch(1)
        // Blocks the single Rx thread until countDown, so the service's onCreate runs while that
        // thread is busy.
        Schedulers.single().scheduleDirect { sibuk.await() }
        // Only create() is called, with no start command, as when Android recreates the service.
        val servis = Robolectric.buildService(ServiceLokasiStPantau::class.java).create()
        sibuk.countDown()
        // Tracking must resume on its own from the row, shown by a location listener appearing
        // once the thread is released.
        tunggu { shadowOf(lm).locationUpdateListeners.isNotEmpty() }
        val sekarang = posisi(-6.215095, 106.870294)
        kirim(sekarang)
        // This fix is about 14.5 km from Bekasi, so the expected line is in whole kilometres.
        val sisa = "${(sekarang.distanceTo(bekasi) / 1000).toInt()} kilometer"
        tunggu({ barisNotifikasi(45) }) { barisNotifikasi(45) == listOf("Pantau jarak ke stasiun tujuan", "Bekasi", "Jarak sisa : $sisa") }
        servis.destroy()
    }

    // Message 204 (a screen closing): the service stops itself unless it is monitoring; while
    // monitoring it keeps tracking in the background.
    @Test
    fun pesan204HentikanServisKecualiSedangMemantau() {
        // Only the destination is given; the other fields take the constructor's defaults.
        runBlocking { dao.insertDbLokasiPantauStasiun(DbPantauLokasiStasiun(1, mStringLokasiLatitudeAkhir = "-6.236223", mStringLokasiLongitudeAkhir = "106.999579")) }
        val diam = servis()
        // Without 201 the service is not monitoring, so 204 makes it stop itself.
        pesan(200); pesan(204)
        tunggu { shadowOf(diam.get()).isStoppedBySelf }
        diam.destroy()

        val pantau = servis()
        pesan(200); pesan(201)
        tunggu { baris().isPantauJalan }
        // After 201 the same message 204 must leave the service running in the background.
        pesan(204)
        tunggu { barisNotifikasi(45) != null }
        kirim(gambir)
        // A later fix still updates the row, and the service has not stopped itself.
        tunggu { baris().mStringLokasiLatitudeSekarang == "-6.176694" }
        assertFalse(shadowOf(pantau.get()).isStoppedBySelf)
        pantau.destroy()
    }
}
