package ixdalor.jdwl.models.jadwalkeretadetil

import com.google.gson.annotations.SerializedName

/**
 * Tampung data detail jadwal dan harga kereta
 */
data class JadwalHargaKAModel(
        @SerializedName(value = "jadwalka") var mJadwalHargaKAItemList: ArrayList<JadwalHargaKAItem> = arrayListOf()
)
