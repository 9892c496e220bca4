/*
 * Keeps station GPS rows in tabel_lokasi_stasiun. A refresh empties the table and writes six lists
 * in one transaction, and reads return either every row or the rows of one tipe_lokasi sorted by
 * name.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ixdalor.jdwl.databases.roomdbs.lokasistasiun.DbLokasiStasiunGPS

@Dao
abstract class LokasiStasiunDao {

    /**
     * REPLACE makes a row whose primary key already exists overwrite the stored one instead of
     * failing. One row id comes back per element, in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLokasiStasiun(mLokasiStasiunGPS: List<DbLokasiStasiunGPS>): List<Long>

    /**
     * Empties the table and writes the six lists; returns the row ids of all rows written.
     */
    @Transaction
    open suspend fun insertUpdateLokasiStasiun(
        jakartaLokasiGPS: List<DbLokasiStasiunGPS>,
        depokLokasiGPS: List<DbLokasiStasiunGPS>,
        bandungLokasiGPS: List<DbLokasiStasiunGPS>,
        cirebonLokasiGPS: List<DbLokasiStasiunGPS>,
        yogyaLokasiGPS: List<DbLokasiStasiunGPS>,
        semarangLokasiGPS: List<DbLokasiStasiunGPS>
    ): ArrayList<Long> {
        // Rows absent from all six lists are gone afterwards. Since the method is a transaction, a
        // failing insert also undoes this delete.
        deleteAllLokasiStasiun()
        val listIdLokasi = ArrayList<Long>()
        // The ids are appended in this fixed list order. For example, 3 jakarta rows and 2 depok
        // rows give 5 ids, with the jakarta ids first.
        listOf(jakartaLokasiGPS, depokLokasiGPS, bandungLokasiGPS, cirebonLokasiGPS, yogyaLokasiGPS, semarangLokasiGPS)
            .forEach { listIdLokasi.addAll(insertLokasiStasiun(it)) }
        return listIdLokasi
    }

    @Query("DELETE FROM tabel_lokasi_stasiun")
    abstract suspend fun deleteAllLokasiStasiun()

    @Query("SELECT * FROM tabel_lokasi_stasiun")
    abstract suspend fun getAllLokasiStasiun(): List<DbLokasiStasiunGPS>

    /**
     * tipe_lokasi must match exactly, while the sort ignores case.
     */
    @Query("SELECT * FROM tabel_lokasi_stasiun WHERE tipe_lokasi = :mStringTipeLokasi ORDER BY LOWER(nama_lokasi) ASC")
    abstract suspend fun getAllLokasiStasiunByTipe(mStringTipeLokasi: String): List<DbLokasiStasiunGPS>
}
