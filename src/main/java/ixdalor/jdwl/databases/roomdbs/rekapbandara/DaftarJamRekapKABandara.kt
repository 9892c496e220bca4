/*
 * Mutable record holding one stringJamTransit with uid, uid_urutan and stringNamaKotaStasiun;
 * defaults allow a no-argument constructor.
 */
package ixdalor.jdwl.databases.roomdbs.rekapbandara

data class DaftarJamRekapKABandara(
        // unique_id
        var uid: Long = 0,
        var uid_urutan: Int = 0,
        var stringNamaKotaStasiun: String = "",
        // Daftar jam/Time
        var stringJamTransit: String = ""
)
