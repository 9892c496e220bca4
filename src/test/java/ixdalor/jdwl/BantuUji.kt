package ixdalor.jdwl

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.models.singletons.LokasiStasiunDatas
import ixdalor.jdwl.models.singletons.NamaKADatas
import ixdalor.jdwl.models.singletons.NamaStasiunDatas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Gives a test a fresh default EventBus. The app's subscribers are MAIN_ORDERED: the bus hands
 * them one main-looper message at a time, and a message that Robolectric drops from the looper at
 * the end of an earlier test would leave the shared bus waiting for it forever.
 */
fun busBaru() = EventBus::class.java.getDeclaredField("defaultInstance").run {
    isAccessible = true
    set(null, null)
}

/**
 * Runs the main looper [ms] on along its clock, then until [syarat] holds, while work on other
 * threads (Room, Rx, Glide) goes on; fails after 60 s with [keterangan].
 */
fun tunggu(keterangan: () -> Any? = { null }, ms: Long = 0, syarat: () -> Boolean = { true }) {
    val looper = shadowOf(Looper.getMainLooper())
    var sisa = ms
    do {
        looper.idleFor(Duration.ofMillis(minOf(50, sisa)))
        sisa -= 50
        Thread.sleep(5)
    } while (sisa > 0)
    val batas = System.currentTimeMillis() + 60_000
    while (!syarat()) {
        check(System.currentTimeMillis() < batas) { "condition not reached: ${keterangan()}" }
        looper.idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}

/**
 * Empties the Room tables and the in-memory lists, which outlive a test in this process, and gives
 * WorkManager a synchronous test instance for the seeding chain.
 */
fun kosongkanData(app: Context) = runBlocking {
    withContext(Dispatchers.IO) { AppRoomDatabases.getDatabaseApp(app).clearAllTables() }
    NamaKADatas.apply {
        mStringListNamaKAEkseBisnisJawa = arrayListOf(); mStringListNamaKAEkonomiJawa = arrayListOf()
        mStringListNamaKABandara = arrayListOf(); mStringListNamaKASumatera = arrayListOf(); mStringListNamaKAWisata = arrayListOf()
    }
    NamaStasiunDatas.apply {
        mStringListNamaStJawaEkse = arrayListOf(); mStringListNamaStJawaEko = arrayListOf()
        mStringListNamaStBandara = arrayListOf(); mStringListNamaStSumatera = arrayListOf(); mStringListNamaKAWisata = arrayListOf()
    }
    LokasiStasiunDatas.apply {
        mClustersListJawa = arrayListOf(); mClustersListJawaMati = arrayListOf(); mClustersListSumatera = arrayListOf()
        mClustersListSumateraMati = arrayListOf(); mClustersListJembatan = arrayListOf(); mClustersListTerowongan = arrayListOf()
        mStringListNamaLokasiJawa = arrayListOf(); mStringListNamaLokasiSumatera = arrayListOf()
    }
    WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
}
