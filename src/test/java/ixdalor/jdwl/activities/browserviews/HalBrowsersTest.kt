/*
 * Robolectric tests for HalBrowsers, a WebView screen. Each test builds the activity from the same
 * intent, whose extra carries a URL. It then drives the activity through Robolectric's shadows of
 * the WebView, package manager, download manager and permission flow, and checks the intents the
 * activity starts and the state it leaves. The first test runs load, refresh, custom tab, history
 * and download in that order on one activity, so each step starts from the page state the previous
 * one left. The other two tests cover a device with no custom-tabs browser and a refused storage
 * permission.
 */
package ixdalor.jdwl.activities.browserviews

import android.Manifest
import android.app.Application
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.test.core.app.ApplicationProvider
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.tunggu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HalBrowsersTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The same URL goes in every extra and is expected back from lastLoadedUrl and from the
     * intents the activity starts.
     */
    private val alamat = "https://www.kai.id/information/full_schedule"

    // The intent every caller sends (e.g. StasiunCetakTiketActivity, FragMenuPesanTiketCom).
    private fun bukaBrowser() = Robolectric.buildActivity(
        HalBrowsers::class.java,
        Intent(app, HalBrowsers::class.java).putExtra(Konstan.TAG_INTENT_LINKBROWSER, alamat)
    )

    /** A browser app whose custom-tabs service answers the bind. */
    private fun pasangBrowserCustomTabs() {
        // Registers one fake package in Robolectric's package manager. It has an activity that
        // views http and https links and a service that answers the custom-tabs connection action,
        // so the package counts as a custom-tabs browser.
        val pm = shadowOf(app.packageManager)
        val aktivitas = ComponentName("org.contoh.browser", "org.contoh.browser.Utama")
        pm.addActivityIfNotPresent(aktivitas)
        // Both categories and both schemes are added so that an ACTION_VIEW query for the https
        // URL resolves to this activity.
        pm.addIntentFilterForActivity(aktivitas, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http"); addDataScheme("https")
        })
        val servis = ComponentName("org.contoh.browser", "org.contoh.browser.Tabs")
        pm.addServiceIfNotPresent(servis)
        pm.addIntentFilterForService(servis, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        // Makes bindService for the custom-tabs intent aimed at this package connect to the
        // registered service, with a null binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("org.contoh.browser"),
            servis, null
        )
    }

    @Test
    fun j10_muat_segarkan_customtab_riwayat_unduh() {
        // Registered before the activity is built, so the fake browser is present for the
        // activity's whole life.
        pasangBrowserCustomTabs()
        val controller = bukaBrowser().setup()
        val aktivitas = controller.get()
        val web = aktivitas.findViewById<WebView>(R.id.webview_detil_halaman)
        val bayangWeb = shadowOf(web)
        // Runs the client callbacks of a successful page load, since the shadow WebView does not
        // load pages itself.
        bayangWeb.performSuccessfulPageLoadClientCallbacks()

        // Load: 400 ms after the first start, the URL of the extra.
        tunggu(ms = 450)
        // tunggu(ms = 450) advances the looper in 50 ms steps, nine steps in all, which passes the
        // 400 ms delay with a step to spare.
        assertEquals(alamat, bayangWeb.lastLoadedUrl)

        // Refresh: loads the current page again.
        web.loadUrl("about:blank")
        // Blanking the WebView first proves that refresh reloads the extra's address rather than
        // whatever the WebView last held.
        shadowOf(aktivitas).clickMenuItem(R.id.action_segarkan)
        assertEquals(alamat, bayangWeb.lastLoadedUrl)
        tunggu(ms = 100)

        // Custom tab: the current page goes to the browser offering custom tabs.
        shadowOf(aktivitas).clickMenuItem(R.id.action_buka_browser)
        // nextStartedActivity removes the intent from Robolectric's queue, so each started intent
        // can be read only once.
        val tab = shadowOf(aktivitas).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(alamat, tab.dataString)
        assertEquals("org.contoh.browser", tab.`package`)
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))

        // History: a tapped link is followed in the WebView; Back goes back, then closes.
        val tautan = "https://www.kai.id/routes"
        // The shadow's client is called the way the WebView would call it on a tap. lastLoadedUrl
        // then equals the link, which shows the client loaded the link itself.
        bayangWeb.webViewClient.shouldOverrideUrlLoading(web, tautan)
        assertEquals(tautan, bayangWeb.lastLoadedUrl)
        // Two history entries are pushed, so the first Back has a page to go back to.
        bayangWeb.pushEntryToHistory(alamat)
        bayangWeb.pushEntryToHistory(tautan)
        aktivitas.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, bayangWeb.goBackInvocations)
        assertFalse(aktivitas.isFinishing)
        // The second Back comes after one goBack, so only one history step was used.
        aktivitas.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(aktivitas.isFinishing)

        // Download: asks for the storage permission first, starts once it is granted.
        val berkas = "https://www.kai.id/files/jadwal.pdf"
        // Calls the activity's DownloadListener as the WebView would, with a PDF URL and an
        // attachment disposition.
        bayangWeb.downloadListener.onDownloadStart(berkas, "UA", "attachment; filename=jadwal.pdf", "application/pdf", 10L)
        val dm = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        assertEquals(0, shadowOf(dm).requestCount)
        val minta = shadowOf(aktivitas).lastRequestedPermission
        // The request code expected here is replayed in the permission result below.
        assertEquals(10, minta.requestCode)
        assertTrue(minta.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        // Grants the permission in the shadow application before delivering the callback, so any
        // permission check made while the result is handled also passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        aktivitas.onRequestPermissionsResult(10, minta.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(1, shadowOf(dm).requestCount)
        val permintaan = shadowOf(shadowOf(dm).getRequest(0))
        assertEquals(berkas, permintaan.uri.toString())
        // The destination ends with the file name that both the URL and the disposition carry.
        assertTrue(permintaan.destination.toString().endsWith("Download/jadwal.pdf"))
    }

    @Test
    fun tanpa_browser_customtabs_halaman_dibuka_biasa() {
        // No fake browser is registered, so no package offers custom tabs and the view intent has
        // no package set.
        val aktivitas = bukaBrowser().setup().get()
        shadowOf(aktivitas).clickMenuItem(R.id.action_buka_browser)
        val buka = shadowOf(aktivitas).nextStartedActivity
        assertEquals(alamat, buka.dataString)
        assertNull(buka.`package`)
    }

    @Test
    fun izin_penyimpanan_ditolak_tidak_mengunduh() {
        val aktivitas = bukaBrowser().setup().get()
        // Here the download starts with an empty content disposition, and the refusal goes
        // straight to the result callback.
        shadowOf(aktivitas.findViewById<WebView>(R.id.webview_detil_halaman)).downloadListener
            .onDownloadStart("https://www.kai.id/files/jadwal.pdf", "UA", "", "application/pdf", 10L)
        aktivitas.onRequestPermissionsResult(
            10, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        val dm = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        assertEquals(0, shadowOf(dm).requestCount)
        // The storage-rationale toast is the visible result of a refusal that this test checks.
        assertEquals(app.getString(R.string.teks_permission_storage_rasional), ShadowToast.getTextOfLatestToast())
    }
}
