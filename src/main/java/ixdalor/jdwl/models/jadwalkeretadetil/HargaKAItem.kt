/*
 * Parcelable price entry pairing a class string with a price string, filled by Gson from the kelas
 * and harga keys or rebuilt from a Parcel through CREATOR.
 */
package ixdalor.jdwl.models.jadwalkeretadetil

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Tampung data detail harga ka
 */
open class HargaKAItem() : Parcelable {

    @SerializedName("kelas")
    var mStringKelas: String = ""

    @SerializedName("harga")
    var mStringHarga: String = ""

    /**
     * Reads the two strings in the same order writeToParcel writes them, class then price, so
     * swapping either side would mix the values; a null read becomes an empty string.
     */
    constructor(parcel: Parcel) : this() {
        mStringKelas = parcel.readString() ?: ""
        mStringHarga = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mStringKelas)
        parcel.writeString(mStringHarga)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HargaKAItem> {

        override fun createFromParcel(parcel: Parcel): HargaKAItem {
            return HargaKAItem(parcel)
        }

        override fun newArray(size: Int): Array<HargaKAItem?> {
            return arrayOfNulls(size)
        }
    }
}
