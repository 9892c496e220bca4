/*
 * Drives the tiket.com train and hotel booking forms under Robolectric and checks what each submit
 * produces. A submit ends in either a warning toast or an intent to HalBrowsers that carries the
 * search address in Konstan.TAG_INTENT_LINKBROWSER. The train helpers run in a fixed order:
 * bukaFormKereta waits until the form has filled its spinners, pilihTanggal sets a date through
 * the form's own DatePickerDialog, and isi types both stations, picks spinner positions, then
 * submits through klikDanTunggu. The station-list test follows a round trip to
 * DaftarStasiunPesanTiket and back through receiveResult.
 */
package ixdalor.jdwl.halamaninfo

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.AutoCompleteTextView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.browserviews.HalBrowsers
import ixdalor.jdwl.activities.pesantiketcomactivity.DaftarStasiunPesanTiket
import ixdalor.jdwl.activities.pesantiketcomactivity.PesanTiketComHotelActivity
import ixdalor.jdwl.activities.pesantiketcomactivity.PesanTiketComKeretaActivity
import ixdalor.jdwl.tunggu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J12 and J13: the tiket.com train and hotel forms, opened as FragMenuPesanTiketCom opens them. */
@RunWith(AndroidJUnit4::class)
class PesanTiketComFormTest {
    /**
     * Application context, used to build the launching intents and to read the expected warning
     * strings from resources.
     */
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds and sets up the train form from an explicit intent, then waits until the infant
     * spinner holds all five entries, because the form fills its spinners after setup; the extra
     * pause lets the remaining start-up work settle before a test touches the fields.
     */
    private fun bukaFormKereta(): PesanTiketComKeretaActivity =
        Robolectric.buildActivity(PesanTiketComKeretaActivity::class.java,
            Intent(ctx, PesanTiketComKeretaActivity::class.java)).setup().get().also { form ->
            tunggu(ms = 800) { form.findViewById<Spinner>(R.id.spinbayi)!!.adapter.count == 5 }
            tunggu(ms = 300)
        }

    /** Clicks, then waits for the form's answer: a warning or a started screen. */
    private fun Activity.klikDanTunggu(idTombol: Int) {
        // Clearing the toast record first means the wait below ends only on a toast raised by this
        // click, not on one left from an earlier submit.
        ShadowToast.reset()
        findViewById<android.view.View>(idTombol)!!.performClick()
        // peekNextStartedActivity looks at the queue without consuming it, so the test can still
        // take the intent afterwards.
        tunggu(ms = 100) { ShadowToast.shownToastCount() > 0 || shadowOf(this).peekNextStartedActivity() != null }
    }

    /**
     * dewasa and bayi are spinner positions, not counts: in the first test, adult position 2
     * becomes adult=3 in the address, while infant position 1 stays infant=1.
     */
    private fun PesanTiketComKeretaActivity.isi(asal: String, tujuan: String, dewasa: Int = 0, bayi: Int = 0) {
        findViewById<AutoCompleteTextView>(R.id.autoteks_stasiunasal).setText(asal)
        findViewById<AutoCompleteTextView>(R.id.autoteks_stasiuntuju).setText(tujuan)
        findViewById<Spinner>(R.id.spindewasa).setSelection(dewasa)
        findViewById<Spinner>(R.id.spinbayi).setSelection(bayi)
        // Lets the selections reach the form before the submit button is clicked.
        tunggu(ms = 100)
        klikDanTunggu(R.id.butt_okpesantiketcom)
    }

    /**
     * Opens the form's date dialog and confirms a date; bulan counts from zero as in
     * DatePickerDialog, so month 11 appears as 12 in the search address.
     */
    private fun PesanTiketComKeretaActivity.pilihTanggal(tahun: Int, bulan: Int, hari: Int) {
        findViewById<android.view.View>(R.id.butt_setanggal).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(tahun, bulan, hari)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test fun keretaBenarMembukaHalBrowsersDenganAlamatPencarian() {
        val form = bukaFormKereta()
        form.pilihTanggal(2026, 11, 24)
        form.isi("Gambir", "Yogyakarta", dewasa = 2, bayi = 1)

        // nextStartedActivity removes the intent from the queue, so each started screen is read
        // once.
        val buka = shadowOf(form).nextStartedActivity
        assertEquals(HalBrowsers::class.java.name, buka.component!!.className)
        // The station names arrive as codes, GMR for Gambir and YK for Yogyakarta, and the
        // passenger counts follow the position rule noted on isi.
        assertEquals("https://m.tiket.com/search/train?d=GMR&a=YK&date=2026-12-24&adult=3&infant=1&twh=YOUR_AFFILIATE_ID",
            buka.getStringExtra(Konstan.TAG_INTENT_LINKBROWSER))
    }

    @Test fun keretaMenolakIsianSalahDenganPeringatannya() {
        val form = bukaFormKereta()
        // Each call submits one wrong entry and compares the latest toast with the expected
        // warning text.
        fun peringatan(asal: String, tujuan: String, dewasa: Int, bayi: Int, resPesan: Int) {
            form.isi(asal, tujuan, dewasa, bayi)
            assertEquals(ctx.getString(resPesan), ShadowToast.getTextOfLatestToast())
        }
        // This runs before any date is picked, so with otherwise valid stations only the missing
        // date is refused.
        peringatan("Gambir", "Bandung", 0, 0, R.string.toast_gagal_tanggalkeberangkatan)
        form.pilihTanggal(2026, 0, 5)
        // From here on the date is set, so each case isolates one fault: an origin the form does
        // not accept, the same station twice, more infants than adults (one adult, two infants),
        // and too many passengers (four adults and one infant, while three and one passed in the
        // first test).
        peringatan("Bogor", "Bandung", 0, 0, R.string.toast_gagal_namastasiunasal)
        peringatan("Gambir", "Gambir", 0, 0, R.string.toast_gagal_stasiunsama)
        peringatan("Gambir", "Bandung", 0, 2, R.string.toast_gagal_penumpangbayidewasa)
        peringatan("Gambir", "Bandung", 3, 1, R.string.toast_gagal_jumlahmakspenumpang)
        // None of the refused submits started a screen.
        assertNull(shadowOf(form).nextStartedActivity)
    }

    @Test fun daftarStasiunMengembalikanStasiunYangDiketuk() {
        val form = bukaFormKereta()
        // Spinner position 1 selects the class that the picker later receives as Regional
        // Sumatera.
        form.findViewById<Spinner>(R.id.spin_kelaskapesan).setSelection(1)
        tunggu(ms = 100)
        form.findViewById<android.view.View>(R.id.tombol_cariasal).performClick()
        // The origin search button starts the picker for a result with request code 11 and passes
        // the chosen class under namakelasdaftar.
        val kePicker = shadowOf(form).nextStartedActivityForResult
        assertEquals(DaftarStasiunPesanTiket::class.java.name, kePicker.intent.component!!.className)
        assertEquals(11, kePicker.requestCode)
        assertEquals("Regional Sumatera", kePicker.intent.getStringExtra("namakelasdaftar"))

        // The picker is built from the very intent the form sent, so it sees the same extras.
        val picker = Robolectric.buildActivity(DaftarStasiunPesanTiket::class.java, kePicker.intent).setup().get()
        tunggu(ms = 800)
        val daftar = picker.findViewById<RecyclerView>(R.id.recycler_list)
        // Every row's description text must match the stsumatiket array in order; teksBaris lays
        // the list out first so that all rows exist.
        assertEquals(ctx.resources.getStringArray(R.array.stsumatiket).toList(), daftar.teksBaris(R.id.teks_keterangan))
        // Tapping adapter position 6 should finish the picker with RESULT_OK and the station name
        // in namastpilih.
        daftar.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        tunggu(ms = 300)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val hasil = shadowOf(picker).resultIntent
        assertEquals("Kertapati", hasil.getStringExtra("namastpilih"))

        // Hands the picker's result back to the form as if the picker had returned, which should
        // fill the origin field.
        shadowOf(form).receiveResult(kePicker.intent, Activity.RESULT_OK, hasil)
        assertEquals("Kertapati", form.findViewById<AutoCompleteTextView>(R.id.autoteks_stasiunasal).text.toString())
    }

    @Test fun hotelMenolakDaerahKosongLaluMembukaPencarianHotel() {
        val form = Robolectric.buildActivity(PesanTiketComHotelActivity::class.java,
            Intent(ctx, PesanTiketComHotelActivity::class.java)).setup().get()
        val daerah = form.findViewById<AutoCompleteTextView>(R.id.autoteks_daerahotel)!!
        // Waits until the region suggestions are loaded into the field's adapter.
        tunggu(ms = 800) { daerah.adapter.count > 0 }

        // Whitespace alone counts as an empty region and is refused without opening a screen.
        daerah.setText("  ")
        form.klikDanTunggu(R.id.butt_okpesantiketcom)
        assertEquals(ctx.getString(R.string.toast_gagal_teks_isiannamahotel), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(form).nextStartedActivity)

        daerah.setText("Bandung")
        form.klikDanTunggu(R.id.butt_okpesantiketcom)
        val buka = shadowOf(form).nextStartedActivity
        assertEquals(HalBrowsers::class.java.name, buka.component!!.className)
        assertEquals("https://m.tiket.com/search/hotel?q=Bandung&twh=YOUR_AFFILIATE_ID",
            buka.getStringExtra(Konstan.TAG_INTENT_LINKBROWSER))

        // A listed region of two words goes into the query encoded.
        daerah.setText("Bandar Lampung")
        form.klikDanTunggu(R.id.butt_okpesantiketcom)
        // The space between the two words appears as %20 in q.
        assertEquals("https://m.tiket.com/search/hotel?q=Bandar%20Lampung&twh=YOUR_AFFILIATE_ID",
            shadowOf(form).nextStartedActivity.getStringExtra(Konstan.TAG_INTENT_LINKBROWSER))
    }
}
