/*
 * Checks the tweets page against a local search server started by StandIn, with the connection
 * reported as having internet. Each test writes the server's base URL into twitter4j's restBaseURL
 * property. cari picks a topic, taps refresh and waits out the loading before reading the rows.
 * The first test then uses a row's context menu; the second checks the warning given when no
 * network is active.
 */
package ixdalor.jdwl.menuka

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.ImageButton
import android.widget.Spinner
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ixdalor.jdwl.R
import ixdalor.jdwl.menuka.MenuKABantu.baris
import ixdalor.jdwl.menuka.MenuKABantu.buka
import ixdalor.jdwl.menuka.MenuKABantu.ketuk
import ixdalor.jdwl.tunggu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J16: the tweets page (main menu code 6) against the search stand-in in stubs/servers. */
@RunWith(RobolectricTestRunner::class)
class MenuKAKicauanTest {

    /** One stand-in per JVM: twitter4j reads its REST base URL once, when it is first used. */
    object StandIn {
        /**
         * Starts only on first read: runs the server's Java source directly with the same JVM
         * installation that runs the tests.
         */
        val alamat: String by lazy {
            val java = File(System.getProperty("java.home"), "bin/java").path
            val proses = ProcessBuilder(java, "stubs/servers/TwitterSearchStandIn.java")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start()
            // The server process is ended when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(Thread { proses.destroy() })
            // The server's first output line carries its port after port=; the port becomes part
            // of the address, together with the 1.1 API path.
            val baris = proses.inputStream.bufferedReader().readLine()
            "http://127.0.0.1:${baris.removePrefix("port=").trim()}/1.1/"
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Before
    fun siapkan() {
        // Set before each test, but because the address is lazy the server starts only once.
        System.setProperty("twitter4j.restBaseURL", StandIn.alamat)
        // The active network is reported as having internet, so the page attempts the search.
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
    }

    /**
     * Selects the topic, taps refresh, and returns the rows once the page has stopped refreshing.
     */
    private fun cari(a: android.app.Activity, rv: RecyclerView, posisiTopik: Int): List<List<String>> {
        a.findViewById<Spinner>(R.id.spin_topikka)!!.setSelection(posisiTopik)
        tunggu(ms = 100)
        a.findViewById<ImageButton>(R.id.butt_segarkantweet)!!.performClick()
        tunggu(ms = 500)   // the refresh button waits 450 ms, then the page shows its progress until the answer
        val swipe = a.findViewById<SwipeRefreshLayout>(R.id.swipelayout)!!
        tunggu { !swipe.isRefreshing }
        return baris(rv)
    }

    @Test
    fun j16TopikDicariDiStandInSalinDanBukaSitus() {
        val a = buka(6).get()
        tunggu { a.findViewById<Spinner>(R.id.spin_topikka)!!.count > 0 }   // topics come 450 ms after the start
        val rv = a.findViewById<RecyclerView>(R.id.recycler_list_kicauan)!!

        // In every row the first text is the @ handle and the second is the tweet; all results for
        // topic 0 mention KAI121.
        val kai = cari(a, rv, 0)
        assertTrue(kai.isNotEmpty() && kai.all { it[1].contains("KAI121", ignoreCase = true) })
        assertTrue(kai.all { it[0].startsWith("@") })
        val krl = cari(a, rv, 1)
        assertTrue(krl.isNotEmpty() && krl.all { it[1].contains("KRL", ignoreCase = true) })
        // The second topic must give results that share no row with the first.
        assertTrue(krl.none { it in kai })

        // a tap opens the context menu: "Salin Kicauan" copies, "Buka Twitter" opens a custom tab
        ketuk(rv, 0)
        // Item 0 copies the tweet of the tapped row, which is now the first KRL result, to the
        // clipboard.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(0)
        tunggu(ms = 100)
        val klip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(krl[0][1], klip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.kicauan_disalin_ok), ShadowToast.getTextOfLatestToast())

        ketuk(rv, 0)
        // Item 1 opens Twitter's mobile site in a custom tab.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1)
        tunggu(ms = 100)
        val tab = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals("https://mobile.twitter.com", tab.dataString)
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @Test
    fun j16TanpaKoneksiMemberiPeringatan() {
        // No default network and no active network info, so a refresh should only warn.
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        val a = buka(6).get()
        tunggu(ms = 500)
        a.findViewById<ImageButton>(R.id.butt_segarkantweet)!!.performClick()
        tunggu(ms = 500)
        assertEquals(app.getString(R.string.toast_gagal_kicauan_internet), ShadowToast.getTextOfLatestToast())
    }
}
