/*
 * Parcelable train entry holding a train name, its list of schedule strings and its list of
 * HargaKAItem prices, filled by Gson from JSON keys or restored from a Parcel.
 */
package ixdalor.jdwl.models.jadwalkeretadetil

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Tampung data detail jadwal dan harga kereta
 */
open class JadwalHargaKAItem(parcelInput: Parcel) : Parcelable {
    @SerializedName(value = "namaka") var mStringNamaKA: String = ""
    @SerializedName(value = "daftarjadwal") var mStringListDaftarJadwal: ArrayList<String> = arrayListOf()
    @SerializedName(value = "daftarharga") var mHargaKAItemList: ArrayList<HargaKAItem> = arrayListOf()

    /**
     * The only constructor takes a Parcel, so this block reads the name, the schedule list, then
     * the price list, matching the order writeToParcel writes them; null lists become empty.
     */
    init {
        mStringNamaKA = parcelInput.readString() ?: ""
        mStringListDaftarJadwal = parcelInput.createStringArrayList() ?: arrayListOf()
        // Each nested price is rebuilt through HargaKAItem.CREATOR, so that class's own field
        // order applies inside this list.
        mHargaKAItemList = parcelInput.createTypedArrayList(HargaKAItem.CREATOR) ?: arrayListOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mStringNamaKA)
        parcel.writeStringList(mStringListDaftarJadwal)
        parcel.writeTypedList(mHargaKAItemList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JadwalHargaKAItem> {
        override fun createFromParcel(parcel: Parcel): JadwalHargaKAItem {
            return JadwalHargaKAItem(parcel)
        }

        override fun newArray(size: Int): Array<JadwalHargaKAItem?> {
            return arrayOfNulls(size)
        }
    }

}
