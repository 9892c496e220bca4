/*
 * Drives the schedule-search screens under Robolectric after seeding the app's data through the
 * same background work chain the loading screen runs. Each test opens an activity with `buka`,
 * taps views with `klik`, and takes the next started intent from the application shadow with
 * `tungguAktivitas`. It then opens that intent itself, following navigation one screen at a time.
 * `baris` forces each RecyclerView into a fixed layout so every row can be read. `halte` and
 * `harga` turn a timeline into "time station" caption pairs and class price pairs. All waiting
 * goes through `tunggu`, either for a fixed time or until a condition holds.
 */
package ixdalor.jdwl.carijadwal

import android.app.Activity
import android.content.Intent
import android.provider.AlarmClock
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ixdalor.jdwl.JadwalKaApp
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.containersactivity.ContainerCariKeretaApiActivity
import ixdalor.jdwl.activities.daftarkastasiuntransit.DaftarKAStasiunAsalActivity
import ixdalor.jdwl.activities.daftarnamastasiunpilih.PilihDaftarStasiunKAJadwal
import ixdalor.jdwl.activities.jadwalkeretatransit.JadwalKATransitActivity
import ixdalor.jdwl.activities.jadwalkeretatransit.JadwalKATransitViewModel
import ixdalor.jdwl.activities.jadwalkeretatransitcari.CariJadwalKAActivity
import ixdalor.jdwl.activities.keretawisata.WisataAmbarawa
import ixdalor.jdwl.activities.keretawisata.WisataJaladara
import ixdalor.jdwl.activities.keretawisata.WisataSawahlunto
import ixdalor.jdwl.activities.loadingsplash.LoadingViewModels
import ixdalor.jdwl.activities.pesantiketcomactivity.PesanTiketComKeretaActivity
import ixdalor.jdwl.kosongkanData
import ixdalor.jdwl.models.livedatas.ResultSusunAlarmKA
import ixdalor.jdwl.models.singletons.NamaKADatas
import ixdalor.jdwl.models.singletons.NamaStasiunDatas
import ixdalor.jdwl.tunggu
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/**
 * Schedule search (J05-J08) on the data the start's chain seeds from the assets: by departure
 * station and by train name, the timeline with its prices, the alarm and booking from a stop, and
 * the tourist-train pages.
 */
@RunWith(AndroidJUnit4::class)
class CariJadwalKATest {

    /**
     * The application context, used by every helper to resolve strings and to reach the shadow
     * that records started activities.
     */
    private val app = ApplicationProvider.getApplicationContext<JadwalKaApp>()

    /**
     * Runs before each test, so every test starts from data freshly seeded by the completed chain.
     */
    @Before
    fun isiDataDariAset() = runBlocking {
        // Start empty, then run the chain exactly as LoadingViewModels enqueues it.
        kosongkanData(app)
        // The view model is built and driven directly, without its activity: data init first, then
        // the job scheduling, in that order.
        val vm = LoadingViewModels()
        vm.initDataAppViewModel(app)
        vm.initJobSchedulerService()
        var info: WorkInfo? = null
        tunggu {
            // Only a view state whose id is 4 carries the work id, in its stringPayload. Until
            // such a state is posted, id stays null and the poll keeps going.
            val id = vm.liveDataStateView.value?.takeIf { it.id == 4 }?.stringPayload
            // get() blocks on the WorkManager future. Querying again on every poll keeps info at
            // the latest state.
            if (id != null) info = WorkManager.getInstance(app).getWorkInfoById(UUID.fromString(id)).get()
            // isFinished is true for SUCCEEDED, FAILED and CANCELLED. A failed or cancelled chain
            // therefore ends the wait but then fails the assertion below.
            info?.state?.isFinished == true
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info?.state)
    }

    @Test
    fun j05StasiunAsalKeDaftarKAKeJadwalTransit() {
        // Code 2 opens the departure-station search, as the title check confirms.
        val kontainer = bukaPencarian(2).get()
        assertEquals(app.getString(R.string.judulmenuslides_cekjadwal), kontainer.supportActionBar?.title)
        val teks = kontainer.findViewById<AutoCompleteTextView>(R.id.autoteks_stasiun)

        // An unknown station: its warning, nothing opens.
        teks.setText("Stasiun Antah")
        // klik waits after the tap, so the toast check below sees the screen's reaction.
        klik(kontainer, R.id.butt_lihatjdwalstasiun)
        tunggu { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_gagal_carikeretaapi_namast_kosong) }
        // nextStartedActivity pops the queue; null means the unknown station started nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        // The picker lists the class's stations and hands the tapped one back to the field.
        klik(kontainer, R.id.tombol_cari)
        // Both shadows read the same record of started activities. Clearing it keeps the picker
        // intent from being returned later by tungguAktivitas.
        val minta = shadowOf(kontainer).nextStartedActivityForResult
        shadowOf(app).clearNextStartedActivities()
        assertEquals(PilihDaftarStasiunKAJadwal::class.java.name, minta.intent.component?.className)
        // The class name is the one the station search starts with, since the spinner is not
        // touched in this test.
        assertEquals("KA Jawa Eksekutif dan Bisnis", minta.intent.getStringExtra("namakelasdaftar"))
        // Robolectric does not launch the picker, so it is built here from the very intent the
        // container sent.
        val pemilih = buka(minta.intent).get()
        tunggu(ms = 450)
        val stasiun = pemilih.findViewById<RecyclerView>(R.id.recycler_list).baris()
        // Rows must match the singleton station list exactly, order included.
        assertEquals(NamaStasiunDatas.mStringListNamaStJawaEkse, stasiun.map { it.teks(R.id.teks_nama_stasiun) })
        stasiun[stasiun.indexOfFirst { it.teks(R.id.teks_nama_stasiun) == "Bekasi" }].performClick()
        tunggu(ms = 250)
        // The picker must set RESULT_OK before its result can be handed back.
        assertEquals(Activity.RESULT_OK, shadowOf(pemilih).resultCode)
        // Results are not delivered automatically. receiveResult feeds the picker's result intent
        // into the container, which writes the station into the field.
        shadowOf(kontainer).receiveResult(minta.intent, Activity.RESULT_OK, shadowOf(pemilih).resultIntent)
        assertEquals("Bekasi", teks.text.toString())

        // The station's trains, with times and destinations.
        klik(kontainer, R.id.butt_lihatjdwalstasiun)
        val keDaftar = tungguAktivitas()
        assertEquals(DaftarKAStasiunAsalActivity::class.java.name, keDaftar.component?.className)
        val daftar = buka(keDaftar).get()
        val rvDaftar = daftar.findViewById<RecyclerView>(R.id.recycler_list)
        // Waits up to 500 ms until the list holds exactly the two Bekasi departures.
        tunggu(ms = 500) { rvDaftar.adapter!!.itemCount == 2 }
        val ka = rvDaftar.baris()
        // Each row is read as departure time, train name and destination.
        assertEquals(listOf(listOf("05:40", "Argo Parahyangan (31)", "Bandung"), listOf("17:03", "Argo Parahyangan (34)", "Gambir")),
            ka.map { listOf(it.teks(R.id.teks_jamKAst), it.teks(R.id.teks_namaKAst), it.teks(R.id.teks_tujuanKAlist)) })
        // The success toast appears only once the list has loaded.
        assertEquals(app.getString(R.string.toast_ok_jadwalkeretaada), ShadowToast.getTextOfLatestToast())

        // A tap opens that train's stops and prices, the chosen stop highlighted.
        ka[0].performClick()
        tunggu(ms = 250)
        val keJadwal = tungguAktivitas()
        assertEquals(JadwalKATransitActivity::class.java.name, keJadwal.component?.className)
        // The timeline intent is opened by hand, just like the list was.
        val jadwal = buka(keJadwal).get()
        // halte drops the price header, leaving six stops. Bekasi alone carries the
        // transit-departure caption because it is the chosen station.
        assertEquals(listOf(
            "05:05 Gambir" to R.string.keteranganstasiun_berangkatawal,
            "05:20 Jatinegara" to R.string.keteranganstasiun_transit,
            "05:40 Bekasi" to R.string.keteranganstasiun_transit_berangkat,
            "07:06 Purwakarta" to R.string.keteranganstasiun_transit,
            "08:09 Cimahi" to R.string.keteranganstasiun_transit,
            "08:20 Bandung" to R.string.keteranganstasiun_akhir), halte(jadwal))
        // A class without a fare shows "-" instead of a price.
        assertEquals(listOf("Eksekutif" to "Rp 150.000", "Bisnis" to "-", "Ekonomi Premium" to "Rp 100.000"), harga(jadwal))
        assertEquals("Argo Parahyangan (31)", jadwal.supportActionBar?.subtitle)
    }

    @Test
    fun j06NamaKAKeJadwal() {
        // Code 1 opens the train-name search, as its dialog-title text confirms.
        val kontainer = bukaPencarian(1).get()
        assertEquals(app.getString(R.string.carikereta_juduldialog), kontainer.supportActionBar?.title)
        val teks = kontainer.findViewById<AutoCompleteTextView>(R.id.autoteks_namakeretaapi)

        // An unknown name: its warning, nothing opens.
        teks.setText("Argo Antah")
        klik(kontainer, R.id.tombol_carikereta)
        // Waits up to 350 ms for the not-found toast.
        tunggu(ms = 350) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.carikereta_toastgagalnamakacari) }
        assertNull(shadowOf(app).nextStartedActivity)

        // The list dialog shows the class's trains; a tap puts the name into the field.
        klik(kontainer, R.id.tombol_cari)
        // dialogNamaKA waits 500 ms, then reads the rows of the open list dialog.
        val nama = dialogNamaKA(kontainer)
        assertEquals(NamaKADatas.mStringListNamaKAEkseBisnisJawa, nama.map { it.teks(R.id.teks_keterangan) })
        nama[nama.indexOfFirst { it.teks(R.id.teks_keterangan) == "Argo Lawu (8)" }].performClick()
        tunggu(ms = 250)
        assertEquals("Argo Lawu (8)", teks.text.toString())

        klik(kontainer, R.id.tombol_carikereta)
        tunggu(ms = 350)
        val keJadwal = tungguAktivitas()
        // A train-name search opens CariJadwalKAActivity rather than the transit timeline.
        assertEquals(CariJadwalKAActivity::class.java.name, keJadwal.component?.className)
        val jadwal = buka(keJadwal).get()
        // No station was chosen here, so no stop gets the transit-departure caption; only the
        // first and last stops are marked.
        assertEquals(listOf(
            "20:45 Gambir" to R.string.keteranganstasiun_berangkatawal,
            "23:52 Cirebon" to R.string.keteranganstasiun_transit,
            "01:58 Purwokerto" to R.string.keteranganstasiun_transit,
            "04:14 Yogyakarta" to R.string.keteranganstasiun_transit,
            "05:08 Solo Balapan" to R.string.keteranganstasiun_akhir), halte(jadwal))
        assertEquals(listOf("Eksekutif" to "Rp 460.000", "Bisnis" to "-", "Ekonomi" to "-"), harga(jadwal))

        // The alarm from this timeline: ten minutes before 05:08, borrowing an hour.
        alarmDariBaris(jadwal, 5)
        val alarm = tungguAktivitas()
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.action)
        assertEquals(listOf(4, 58, "Persiapan turun di Solo Balapan"), listOf(alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1),
            alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1), alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE)))
    }

    @Test
    fun j07AlarmBantuanDanPesanDariHalte() {
        // Opens the timeline directly with the extras the station list would send, so no search
        // screen is involved.
        val jadwal = buka(Intent(app, JadwalKATransitActivity::class.java).putExtra("namakapilih", "Argo Parahyangan (31)")
            .putExtra("waktutransits", "05:40").putExtra("namastasiunasal", "Bekasi").putExtra("koderegionpencarian", 50)).get()
        // Called only to wait until the rows have loaded.
        halte(jadwal)

        // Position 3 is Bekasi at 05:40, so the alarm is 05:30 with no hour borrowed.
        alarmDariBaris(jadwal, 3)
        val alarm = tungguAktivitas()
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.action)
        assertEquals(listOf(5, 30, "Persiapan turun di Bekasi"), listOf(alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1),
            alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1), alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE)))
        assertEquals(app.getString(R.string.toast_ok_setelalarm), ShadowToast.getTextOfLatestToast())

        // The help menu item shows a dialog fragment; tunggu lets the fragment transaction run
        // before the lookup by tag.
        shadowOf(jadwal).clickMenuItem(R.id.action_bantuanalarm)
        tunggu()
        val bantuan = jadwal.supportFragmentManager.findFragmentByTag("dialog_bantuan_alarm") as DialogFragment
        // android.R.id.message is the message view of the platform alert dialog that the fragment
        // shows.
        assertEquals(app.getString(R.string.bantuan_alarm),
            bantuan.dialog!!.findViewById<TextView>(android.R.id.message).text.toString())

        // The booking menu item starts the booking activity straight away, with no wait needed.
        shadowOf(jadwal).clickMenuItem(R.id.action_pesantiket)
        assertEquals(PesanTiketComKeretaActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun j08KelasWisataMembukaHalamanKeretanya() {
        val kontainer = bukaPencarian(2).get()
        val kelas = kontainer.findViewById<Spinner>(R.id.spin_kelasst)
        // Index 3 is the tourist class, as the changed hint on the field confirms.
        kelas.setSelection(3)
        tunggu()
        val teks = kontainer.findViewById<AutoCompleteTextView>(R.id.autoteks_stasiun)
        assertEquals(app.getString(R.string.teks_hint_autocomplete_namakawisata), teks.hint.toString())
        // The expected pages follow the order of names in mStringListNamaKAWisata, and each name
        // maps to one page.
        val halaman = listOf(WisataAmbarawa::class.java, WisataSawahlunto::class.java, WisataJaladara::class.java)
        // Each name is typed and searched in turn, and the class of the started activity is
        // collected for the comparison.
        assertEquals(halaman.map { it.name }, NamaStasiunDatas.mStringListNamaKAWisata.map { nama ->
            teks.setText(nama)
            klik(kontainer, R.id.butt_lihatjdwalstasiun)
            tungguAktivitas().component?.className
        })
    }

    @Test
    fun aturanAlarmSepuluhMenitSebelumnya() {
        // 10 minutes before the stop; under ten minutes borrows an hour, through midnight to 23.
        val vm = JadwalKATransitViewModel()
        val hasil = mutableListOf<ResultSusunAlarmKA>()
        // observeForever needs no lifecycle owner and records every emitted alarm in order.
        vm.liveDataAlarmSetel.observeForever(Observer { hasil.add(it) })
        // Rows are formatted as the timeline writes them: time, spaces, station. 08:30 gives 8:20;
        // 10:05 gives 9:55 by borrowing an hour; 00:05 wraps to 23:55. Hours come out without
        // padding, as "8".
        listOf("08:30     Cirebon", "10:05     Semarang Tawang", "00:05     Gambir").forEachIndexed { i, baris ->
            vm.susunAlarmKereta(baris)
            // Waiting for each result before sending the next row keeps the results in input
            // order.
            tunggu { hasil.size == i + 1 }
        }
        assertEquals(listOf(Triple("8", "20", "Cirebon"), Triple("9", "55", "Semarang Tawang"), Triple("23", "55", "Gambir")),
            hasil.map { Triple(it.stringJamSetel, it.stringMenitSetel, it.stringNamaStasiun) })
        // A row too short to hold a station gives the warning and no alarm.
        vm.susunAlarmKereta("08:30")
        // The warning is posted on liveDataStateView, not on the alarm stream.
        tunggu { vm.liveDataStateView.value != null }
        assertEquals(R.string.toast_gagal_seteljam, vm.liveDataStateView.value?.intPayload)
        // The short row adds nothing to hasil, so it still holds three results.
        assertEquals(3, hasil.size)
    }

    @Test
    fun gagalMuatHanyaPeringatanLaluMuatUlangDanDialogTidakMengosongkanDaftar() {
        // A station without trains: only the warning, no "available" over an empty list ...
        val c = buka(Intent(app, DaftarKAStasiunAsalActivity::class.java).putExtra("kodeposisistasiun", 0)
            .putExtra("koderegionpencarian", 50).putExtra("namastpilih", "Stasiun Antah"))
        val tidakAda = app.getString(R.string.toast_gagal_keretatidakada)
        tunggu(ms = 500) { ShadowToast.shownToastCount() >= 1 }
        // The extra fixed wait lets any second toast, such as the success one, arrive before the
        // count is checked.
        tunggu(ms = 500)
        assertEquals(listOf(1, tidakAda), listOf(ShadowToast.shownToastCount(), ShadowToast.getTextOfLatestToast()))
        // ... and coming back to the screen loads again.
        c.pause().stop().restart().start().resume()
        tunggu(ms = 500) { ShadowToast.shownToastCount() >= 2 }
        tunggu(ms = 500)
        assertEquals(listOf(2, tidakAda), listOf(ShadowToast.shownToastCount(), ShadowToast.getTextOfLatestToast()))
        // showedToast checks every toast shown, so the success text never appeared at any point.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.toast_ok_jadwalkeretaada)))
        // The two timelines likewise query again after a failed one (no region without a class code).
        listOf(JadwalKATransitActivity::class.java, CariJadwalKAActivity::class.java).forEach { kelas ->
            val n = ShadowToast.shownToastCount()
            // No koderegionpencarian extra is sent, so the query fails and the failure toast is
            // expected on both starts.
            val t = buka(Intent(app, kelas).putExtra("namakapilih", "Argo Lawu (8)"))
            tunggu(ms = 450) { ShadowToast.shownToastCount() >= n + 1 }
            t.pause().stop().restart().start().resume()
            tunggu(ms = 450) { ShadowToast.shownToastCount() >= n + 2 }
            assertEquals(app.getString(R.string.toast_gagal_jadwalkeretakosong), ShadowToast.getTextOfLatestToast())
        }

        // The train-name dialog, stopped and started again while open, keeps the app-wide list.
        val kontainer = bukaPencarian(1)
        klik(kontainer.get(), R.id.tombol_cari)
        dialogNamaKA(kontainer.get())
        // A copy taken before the restart, so any change to the singleton list during the restart
        // would show up in the comparisons below.
        val semula = ArrayList(NamaKADatas.mStringListNamaKAEkseBisnisJawa)
        kontainer.pause().stop().restart().start().resume()
        assertEquals(semula, dialogNamaKA(kontainer.get()).map { it.teks(R.id.teks_keterangan) })
        assertEquals(semula, NamaKADatas.mStringListNamaKAEkseBisnisJawa)
    }

    // ---------------------------------------------------------------------------------------------

    private fun bukaPencarian(kode: Int): ActivityController<AppCompatActivity> {
        // Opens the search container with the given fragment code.
        val a = buka(Intent(app, ContainerCariKeretaApiActivity::class.java).putExtra("fragment_tampil", kode))
        // The fragment comes 450 ms after the start, its name lists 450 ms after its own start.
        tunggu(ms = 900)
        return a
    }

    private fun dialogNamaKA(kontainer: AppCompatActivity): List<View> {
        tunggu(ms = 500)
        // The list dialog is found by its fragment tag. The cast and the `!!` fail if the dialog
        // is not open.
        val dialog = kontainer.supportFragmentManager.findFragmentByTag("dialog_daftar_kereta") as DialogFragment
        return dialog.dialog!!.findViewById<RecyclerView>(R.id.recycler_list).baris()
    }

    /** Taps a timeline row and picks the alarm from the context menu it opens. */
    private fun alarmDariBaris(jadwal: AppCompatActivity, posisi: Int) {
        // Tapping a row opens a context dialog in which item 0 is the alarm.
        jadwal.findViewById<RecyclerView>(R.id.recycler_list).baris()[posisi].performClick()
        tunggu(ms = 250)
        val menu = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(menu).clickOnItem(0)
        tunggu()
    }

    /** The timeline rows as "HH:MM Station" with their caption; waits for the query. */
    private fun halte(jadwal: AppCompatActivity): List<Pair<String, Int>> {
        val rv = jadwal.findViewById<RecyclerView>(R.id.recycler_list)
        // More than one row is needed because row 0 is the price header, not a stop.
        tunggu(ms = 450) { rv.adapter!!.itemCount > 1 }
        // Maps caption text back to its resource id. getValue throws on any other caption, so an
        // unexpected caption fails the test.
        val keterangan = listOf(R.string.keteranganstasiun_berangkatawal, R.string.keteranganstasiun_transit,
            R.string.keteranganstasiun_transit_berangkat, R.string.keteranganstasiun_akhir).associateBy { app.getString(it) }
        return rv.baris().drop(1).map {
            "${it.teks(R.id.teks_waktu_transit)} ${it.teks(R.id.teks_nama_stasiun)}" to keterangan.getValue(it.teks(R.id.teks_keterangan_stasiun))
        }
    }

    private fun harga(jadwal: AppCompatActivity): List<Pair<String, String>> {
        // Row 0 of the timeline holds the class names and prices.
        val kepala = jadwal.findViewById<RecyclerView>(R.id.recycler_list).baris()[0]
        return listOf(R.id.teks_namakelas_eksekutif to R.id.teks_harga_eksekutif, R.id.teks_namakelas_bisnis to R.id.teks_harga_bisnis,
            R.id.teks_namakelas_ekonomi to R.id.teks_harga_ekonomi).map { (k, h) -> kepala.teks(k) to kepala.teks(h) }
    }

    private fun buka(intent: Intent): ActivityController<AppCompatActivity> {
        @Suppress("UNCHECKED_CAST")
        val kelas = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
        // setup() creates, starts, resumes and shows the activity before it is returned.
        return Robolectric.buildActivity(kelas, intent).setup()
    }

    private fun klik(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        tunggu()
    }

    private fun tungguAktivitas(): Intent {
        var intent: Intent? = null
        // Polls the started-activity queue. Each read pops one intent, so whichever intent comes
        // first is returned.
        tunggu { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun RecyclerView.baris(): List<View> {
        // An exact 1080×6000 measure and layout makes the RecyclerView bind rows without a window.
        // A row falling below 6000 px would have no view holder, and the `!!` would throw.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return List(adapter!!.itemCount) { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.teks(id: Int) = findViewById<TextView>(id).text.toString()
}
