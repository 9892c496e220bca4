/*
 * Opens the book list, the ticket-printing station list, the print gallery and the tourist-train
 * pages, each built from a plain intent for its class. Every test then checks what is shown and
 * the intent a tap sends. `buka` starts the activity fully and waits 800 ms so lists and images
 * can settle. The book test goes through a confirmation dialog before the link opens. The gallery
 * test pages through the ViewPager one position at a time.
 */
package ixdalor.jdwl.halamaninfo

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager.widget.ViewPager
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.browserviews.HalBrowsers
import ixdalor.jdwl.activities.bukukeretaapi.BukuKeretaActivity
import ixdalor.jdwl.activities.cetaktiketka.GaleriGambarCetakTiket
import ixdalor.jdwl.activities.cetaktiketka.StasiunCetakTiketActivity
import ixdalor.jdwl.activities.keretawisata.WisataAmbarawa
import ixdalor.jdwl.activities.keretawisata.WisataJaladara
import ixdalor.jdwl.activities.keretawisata.WisataSawahlunto
import ixdalor.jdwl.fragments.cetaktiketka.FragGambarCetakTiket
import ixdalor.jdwl.tunggu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J22 books, J15 print stations and gallery, J08 tourist-train pages, each opened as its caller opens it. */
@RunWith(AndroidJUnit4::class)
class BukuCetakWisataHalamanTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds the activity from an intent with no extras and returns it after the fixed wait.
     */
    private fun <T : AppCompatActivity> buka(kelas: Class<T>): T =
        Robolectric.buildActivity(kelas, Intent(ctx, kelas)).setup().get().also { tunggu(ms = 800) }

    @Test fun bukuDiketukLaluYaMembukaHalamanBukunya() {
        val layar = buka(BukuKeretaActivity::class.java)
        val daftar = layar.findViewById<RecyclerView>(R.id.recycler_list_bukuka)
        // The list must match Konstan.ARRAYBUKU in order.
        assertEquals(Konstan.ARRAYBUKU.toList(), daftar.teksBaris(R.id.teks_keterangan))

        // Taps the second book; the link index below uses the same position.
        daftar.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        tunggu(ms = 400)
        // The confirmation is a dialog fragment found by its tag, with an AlertDialog inside.
        val dialog = (layar.supportFragmentManager.findFragmentByTag("alert_dialog_buku") as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        tunggu(ms = 100)
        val buka = shadowOf(layar).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, buka.action)
        // The opened URI is the entry at the same index in Konstan.ALAMATBUKU.
        assertEquals(Uri.parse(Konstan.ALAMATBUKU[1]), buka.data)
    }

    @Test fun stasiunCetakTampilDanKoreksiMembukaHalBrowsers() {
        val layar = buka(StasiunCetakTiketActivity::class.java)
        assertEquals(ctx.resources.getStringArray(R.array.arrstasiuncetaktiket).toList(),
            layar.findViewById<RecyclerView>(R.id.recycler_list_cetaktiket).teksBaris(R.id.teks_keterangan))

        // The correction button starts the in-app browser with a form link passed as an extra.
        layar.findViewById<android.view.View>(R.id.butt_koreksistasiuncetak).performClick()
        val buka = shadowOf(layar).nextStartedActivity
        assertEquals(HalBrowsers::class.java.name, buka.component!!.className)
        assertEquals("https://docs.google.com/forms/d/FORM_ID_PLACEHOLDER/viewform", buka.getStringExtra(Konstan.TAG_INTENT_LINKBROWSER))
    }

    @Test fun galeriMembalikHalamanGambarnya() {
        val layar = buka(GaleriGambarCetakTiket::class.java)
        val pager = layar.findViewById<ViewPager>(R.id.pager_galericetak)
        val gambar = listOf(R.drawable.gambar_cetaktiket1, R.drawable.gambar_cetaktiket2,
            R.drawable.gambar_cetaktiket3, R.drawable.gambar_cetaktiket4)
        // The adapter has exactly one page per listed image.
        assertEquals(gambar.size, pager.adapter!!.count)
        for ((posisi, idGambar) in gambar.withIndex()) {
            pager.currentItem = posisi
            tunggu(ms = 400)
            // single() throws unless exactly one gallery fragment is resumed, so only the current
            // page may be resumed after the switch.
            val halaman = layar.supportFragmentManager.fragments
                .filterIsInstance<FragGambarCetakTiket>().single { it.isResumed }
            // The page receives its image resource through the "gambar_cetak_tiket" argument,
            // which must follow the listed order.
            assertEquals(idGambar, halaman.requireArguments().getInt("gambar_cetak_tiket"))
            val tampilan = halaman.requireView().findViewById<ImageView>(R.id.gambarcetaktiket)
            tunggu { tampilan.drawable != null }
            assertNotNull(tampilan.drawable)
        }
    }

    @Test fun tiapHalamanWisataTampilDanTombolnyaMenelepon() {
        // Each entry pairs a page with its title, the image views that must get a drawable, the
        // call button and the expected tel URI.
        data class Wisata(val kelas: Class<out AppCompatActivity>, val judul: Int, val gambar: List<Int>, val tombol: Int, val tel: String)
        for (w in listOf(
            Wisata(WisataAmbarawa::class.java, R.string.judulwisataambarawa, listOf(R.id.gambarambar1, R.id.gambarambar2, R.id.gambarambar3), R.id.butt_call_ambrwa, "tel:0298591035"),
            Wisata(WisataSawahlunto::class.java, R.string.sawahluntojudul, listOf(R.id.gambarsawahlunto1, R.id.gambarsawahlunto2), R.id.butt_call_sawahl, "tel:075464023"),
            Wisata(WisataJaladara::class.java, R.string.juduljaladara, listOf(R.id.gambarjaladara1, R.id.gambarjaladara2), R.id.butt_call_jalad, "tel:0271713674"))) {
            val layar = buka(w.kelas)
            assertEquals(ctx.getString(w.judul), layar.supportActionBar!!.title.toString())
            val tampilan = w.gambar.map { layar.findViewById<ImageView>(it) }
            /**
             * Waits until every listed image view has a drawable before the per-view assertions.
             */
            tunggu { tampilan.all { it.drawable != null } }
            tampilan.forEach { assertNotNull(w.kelas.simpleName, it.drawable) }

            layar.findViewById<android.view.View>(w.tombol).performClick()
            val telepon = shadowOf(layar).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, telepon.action)
            assertEquals(Uri.parse(w.tel), telepon.data)
            /**
             * Tapping the call button also finishes the page.
             */
            assertTrue(layar.isFinishing)
        }
    }
}
