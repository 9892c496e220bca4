/*
 * Runs the app from its launcher into the main menu, with a synchronous WorkManager and a Room
 * database emptied before each test. `mulai` starts LoadingActivity, waits for it to start the
 * next screen and returns that intent. `menuUtama` builds MainMenuActivity from that intent, and
 * `daftar` and `dibuka` let a test click a row or drawer item and capture the intent it starts.
 * The tests cover first-run seeding and a second start keeping saved data, the seventeen menu
 * targets with their codes, drawer links and the exit dialog, and a push message whose
 * notification leads back to a dialog in the menu.
 */
package ixdalor.jdwl.mulai

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ixdalor.jdwl.JadwalKaApp
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.bukukeretaapi.BukuKeretaActivity
import ixdalor.jdwl.activities.containersactivity.ContainerBantuanAplikasi
import ixdalor.jdwl.activities.containersactivity.ContainerCariKeretaApiActivity
import ixdalor.jdwl.activities.containersactivity.ContainerMenuKA
import ixdalor.jdwl.activities.kecepatankereta.UkurKecepatanKAActivity
import ixdalor.jdwl.activities.kodebooking.DaftarKodeBookingActivity
import ixdalor.jdwl.activities.loadingsplash.LoadingActivity
import ixdalor.jdwl.activities.lokasistasiunterdekat.LokasiStasiunTerdekatActivity
import ixdalor.jdwl.activities.mainmenuaplikasi.MainMenuActivity
import ixdalor.jdwl.activities.pantaulokasistasiun.setelpantau.PantauStasiunSetelActivity
import ixdalor.jdwl.activities.petakaonline.PetaStKAOnlineActivity
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket
import ixdalor.jdwl.tunggu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The start, the main menu, the drawer and back key, and push messages (J01-J04). */
@RunWith(AndroidJUnit4::class)
class MulaiAplikasiTest {

    /**
     * Typed as JadwalKaApp, so the application context must be an instance of that class or this
     * cast fails.
     */
    private val app = ApplicationProvider.getApplicationContext<JadwalKaApp>()
    /**
     * A getter, so each use calls getDatabaseApp again rather than keeping one reference in the
     * test instance.
     */
    private val db get() = AppRoomDatabases.getDatabaseApp(app)

    @Before
    fun siapkan() {
        // Every table is emptied before each test, so the seeding checked below starts from
        // nothing; Room refuses clearAllTables on the main thread, hence the IO dispatcher.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        // SynchronousExecutor runs enqueued work on the calling thread, so work the launcher
        // enqueues has run by the time the enqueue returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /** Starts the launcher as Android does and returns the intent it opens the main menu with. */
    private fun mulai(intent: Intent = Intent(app, LoadingActivity::class.java)): Intent {
        val controller = Robolectric.buildActivity(LoadingActivity::class.java, intent).setup()
        val loading = controller.get()
        // Peeks rather than pops, leaving the intent queued for the pop at the end once the
        // launcher has gone through its lifecycle.
        tunggu { shadowOf(loading).peekNextStartedActivity() != null }
        // The launcher must finish itself after starting the next screen, so back from the menu
        // cannot return to it.
        assertTrue(loading.isFinishing)
        // Runs the launcher's remaining callbacks so its destroy has happened before the caller
        // builds the menu.
        controller.pause().stop().destroy()
        return shadowOf(loading).nextStartedActivity
    }

    /**
     * The fixed 600 ms wait after setup lets delayed menu work settle before rows or dialogs are
     * read.
     */
    private fun menuUtama(intent: Intent): MainMenuActivity =
        Robolectric.buildActivity(MainMenuActivity::class.java, intent).setup().get().also { tunggu(ms = 600) }

    private fun daftar(menu: MainMenuActivity): RecyclerView = menu.findViewById<RecyclerView>(R.id.recycler_list).apply {
        // Unspecified measure specs and a 20000 px tall layout give every row a view holder;
        // otherwise findViewHolderForAdapterPosition returns null for rows below the screen.
        measure(0, 0); layout(0, 0, 1080, 20000)
    }

    private fun dibuka(asal: Activity, aksi: () -> Unit): Intent {
        // Clears intents left by earlier clicks, so the poll below waits for the intent of this
        // action and not an older one.
        shadowOf(asal).clearNextStartedActivities()
        // Some pages open after a background read (the monitor checks its row first).
        aksi(); tunggu { shadowOf(asal).peekNextStartedActivity() != null }
        // Pops the intent so the next `dibuka` starts from an empty queue after its own clear.
        return shadowOf(asal).nextStartedActivity
    }

    @Test
    fun peluncurMengisiDataLaluMembukaMenuUtamaDenganTujuhBelasMenu() {
        val keMenu = mulai()
        assertEquals(MainMenuActivity::class.java.name, keMenu.component!!.className)
        val baris = runBlocking { db.getPantauLokasiStasiunDao().getDbPantauLokasiStasiun() }
        // Seeding must leave exactly one monitor row, numbered 1; `single()` fails on none or
        // several.
        assertEquals(1, baris.single().uidbaris)
        assertTrue(runBlocking { db.getJadwalTransitJawaJauhDao().getAllNamaKAJawaJauh() }.isNotEmpty())

        // Adapter positions are one ahead of the title array, so title 0 is read from position 1
        // and title 16 from position 17.
        val rv = daftar(menuUtama(keMenu))
        val judul = app.resources.getStringArray(R.array.array_halamanutama_judul)
        assertEquals(17, judul.size)
        judul.forEachIndexed { i, teks ->
            val baris1 = rv.findViewHolderForAdapterPosition(i + 1)!!.itemView
            assertEquals(teks, baris1.findViewById<TextView>(R.id.teks_judul).text.toString())
        }

        // A second start finds the data in place and keeps it: a saved code survives.
        runBlocking { db.getCatatanKodeBookingDao().insertKodeBooking(DbKodeBookingTiket(stringKodeBooking = "ABC123")) }
        // A second launch must still reach the main menu and leave the saved code alone: seeding
        // on this start finds its data and keeps the booking table's one row.
        assertEquals(MainMenuActivity::class.java.name, mulai().component!!.className)
        assertEquals(1, runBlocking { db.getCatatanKodeBookingDao().getAllKodeBooking() }.size)
    }

    @Test
    fun tiapMenuDanIkonCariMembukaHalamannyaDenganExtranya() {
        val menu = menuUtama(mulai())
        // One pair per menu row in adapter order: the activity the row opens and, for container
        // screens, its `fragment_tampil` code; null skips the extra check.
        val ke = listOf(
            ContainerCariKeretaApiActivity::class.java to 2, ContainerCariKeretaApiActivity::class.java to 1,
            ContainerMenuKA::class.java to 3, ContainerMenuKA::class.java to 4, ContainerMenuKA::class.java to 5,
            LokasiStasiunTerdekatActivity::class.java to null, PetaStKAOnlineActivity::class.java to null,
            PantauStasiunSetelActivity::class.java to null, UkurKecepatanKAActivity::class.java to null,
            ContainerMenuKA::class.java to 6, ContainerMenuKA::class.java to 7, DaftarKodeBookingActivity::class.java to null,
            BukuKeretaActivity::class.java to null, ContainerMenuKA::class.java to 8, ContainerMenuKA::class.java to 9,
            ContainerMenuKA::class.java to 10, ContainerMenuKA::class.java to 11)
        ke.forEachIndexed { i, (layar, kode) ->
            val intent = dibuka(menu) { daftar(menu).findViewHolderForAdapterPosition(i + 1)!!.itemView.performClick() }
            // The message names the row index, so a failure points at the menu row that went
            // wrong.
            assertEquals("entry $i", layar.name, intent.component!!.className)
            kode?.let { assertEquals("entry $i", it, intent.getIntExtra("fragment_tampil", 0)) }
        }
        // The toolbar's search icon must open the same container and code, 1, as the second menu
        // row.
        val cari = dibuka(menu) { shadowOf(menu).clickMenuItem(R.id.ic_menucarika) }
        assertEquals(ContainerCariKeretaApiActivity::class.java.name, cari.component!!.className)
        assertEquals(1, cari.getIntExtra("fragment_tampil", 0))
    }

    @Test
    fun laciDanTombolKembali() {
        val menu = menuUtama(mulai())
        val laci = menu.findViewById<NavigationView>(R.id.nav_view)
        // performIdentifierAction runs the drawer item's handler as a tap would, and `dibuka`
        // captures what it starts.
        fun pilih(id: Int) = dibuka(menu) { laci.menu.performIdentifierAction(id, 0) }
        // Help and about share one container, told apart by codes 13 and 14.
        assertEquals(13, pilih(R.id.ic_menuslide_bantuanaplikasi).getIntExtra("fragment_tampil", 0))
        pilih(R.id.ic_menuslide_tentangaplikasi).let {
            assertEquals(ContainerBantuanAplikasi::class.java.name, it.component!!.className)
            assertEquals(14, it.getIntExtra("fragment_tampil", 0))
        }
        // The two outside links are checked only by their data URI, not by which app handles them.
        assertEquals(Uri.parse("https://mobile.twitter.com/exampleaccount"), pilih(R.id.ic_menuslide_twitterjadwal).data)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=ixdalor.jdwl"), pilih(R.id.ic_menuslide_ratingaplikasi).data)

        // Back goes through onKeyDown, which must show a confirm dialog under its tag rather than
        // finish the menu at once.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        tunggu(ms = 300)
        val dialog = (menu.supportFragmentManager.findFragmentByTag("dialog_keluar_aplikasi") as DialogFragment).dialog as AlertDialog
        assertTrue(dialog.isShowing)
        // Only the positive button of that dialog leads to the menu finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        tunggu(ms = 300)
        assertTrue(menu.isFinishing)
    }

    @Test
    fun pesanPushMenjadiNotifikasiYangMembukaAplikasiDanDialognya() {
        // The `gcm.n.*` entries form the notification part of the message; `ket_lengkap` is a data
        // entry whose text the menu later shows in its dialog.
        val pesan = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Info KA"); putString("gcm.n.body", "Jadwal berubah")
            putString("ket_lengkap", "Mulai 1 Januari jadwal Argo Lawu berubah")
        })
        // Firebase hands every messaging event, new tokens too, to the one service for its action.
        val layanan = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!
        // The service class is found through the messaging action it declares and is created
        // through Robolectric, so onMessageReceived runs with a real service context.
        val servis = Robolectric.buildService(Class.forName(layanan.serviceInfo.name).asSubclass(FirebaseMessagingService::class.java)).create().get()
        servis.onMessageReceived(pesan)
        // The notification is looked up by the app's announcement id; null here means it was not
        // posted under that id.
        val notifikasi = shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification(Konstan.ID_NOTIFIKASI_PENGUMUMAN_KA)
        assertNotNull(notifikasi)
        // The intent saved in the notification's PendingIntent must target the launcher, not the
        // menu directly.
        val ketuk = shadowOf(notifikasi.contentIntent).savedIntent
        assertEquals(LoadingActivity::class.java.name, ketuk.component!!.className)

        // Starting from the tap intent lets its extras pass through the launcher to the menu,
        // which then shows the announcement dialog.
        val menu = menuUtama(mulai(ketuk))
        tunggu(ms = 600)
        val dialog = (menu.supportFragmentManager.findFragmentByTag("dialog_dari_notifikasi_firebase") as DialogFragment).dialog as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Mulai 1 Januari jadwal Argo Lawu berubah",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // A new token is expected to be logged under tag `firebaseID` with the token as the whole
        // message.
        servis.onNewToken("token-baru")
        assertTrue(ShadowLog.getLogsForTag("firebaseID").any { it.msg == "token-baru" })
    }
}
