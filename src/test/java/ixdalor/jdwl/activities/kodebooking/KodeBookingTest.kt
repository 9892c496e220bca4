/*
 * Robolectric tests for the booking-code screens. They cover the add screen, which validates and
 * saves a code, and the list screen, which shows, copies and deletes saved codes and opens the
 * operator's site. Both tests use the real Room database through its booking-code DAO, seeding or
 * reading rows directly. They drive the UI by clicking views, menu items and dialog buttons, then
 * wait on the main looper with tunggu until toasts, rows or table contents match. Each test first
 * empties the table and resets the event bus, because both outlive a single test in this process.
 */
package ixdalor.jdwl.activities.kodebooking

import android.app.Application
import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import ixdalor.jdwl.R
import ixdalor.jdwl.busBaru
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket
import ixdalor.jdwl.tunggu
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KodeBookingTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Seeds and reads the booking-code table directly, bypassing the screens.
     */
    private val dao = AppRoomDatabases.getDatabaseApp(app).getCatatanKodeBookingDao()

    /**
     * busBaru gives the activities a fresh default EventBus. The trailing Unit makes runBlocking
     * return Unit, so the method compiles to void as JUnit requires.
     */
    @Before
    fun kosongkan() = runBlocking { busBaru(); dao.deleteAllKodeBookingTiket(); Unit }

    private fun semua() = runBlocking { dao.getAllKodeBooking() }

    /**
     * Checks whether the latest toast has the text of the given string resource. Inside tunggu,
     * the wait ends when that message appears.
     */
    private fun toast(id: Int) = ShadowToast.getTextOfLatestToast() == app.getString(id)

    // The list is opened by the main menu with a plain intent (MainMenuActivity, entry 11).
    private fun bukaDaftar() = Robolectric.buildActivity(
        DaftarKodeBookingActivity::class.java, Intent(app, DaftarKodeBookingActivity::class.java)
    ).setup()

    /**
     * Reads the code text of each row currently laid out as a child of the RecyclerView, in screen
     * order. A row without that text view is skipped.
     */
    private fun kodeTampil(daftar: DaftarKodeBookingActivity): List<String> {
        val rv = daftar.findViewById<RecyclerView>(R.id.recycler_list)
        return (0 until rv.childCount).mapNotNull {
            rv.getChildAt(it).findViewById<TextView>(R.id.teks_kodebooking)?.text?.toString()
        }
    }

    @Test
    fun j24_tambah_kode_booking() {
        // Opened from the list's "add" menu item, with the intent it sends.
        val daftar = bukaDaftar().get()
        // Opens the add screen through the menu, so the test builds it from the exact intent the
        // list sends.
        shadowOf(daftar).clickMenuItem(R.id.ic_action_tambahbaru)
        val aktivitas = Robolectric.buildActivity(
            TambahKodeBookingActivity::class.java, shadowOf(daftar).nextStartedActivity
        ).setup().get()
        val kode = aktivitas.findViewById<EditText>(R.id.editnamakodebooking)
        val simpan = aktivitas.findViewById<Button>(R.id.tombolsimpan)

        // The first save, with an empty code, must give the missing-code toast. The second, with a
        // code but no date, must give the missing-date toast. Neither stores a row.
        simpan.performClick()
        tunggu { toast(R.string.toastgagalkodebook) }
        // The code is typed in lowercase, and the assertions below expect it stored as QZ4M2B.
        kode.setText("qz4m2b")
        simpan.performClick()
        tunggu { toast(R.string.toastgagaltanggal) }
        assertTrue(semua().isEmpty())

        aktivitas.findViewById<Button>(R.id.tombolseteltanggal).performClick()
        val pemilih = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at zero, so 11 is December and the field reads 24-12-2025.
        pemilih.updateDate(2025, 11, 24)
        pemilih.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val tanggal = aktivitas.findViewById<EditText>(R.id.edittanggalberangkat)
        tunggu { tanggal.text.toString() == "24-12-2025" }

        aktivitas.findViewById<EditText>(R.id.editcatatantambahan).setText("Gerbong 3 kursi 12A")
        simpan.performClick()
        // Saving finishes the activity. When the wait ends, the success toast is the latest one.
        tunggu { aktivitas.isFinishing }
        assertTrue(toast(R.string.toastkodedisimpan))
        val tersimpan = semua().single()
        assertEquals("QZ4M2B", tersimpan.stringKodeBooking)
        assertEquals("24-12-2025", tersimpan.stringWaktuBerangkat)
        assertEquals("Gerbong 3 kursi 12A", tersimpan.stringCatatanTambahan)
        // The departure time in milliseconds is stored both as a number and as its decimal string,
        // and the two must agree.
        assertEquals(tersimpan.longWaktuBerangkatMs.toString(), tersimpan.stringWaktuBerangkatMS)
    }

    @Test
    fun j25_daftar_hapus_salin_situs() {
        runBlocking {
            // Each row carries its departure as a millisecond string, as a number and as
            // dd-MM-yyyy text.
            dao.insertKodeBooking(DbKodeBookingTiket("AAA111", "1735689600000", 1735689600000L, "01-01-2025", ""))
            dao.insertKodeBooking(DbKodeBookingTiket("CCC333", "1740787200000", 1740787200000L, "01-03-2025", "Argo"))
            dao.insertKodeBooking(DbKodeBookingTiket("BBB222", "1738368000000", 1738368000000L, "01-02-2025", ""))
        }
        val daftar = bukaDaftar().get()
        tunggu { kodeTampil(daftar).size == 3 }
        // The expected order, CCC333, BBB222, AAA111, differs from the insertion order, so it
        // comes from the screen's own ordering.
        assertEquals(listOf("CCC333", "BBB222", "AAA111"), kodeTampil(daftar))
        val rv = daftar.findViewById<RecyclerView>(R.id.recycler_list)

        // Copy: tap a row, then "copy" in its context menu.
        rv.getChildAt(1).performClick()
        // These waits let the posted dialog and clipboard work run on the main looper before the
        // latest dialog is read.
        tunggu(ms = 300)
        ShadowAlertDialog.getLatestAlertDialog().let { shadowOf(it).clickOnItem(1) }
        tunggu(ms = 450)
        val papan = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("BBB222", papan.primaryClip!!.getItemAt(0).text.toString())

        // Delete one: tap, "delete" in the context menu, then OK in the dialog.
        rv.getChildAt(1).performClick()
        tunggu(ms = 300)
        ShadowAlertDialog.getLatestAlertDialog().let { shadowOf(it).clickOnItem(0) }
        tunggu(ms = 450)
        // The confirmation is a DialogFragment found by its tag, so okDialog presses its button
        // rather than going through ShadowAlertDialog.
        okDialog(daftar, "dialog_hapus_satu")
        tunggu { kodeTampil(daftar) == listOf("CCC333", "AAA111") }
        // After BBB222 is deleted, the screen and the table both keep the other two rows in the
        // same order.
        assertEquals(listOf("CCC333", "AAA111"), semua().map { it.stringKodeBooking })

        // The operator's site opens in a custom tab.
        shadowOf(daftar).clickMenuItem(R.id.ic_action_cekkodebook)
        val situs = shadowOf(daftar).nextStartedActivity
        // A bare https URL with a custom-tabs session extra shows the site was opened through a
        // CustomTabsIntent.
        assertEquals("https://kai.id", situs.dataString)
        assertTrue(situs.hasExtra(CustomTabsIntent.EXTRA_SESSION))

        // Delete all: menu, then OK; the item is hidden once the list is empty.
        assertTrue(shadowOf(daftar).optionsMenu.findItem(R.id.ic_action_hapusdata).isVisible)
        shadowOf(daftar).clickMenuItem(R.id.ic_action_hapusdata)
        tunggu(ms = 450)
        okDialog(daftar, "dialog_hapus_semua")
        tunggu { semua().isEmpty() && kodeTampil(daftar).isEmpty() }
        // With the table empty, the options menu must have been refreshed so that delete-all is
        // hidden.
        assertFalse(shadowOf(daftar).optionsMenu.findItem(R.id.ic_action_hapusdata).isVisible)
    }

    /**
     * Finds the dialog fragment by tag and presses OK on its AlertDialog. The cast fails if the
     * fragment is not shown yet, so each call comes after a wait.
     */
    private fun okDialog(daftar: DaftarKodeBookingActivity, tag: String) {
        val dialog = (daftar.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
