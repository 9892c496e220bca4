package ixdalor.jdwl.parsersdata

import android.content.Context

/**
 * Membaca aset json jadwal dan lokasi dari folder assets.
 */
class JsonParsersKereta(private val mContext: Context) {

    /**
     * Seluruh teks assets/namaFile; "" bila berkas tidak ada atau gagal dibaca (pemanggil
     * menganggap teks 5 karakter atau kurang sebagai tanpa data).
     */
    fun getJsonAsetJadwal(namaFile: String): String {
        return try {
            mContext.assets.open(namaFile).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
