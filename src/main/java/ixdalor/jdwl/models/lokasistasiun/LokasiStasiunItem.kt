package ixdalor.jdwl.models.lokasistasiun

import com.google.gson.annotations.SerializedName

/**
 * Satu titik lokasi (stasiun, stasiun mati, jembatan atau terowongan) dari aset json lokasi.
 * Semua nilai berupa teks; urutan alaminya menurut nama, tanpa beda huruf besar/kecil.
 */
data class LokasiStasiunItem(
    @SerializedName("nama") var mStringNama: String = "",
    @SerializedName("latitude") var mStringLatitude: String = "",
    @SerializedName("longitude") var mStringLongitude: String = "",
    @SerializedName("ketinggian") var mStringKetinggian: String = ""
) : Comparable<LokasiStasiunItem> {

    override fun compareTo(other: LokasiStasiunItem): Int {
        return mStringNama.compareTo(other.mStringNama, ignoreCase = true)
    }
}
