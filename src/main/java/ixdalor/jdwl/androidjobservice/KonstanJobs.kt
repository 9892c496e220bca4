/*
 * Gathers the job constants in one companion object as compile-time values: string tags for the
 * jobs, integer job ids from 10 through 20, and two message codes.
 */
package ixdalor.jdwl.androidjobservice

class KonstanJobs {

    companion object {
        const val STRING_ID_JOBPARAM = "param_job_id"
        /**
         * Each integer from 10 through 20 is used by exactly one id in this object, so jobs can be
         * told apart by number alone.
         */
        const val ID_INT_JOB_COMPACT_REALM = 10
        const val ID_JOB_COMPACT_REALM = "job_compact_realm"

        // ID int Job jadwal
        const val ID_INT_JOB_JADWALEKOJAWA = 12
        const val ID_INT_JOB_JADWALBANDARA = 13
        /**
         * The numbering does not follow declaration order: eksekutif is 11, ekonomi 12, bandara
         * 13, kawisata 14 and sumatera 15.
         */
        const val ID_INT_JOB_JADWALEKSEJAWA = 11
        const val ID_INT_JOB_JADWALSUMATERA = 15

        // Job jadwal
        const val ID_JOB_JADWALKAWISATA = "job_nama_kawisata"
        const val ID_INT_JOB_JADWALKAWISATA = 14
        const val ID_JOB_JADWALJAWALOKAL = "job_jadwal__jawa_lokal"
        const val ID_JOB_JADWALJAWAJAUH = "job_jadwal_jawa_jauh"
        const val ID_JOB_JADWALBANDARA = "job_jadwal_bandara"
        const val ID_JOB_JADWALSUMATERA = "job_jadwal_sumatera"

        // Job Rekap jadwal
        const val ID_JOB_REKAPJADWAL_JAWALOKAL = "job_rekap_jadwal_jawa_lokal"
        const val ID_JOB_REKAPJADWAL_JAWAJAUH = "job_rekap_jadwal_jawa_jauh"
        const val ID_JOB_REKAPJADWALBANDARA = "job_rekap_jadwal_bandara"
        const val ID_JOB_REKAPJADWALSUMATERA = "job_rekap_jadwal_sumatera"

        // Job Lokasi Stasiun
        const val ID_INT_JOB_LOKASISTASIUN = 16
        const val ID_JOB_LOKASISTASIUN = "job_lokasi_stasiun"

        // ID int Job Rekap jadwal
        const val ID_INT_JOB_REKAPJADWALEKSEJAWA = 17
        /**
         * The rekap ids carry on from lokasi stasiun at 16, taking 17 to 20.
         */
        const val ID_INT_JOB_REKAPJADWALEKOJAWA = 18
        const val ID_INT_JOB_REKAPJADWALSUMATERA = 19
        const val ID_INT_JOB_REKAPJADWALBANDARA = 20

        // Pesan Job
        const val KODEPESAN_JOB_SUKSES = 30
        /**
         * Codes 30 and 31 sit above every job id here, so neither result code equals any job
         * number.
         */
        const val KODEPESAN_JOB_GAGAL = 31
    }

}
