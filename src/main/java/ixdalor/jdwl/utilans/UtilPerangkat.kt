package ixdalor.jdwl.utilans

import android.os.Build

/**
 * Keterangan perangkat pengguna untuk analitik.
 */
object UtilPerangkat {

    /** Pabrikan dan model, mis. "Samsung SM-A105F"; model saja bila sudah diawali pabrikan. */
    fun getDeviceName(): String {
        val pabrikan = Build.MANUFACTURER.orEmpty()
        val model = Build.MODEL.orEmpty()
        val nama = if (model.startsWith(pabrikan, ignoreCase = true)) model else "$pabrikan $model"
        return nama.trim().replaceFirstChar { it.uppercase() }
    }

    /** Versi Android dan tingkat API, mis. "14 (API 34)". */
    fun getSDKVersion(): String {
        return "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
    }
}
