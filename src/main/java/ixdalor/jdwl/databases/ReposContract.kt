/*
 * Declares the repository contracts for seven features: monitoring setup, splash loading, transit
 * schedules, trains by origin station, the booking code list, adding booking codes, and schedule
 * search. Each one pairs initSubscriber with stopSubscriber, and no method returns a value, so
 * implementations must report results through a channel they set up themselves.
 */
package ixdalor.jdwl.databases

import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket
import ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun.DbPantauLokasiStasiun

interface ReposContract {
    interface RepoPantauAwalSetel {
        fun initSubscriber()
        fun stopSubscriber()
        fun getDataStatusPantau()
        /**
         * Takes a whole DbPantauLokasiStasiun row to store, paired with getDataStatusPantau to
         * read it back.
         */
        fun setDataStatusPantau(dbPantauLokasiStasiun: DbPantauLokasiStasiun)
    }

    interface RepoLoadingSplash {
        fun initSubscriber()
        fun stopSubscriber()
        fun initDbJadwalKereta()
        fun resetSemuaDatabase()
        fun cekVersiDataJadwal()
        fun initDbPantauLokasi()
    }

    interface RepoHalJadwalTransit {
        fun initSubscriber()
        fun stopSubscriber()
        fun getJadwalKeretaStasiun(namaKeretaApi: String, intKodeKelas: Int)
    }

    interface RepoDaftarKAStasiunAsal {
        fun initSubscriber()
        fun stopSubscriber()
        fun getKeretaStasiunAsal(namaStasiun: String)
    }

    interface RepoDaftarKodeBooking {
        fun initSubscriber()
        fun stopSubscriber()
        fun getDaftarKodeBooking()
        fun hapusSatuKodeBooking(stringIdKodeBooking: String)
        fun hapusSemuaKodeBooking()
    }

    interface RepoTambahKodeBooking {
        fun initSubscriber()
        fun stopSubscriber()
        fun saveDataKodeBooking(dbKodeBookingTiket: DbKodeBookingTiket)
    }

    interface RepoCariKAJadwalTransit {
        fun initSubscriber()
        fun stopSubscriber()
        fun getJadwalKeretaStasiunCari(namaKeretaApi: String, intKodeKelas: Int)
    }
}
