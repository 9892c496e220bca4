package ixdalor.jdwl

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import ixdalor.jdwl.activities.loadingsplash.LoadingActivity
import ixdalor.jdwl.activities.mainmenuaplikasi.MainMenuActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android would and prints what its first screens show (the README's start
 * command; left out of the test run). Robolectric creates JadwalKaApp; this does the rest of the
 * host's part: WorkManager (Android starts it through a content provider), the launcher activity,
 * time passing on the main looper, and the activity the launcher asks for.
 */
@RunWith(AndroidJUnit4::class)
class MulaiAplikasi {
    @Test
    fun mulai() {
        val app = ApplicationProvider.getApplicationContext<JadwalKaApp>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        println("${loading.title}: ${loading.findViewById<TextView>(R.id.teks_status_inisialisasi).text}")
        tunggu { shadowOf(loading).peekNextStartedActivity() != null }
        println("${loading.title}: ${loading.findViewById<TextView>(R.id.teks_status_inisialisasi).text}")
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java, shadowOf(loading).nextStartedActivity).setup().get()
        tunggu(ms = 600)
        println("${menu.supportActionBar?.title} - ${menu.supportActionBar?.subtitle}")
        val daftar = menu.findViewById<RecyclerView>(R.id.recycler_list).apply { measure(0, 0); layout(0, 0, 1080, 20000) }
        for (i in 0 until daftar.adapter!!.itemCount) {
            val baris = daftar.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            val judul = baris.findViewById<TextView?>(R.id.teks_judul)?.text ?: continue
            println("  $i. $judul - ${baris.findViewById<TextView>(R.id.teks_keterangan).text}")
        }
    }
}
