/*
 * Opens ContainerMenuKA on display codes 7 to 11 and checks each page's rows against the app's
 * string arrays. It then checks what a tap starts: a custom tab, a YouTube search, a dial intent
 * or HalBrowsers. Two pages are also sent out and back through keluarKembali to check that the
 * chosen station survives. j19 swaps Rx's single scheduler for a trampoline, and pulihkan resets
 * the Rx plugins after every test so the swap stays within that test.
 */
package ixdalor.jdwl.menuka

import android.content.Intent
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.browserviews.HalBrowsers
import ixdalor.jdwl.activities.containersactivity.ContainerMenuKA
import ixdalor.jdwl.menuka.MenuKABantu.baris
import ixdalor.jdwl.menuka.MenuKABantu.buka
import ixdalor.jdwl.menuka.MenuKABantu.ketuk
import ixdalor.jdwl.tunggu
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** J17-J21: news, videos, station contacts, station ATMs, on-board restaurant (codes 7-11). */
@RunWith(RobolectricTestRunner::class)
class MenuKAInfoTest {

    /**
     * A custom tab shows up as an ACTION_VIEW intent that carries CustomTabsIntent's session
     * extra, with the address as its data.
     */
    private fun tabKustom(a: ContainerMenuKA, alamat: String) {
        val i = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, i.action)
        assertEquals(alamat, i.dataString)
        assertTrue(i.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @After
    fun pulihkan() = RxJavaPlugins.reset()

    /**
     * Sends the page to the background and back, with pauses for the page's delayed work.
     */
    private fun keluarKembali(c: ActivityController<ContainerMenuKA>) {
        c.pause().stop()
        tunggu(ms = 100)
        c.restart().resume()
        tunggu(ms = 400)
    }

    @Test
    fun j17BeritaMenampilkanSitusDanMembukaAlamatnya() {
        val a = buka(7).get()
        val rv = a.findViewById<RecyclerView>(R.id.recycler_list_berita)!!
        val judul = a.resources.getStringArray(R.array.arrspinjdulberita)
        val alamat = a.resources.getStringArray(R.array.arrspinlinkberita)
        tunggu { rv.adapter!!.itemCount == judul.size }
        // Each news row shows the site's title and then its address, in array order.
        assertEquals(judul.indices.map { listOf(judul[it], alamat[it]) }, baris(rv))
        // Tapping the third row opens that row's own address.
        ketuk(rv, 2)
        tabKustom(a, alamat[2])
    }

    @Test
    fun j18VideoKreatorLaluDaftarVideonyaLaluTautan() {
        val a = buka(8).get()
        val rv = a.findViewById<RecyclerView>(R.id.recycler_list)!!
        tunggu { rv.adapter!!.itemCount > 1 }
        // A header row comes first, then one row per creator.
        assertEquals(listOf(listOf(a.getString(R.string.videoka_header_kreator)), listOf("Kereta Api Indonesia"),
            listOf("KAI Commuter"), listOf("Railfans Indonesia")), baris(rv))

        // Row 3 is Railfans Indonesia; its videos open in a dialog fragment, found by tag and
        // waited for until its view exists.
        ketuk(rv, 3)
        lateinit var dialog: DialogFragment
        tunggu { (a.supportFragmentManager.findFragmentByTag("dialog_daftar_videokreator") as? DialogFragment)
            ?.also { dialog = it }?.view != null }
        val daftar = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_list)
        tunggu { daftar.adapter!!.itemCount > 1 }
        // The first row of the dialog list is not a video, so it is dropped; in each video row the
        // title comes first and the creator line third.
        val video = baris(daftar).drop(1)
        assertEquals(listOf("Kereta Argo Bromo Anggrek Melintas di Lintas Utara Jawa", "Perjalanan Kereta Wisata Ambarawa"),
            video.map { it[0] })
        assertTrue(video.all { it[2] == "Dibuat oleh Railfans Indonesia" })

        // Counting the dialog's first row, position 2 is the second video, whose search opens in a
        // view intent.
        ketuk(daftar, 2)
        val buka = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, buka.action)
        assertEquals("https://www.youtube.com/results?search_query=kereta+wisata+ambarawa+bedono", buka.dataString)
    }

    @Test
    fun j19AlamatStasiunPilihanJugaSetelahKembaliDanTelepon() {
        // The page subscribes to its station choices on Schedulers.single(); run in place, the
        // position each start pushes is always taken, rather than racing the subscription.
        RxJavaPlugins.setSingleSchedulerHandler { Schedulers.trampoline() }
        val c = buka(9)
        val a = c.get()
        val alamat = a.resources.getStringArray(R.array.array_alamatst)
        val teks = a.findViewById<TextView>(R.id.teks_alamatcall)!!
        // The page starts on the first station's address.
        assertEquals(alamat[0], teks.text.toString())
        a.findViewById<Spinner>(R.id.spin_callstat)!!.setSelection(4)
        tunggu(ms = 100)
        assertEquals(alamat[4], teks.text.toString())
        // The fifth station, chosen before leaving, must still be shown after coming back.
        keluarKembali(c)
        assertEquals(alamat[4], teks.text.toString())

        a.findViewById<Button>(R.id.butt_callstka)!!.performClick()
        val dial = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The call button opens the dialer with the number filled in, rather than placing a call.
        assertEquals("tel:021121", dial.dataString)
    }

    @Test
    fun j20AtmStasiunPilihanJugaSetelahKembaliDanKoreksi() {
        val c = buka(10)
        val a = c.get()
        val rv = a.findViewById<RecyclerView>(R.id.recycler_list_atm)!!
        // Expected rows for spinner position pos: each address in that position's array, one text
        // per row.
        fun atm(pos: Int) = a.resources.getStringArray(Konstan.alamatarratm[pos]).map { listOf(it) }
        tunggu { baris(rv) == atm(0) }
        a.findViewById<Spinner>(R.id.spin_atmstat)!!.setSelection(2)
        tunggu { baris(rv) == atm(2) }
        keluarKembali(c)
        // After coming back, the list must still be the third station's, not the first's.
        tunggu { baris(rv) == atm(2) }

        a.findViewById<Button>(R.id.butt_koreksiatm)!!.performClick()
        val koreksi = shadowOf(a).nextStartedActivity
        assertEquals(HalBrowsers::class.java.name, koreksi.component?.className)
        // The correction form opens in HalBrowsers, with its address in the browser extra.
        assertEquals("https://forms.example/atm-correction", koreksi.getStringExtra(Konstan.TAG_INTENT_LINKBROWSER))
    }

    @Test
    fun j21RestorasiMenampilkanBantuanDanMembukaPemesanan() {
        val a = buka(11).get()
        val rv = a.findViewById<RecyclerView>(R.id.recycler_list)!!
        val bantuan = a.resources.getStringArray(R.array.array_bantuanrestorasionline)
        // One extra row comes before the help lines; it holds the button that opens pre-ordering.
        tunggu { rv.adapter!!.itemCount == bantuan.size + 1 }
        assertEquals(bantuan.map { listOf(it) }, baris(rv).drop(1))
        rv.getChildAt(0).findViewById<Button>(R.id.tombol_bukahalamanrestorasi).performClick()
        tunggu(ms = 100)
        tabKustom(a, "https://preorder.reska.co.id")
    }
}
