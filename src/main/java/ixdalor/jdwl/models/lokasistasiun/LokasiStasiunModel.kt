package ixdalor.jdwl.models.lokasistasiun

import com.google.gson.annotations.SerializedName

/**
 * Akar aset json lokasi: {"lokasi": [ {"nama", "latitude", "longitude", "ketinggian"}, ... ]}.
 * Tanpa kunci "lokasi" daftarnya tetap kosong.
 */
data class LokasiStasiunModel(
    @SerializedName("lokasi") var mLokasiStasiunItemList: ArrayList<LokasiStasiunItem> = arrayListOf()
)
