/*
 * Holds one transit record that Gson fills from the JSON keys named in the annotations and that
 * Android can pass between components as a Parcelable. The parcel constructor reads the four
 * fields in exactly the order writeToParcel writes them. Reordering either side would scramble or
 * break decoding.
 */
package ixdalor.jdwl.models.rekapstasiuntransit

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class StasiunTransitItem() : Parcelable {

    @SerializedName("namakota")
    var mStringNamaKota: String = ""

    @SerializedName("daftarka")
    var mStringListDaftarKA: ArrayList<String> = arrayListOf()

    @SerializedName("daftarjam")
    var mStringListDaftarJam: ArrayList<String> = arrayListOf()

    @SerializedName("daftartujuan")
    var mStringListDaftarTujuan: ArrayList<String> = arrayListOf()

    /**
     * A null string or list read from the parcel falls back to the same empty defaults, so no
     * field is ever left null.
     */
    constructor(parcel: Parcel) : this() {
        mStringNamaKota = parcel.readString() ?: ""
        mStringListDaftarKA = parcel.createStringArrayList() ?: arrayListOf()
        mStringListDaftarJam = parcel.createStringArrayList() ?: arrayListOf()
        mStringListDaftarTujuan = parcel.createStringArrayList() ?: arrayListOf()
    }

    /**
     * The write order must stay in step with the reads in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mStringNamaKota)
        parcel.writeStringList(mStringListDaftarKA)
        parcel.writeStringList(mStringListDaftarJam)
        parcel.writeStringList(mStringListDaftarTujuan)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable needs this CREATOR to rebuild instances and to allocate typed arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<StasiunTransitItem> {
        override fun createFromParcel(parcel: Parcel): StasiunTransitItem {
            return StasiunTransitItem(parcel)
        }

        override fun newArray(size: Int): Array<StasiunTransitItem?> {
            return arrayOfNulls(size)
        }
    }
}
