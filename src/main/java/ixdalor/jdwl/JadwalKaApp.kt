/*
 * Application subclass that, at process start, publishes itself through a static handle, points
 * RxJava's main-thread scheduler at an asynchronous main-looper scheduler, calls
 * AppRoomDatabases.getDatabaseApp and turns on Firebase crash reporting.
 */
package ixdalor.jdwl

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.multidex.MultiDex
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ixdalor.jdwl.busjava.RxBus
import ixdalor.jdwl.databases.AppRoomDatabases
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

class JadwalKaApp : Application() {

    companion object {

        lateinit var appInstances : JadwalKaApp
            private set

        /**
         * Held in the companion, so every getRxBus call returns the same bus for the whole
         * process.
         */
        private val rxBus : RxBus = RxBus()
    }
    override fun onCreate() {
        super.onCreate()
        appInstances = this

        // Passing true makes the scheduler post asynchronous messages, so main-thread work is not
        // held behind synchronous barriers set by the view system.
        val scheduler : Scheduler = AndroidSchedulers
            .from(
                Looper.getMainLooper(), true
            )

        // Both hooks return this scheduler, so AndroidSchedulers.mainThread() used elsewhere, as
        // in BukuKeretaActivity, resolves to it.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { scheduler }

        RxAndroidPlugins.setMainThreadSchedulerHandler { scheduler }

        AppRoomDatabases.getDatabaseApp(applicationContext)

        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    override fun attachBaseContext(base : Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate, so secondary dex files are loaded before their classes are used.
        MultiDex.install(this)
    }

    fun getRxBus() : RxBus = rxBus


}
