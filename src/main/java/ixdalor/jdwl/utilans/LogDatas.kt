package ixdalor.jdwl.utilans

import android.util.Log

/**
 * Debug log of the workers and services.
 */
object LogDatas {
    fun logServiceData(tag: String, pesan: String) {
        Log.d(tag, pesan)
    }
}
