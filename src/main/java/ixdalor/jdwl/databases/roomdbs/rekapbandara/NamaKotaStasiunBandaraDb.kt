/*
 * Holds one uid and mStringNamaKota with separate mutable lists of jam, KA and tujuan records.
 */
package ixdalor.jdwl.databases.roomdbs.rekapbandara

/**
 * Each default ArrayList is made per instance, so objects share a list only if one is passed in;
 * equals compares list contents.
 */
data class NamaKotaStasiunBandaraDb(
        // Unique ID
        var uid: Long = 0,

        // Nama Kota
        var mStringNamaKota: String = "",

        // Jam
        var listJamRekapBandara: MutableList<DaftarJamRekapKABandara> = ArrayList(),
        // DAFTAR KA
        var listKARekapBandara: MutableList<DaftarKARekapKABandara> = ArrayList(),
        // DAFTAR Tujuan
        var listTujuanRekapBandara: MutableList<DaftarTujuanRekapKABandara> = ArrayList()
)
