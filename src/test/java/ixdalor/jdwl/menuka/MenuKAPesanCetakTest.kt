/*
 * Drives the menu container that `buka` opens with codes 3, 4 and 5, clicks buttons by id and
 * checks the intent each click starts. `tekan` is the shared step: it clicks a view and pops the
 * next started intent, so each click checked this way must start one activity. Help buttons are
 * checked by target class and the `fragment_tampil` extra, and dial buttons by action and data.
 * The gallery case also builds the gallery from the captured intent and pages through it.
 */
package ixdalor.jdwl.menuka

import android.content.Intent
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.browserviews.HalBrowsers
import ixdalor.jdwl.activities.cetaktiketka.GaleriGambarCetakTiket
import ixdalor.jdwl.activities.cetaktiketka.StasiunCetakTiketActivity
import ixdalor.jdwl.activities.containersactivity.ContainerBantuanAplikasi
import ixdalor.jdwl.activities.containersactivity.ContainerMenuKA
import ixdalor.jdwl.activities.pesantiketcomactivity.PesanTiketComHotelActivity
import ixdalor.jdwl.activities.pesantiketcomactivity.PesanTiketComKeretaActivity
import ixdalor.jdwl.menuka.MenuKABantu.buka
import ixdalor.jdwl.tunggu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J11, J14, J15: the booking and printing menus (main menu codes 3, 4, 5). */
@RunWith(RobolectricTestRunner::class)
class MenuKAPesanCetakTest {

    /**
     * Pops rather than peeks the started intent, so consecutive calls each get the intent of their
     * own click; a click that starts nothing yields null, which fails at the first read of it.
     */
    private fun tekan(a: ContainerMenuKA, id: Int): Intent {
        a.findViewById<android.view.View>(id).performClick()
        return shadowOf(a).nextStartedActivity
    }

    /**
     * Null when the intent names no component, as with the dial intents, which are checked by
     * action and data instead.
     */
    private fun kelas(i: Intent) = i.component?.className

    @Test
    fun j11MenuTiketComMembukaFormulirBantuanLoginDanTelepon() {
        // `get()` returns the activity held by the controller that `buka(3)` returns.
        val a = buka(3).get()
        assertEquals(PesanTiketComKeretaActivity::class.java.name, kelas(tekan(a, R.id.tombolpesantiketka)))
        assertEquals(PesanTiketComHotelActivity::class.java.name, kelas(tekan(a, R.id.tombolpesanhotel)))
        // Each help button carries its own code in the same extra; with 0 as the default, a
        // missing extra fails against 15 or 16.
        for ((tombol, kode) in listOf(R.id.tombolbantuanpesanka to 15, R.id.tombolbantuanhotel to 16)) {
            val i = tekan(a, tombol)
            assertEquals(ContainerBantuanAplikasi::class.java.name, kelas(i))
            assertEquals(kode, i.getIntExtra("fragment_tampil", 0))
        }
        val login = tekan(a, R.id.tombologintiketcom)
        assertEquals(HalBrowsers::class.java.name, kelas(login))
        // Compared as one exact string, so any change to the path or query of the link breaks this
        // assertion.
        assertEquals("https://m.tiket.com/login?twh=YOUR_AFFILIATE_ID", login.getStringExtra(Konstan.TAG_INTENT_LINKBROWSER))
        val cs = tekan(a, R.id.tombolcstiketcom)
        // ACTION_DIAL only opens the dialer with the number filled in, so the number is checked
        // through the intent's data URI.
        assertEquals(Intent.ACTION_DIAL, cs.action)
        assertEquals("tel:02129633600", cs.dataString)
    }

    @Test
    fun j14SaluranPesanMenampilkanGambarDanMenelepon() {
        val a = buka(4).get()
        val gambar = listOf(R.id.gambar1, R.id.gambar2, R.id.gambar3, R.id.gambar4).map { a.findViewById<ImageView>(it) }
        // The four pictures load asynchronously, so `tunggu` polls until every drawable is set
        // instead of asserting at once.
        tunggu { gambar.all { it.drawable != null } }
        val dial = tekan(a, R.id.tombol_telpon)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:021121", dial.dataString)
    }

    @Test
    fun j15MenuCetakTiketMembukaBantuanDaftarStasiunDanGaleri() {
        val a = buka(5).get()
        // Same pattern as the booking help buttons, with codes 19 and 18 for the two printing help
        // pages.
        for ((tombol, kode) in listOf(R.id.tombol_cetakboarding to 19, R.id.tombolpetunjukcetak to 18)) {
            val i = tekan(a, tombol)
            assertEquals(ContainerBantuanAplikasi::class.java.name, kelas(i))
            assertEquals(kode, i.getIntExtra("fragment_tampil", 0))
        }
        assertEquals(StasiunCetakTiketActivity::class.java.name, kelas(tekan(a, R.id.tomboldaftarstcetak)))
        val keGaleri = tekan(a, R.id.tombolgambarcetak)
        assertEquals(GaleriGambarCetakTiket::class.java.name, kelas(keGaleri))

        // Paging to the last picture at once drops the first pages before their delayed load.
        val galeri = Robolectric.buildActivity(GaleriGambarCetakTiket::class.java, keGaleri).setup().get()
        // Passing false jumps straight to index 3, the fourth page, without a smooth scroll
        // through the pages in between.
        galeri.findViewById<ViewPager>(R.id.pager_galericetak).setCurrentItem(3, false)
        // Polls up to 500 ms for a fragment whose argument names the fourth drawable and whose
        // view has it loaded; `requireArguments` throws for a fragment without arguments that
        // `any` checks before finding a match.
        tunggu(ms = 500) {
            galeri.supportFragmentManager.fragments.any {
                it.requireArguments().getInt("gambar_cetak_tiket") == R.drawable.gambar_cetaktiket4 &&
                    it.view?.findViewById<ImageView>(R.id.gambarcetaktiket)?.drawable != null
            }
        }
    }
}
