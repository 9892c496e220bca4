/*
 * Checks the help container. Each "fragment_tampil" code from 13 to 19 must place its fragment in
 * the content frame and set the action bar title. Where the page has a button, the button must
 * send the expected dial or in-app browser intent. `buka` builds and fully starts the container
 * with a code, then waits 1200 ms for the fragment to appear. A second test reads the help list,
 * the about text and one check-in paragraph.
 */
package ixdalor.jdwl.halamaninfo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.browserviews.HalBrowsers
import ixdalor.jdwl.activities.containersactivity.ContainerBantuanAplikasi
import ixdalor.jdwl.fragments.bantuankoreksijadwal.FragKoreksiJadwal
import ixdalor.jdwl.fragments.cetaktiketka.FragBantuanCetakTiketMandiri
import ixdalor.jdwl.fragments.cetaktiketka.FragCheckinTiketMandiri
import ixdalor.jdwl.fragments.pesantiketcom.FragBantuanTiketCom
import ixdalor.jdwl.fragments.pesantiketcom.FragBantuanTiketComHotel
import ixdalor.jdwl.fragments.tentangaplikasi.FragBantuanAplikasi
import ixdalor.jdwl.fragments.tentangaplikasi.FragTentangAplikasi
import ixdalor.jdwl.tunggu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * J09, J23 and the help pages: ContainerBantuanAplikasi with the "fragment_tampil" code that the
 * drawer (13, 14), the tiket.com menu (15, 16), the station search (17) and the printing menu
 * (18, 19) send.
 */
@RunWith(AndroidJUnit4::class)
class BantuanAplikasiHalamanTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    /**
     * Each call builds a fresh container, so the codes are checked independently of one another.
     */
    private fun buka(kode: Int): AppCompatActivity =
        Robolectric.buildActivity(ContainerBantuanAplikasi::class.java,
            Intent(ctx, ContainerBantuanAplikasi::class.java).putExtra("fragment_tampil", kode))
            .setup().get().also { tunggu(ms = 1200) }

    @Test fun tiapKodeMenampilkanHalamannyaDanTombolnyaMembukaTujuannya() {
        // code -> fragment, title, button on the page, and the intent the button sends
        data class Halaman(val frag: Class<*>, val judul: Int, val tombol: Int, val tujuan: (Intent) -> Unit)
        // Builds a checker for a dial intent carrying the given tel URI.
        val dial: (String) -> (Intent) -> Unit = { tel -> { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals(Uri.parse(tel), it.data) } }
        // Builds a checker that the in-app browser activity was started with the given link in its
        // extra.
        val browser: (String) -> (Intent) -> Unit = { alamat -> {
            assertEquals(HalBrowsers::class.java.name, it.component!!.className)
            assertEquals(alamat, it.getStringExtra(Konstan.TAG_INTENT_LINKBROWSER)) } }
        val halaman = mapOf(
            13 to Halaman(FragBantuanAplikasi::class.java, R.string.str_bantuanaplikasi, 0) {},
            14 to Halaman(FragTentangAplikasi::class.java, R.string.ic_tentangapl, 0) {},
            15 to Halaman(FragBantuanTiketCom::class.java, R.string.teksjudulbantuantiketcom, R.id.tombol_cstiketcom, dial("tel:02129633600")),
            16 to Halaman(FragBantuanTiketComHotel::class.java, R.string.judulbantuantiketcomhotel, R.id.tombol_cstiketcom, dial("tel:02129633600")),
            17 to Halaman(FragKoreksiJadwal::class.java, R.string.judulkoreksijadwal, R.id.tombol_koreksijadwal, browser("https://forms.example/koreksijadwal")),
            18 to Halaman(FragBantuanCetakTiketMandiri::class.java, R.string.judulbantuancetaktiket, R.id.tombol_telpon, dial("tel:021121")),
            19 to Halaman(FragCheckinTiketMandiri::class.java, R.string.judul_bantuan_cekinmandiri, R.id.tombol_selengkapnya,
                browser("https://bantuan.example/2016/07/penerapan-sistem-boarding-pass-dan.html")))

        for ((kode, h) in halaman) {
            val wadah = buka(kode)
            // The fragment is looked up by container id, so whatever page the code placed in the
            // frame is the one checked.
            val frag = wadah.supportFragmentManager.findFragmentById(R.id.content_framelayout)!!
            // The message names the code, so a failure shows which entry went wrong.
            assertEquals("kode $kode", h.frag, frag.javaClass)
            assertEquals(ctx.getString(h.judul), wadah.supportActionBar!!.title.toString())
            if (h.tombol != 0) {
                frag.requireView().findViewById<android.view.View>(h.tombol).performClick()
                // nextStartedActivity is read from the container's shadow right after the
                // synchronous click.
                h.tujuan(shadowOf(wadah).nextStartedActivity)
            }
        }
    }

    @Test fun bantuanMenampilkanDaftarnyaDanTentangMenampilkanTeksnya() {
        val bantuan = buka(13).supportFragmentManager.findFragmentById(R.id.content_framelayout)!!.requireView()
        val baris = bantuan.findViewById<RecyclerView>(R.id.recycler_list_bantuan)
        // Row texts must equal the string array in order.
        assertEquals(ctx.resources.getStringArray(R.array.array_bantuanaplikasi).toList(), baris.teksBaris(R.id.teks_katabantuan))
        // Numbering starts at 1, not 0.
        assertEquals("1", baris.teksBaris(R.id.teks_nomorurutan).first())

        val tentang = buka(14).supportFragmentManager.findFragmentById(R.id.content_framelayout)!!.requireView()
        assertEquals(ctx.getString(R.string.teks_tentangaplikasi), tentang.findViewById<TextView>(R.id.teks_tentangaplikasi).text.toString())
        // The version line is compared as exact text.
        assertEquals("Versi 1.0", tentang.findViewById<TextView>(R.id.teks_versiaplikasi).text.toString())

        val cekin = buka(19).supportFragmentManager.findFragmentById(R.id.content_framelayout)!!.requireView()
        assertEquals(ctx.getString(R.string.bantuan_cekin5), cekin.findViewById<TextView>(R.id.teks_bantuan5).text.toString())
    }
}
