/*
 * A WorkManager coroutine worker that loads the names from the string array resource
 * `namaKA_wisata` on the IO dispatcher and assigns the resulting list to fields of two singleton
 * holders. `doWork` runs the parse, which sets a flag once the singletons have been assigned. That
 * flag then decides whether the worker reports success or failure.
 */
package ixdalor.jdwl.androidjobservice.workjobjadwal

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import ixdalor.jdwl.R
import ixdalor.jdwl.models.singletons.NamaKADatas
import ixdalor.jdwl.models.singletons.NamaStasiunDatas
import ixdalor.jdwl.utilans.LogDatas

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkKAWisata(private val appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    /**
     * Used only in the log line that `doWork` writes.
     */
    private var mStringIdJobScheduler = "job_nama_kawisata"
    private var mStringListNamaKA: ArrayList<String> = ArrayList()

    private var isSaveParserDataOk = false

    override suspend fun doWork(): ListenableWorker.Result {

        LogDatas.logServiceData("JOB SERVICE", "Job service ID $mStringIdJobScheduler")
        withContext(Dispatchers.IO) {
            parseNamaKeretaApiStringList()
        }
        // This is read after `withContext` returns, so the parse has already finished.
        return if (isSaveParserDataOk) {
            ListenableWorker.Result.success()
        } else {
            ListenableWorker.Result.failure()
        }

    }

    private fun parseNamaKeretaApiStringList() {

        val arrNamaKARaw = appContext.resources.getStringArray(R.array.namaKA_wisata).toMutableList()
        mStringListNamaKA = ArrayList(arrNamaKARaw)

        setDataSingletons()
        isSaveParserDataOk = true

    }

    private fun setDataSingletons() {

        NamaKADatas.mStringListNamaKAWisata = mStringListNamaKA
        // Both singletons get the same list instance, so a change made through one holder is seen
        // through the other.
        NamaStasiunDatas.mStringListNamaKAWisata = mStringListNamaKA

    }

}
