/*
 * The abstract methods become single Room statements, while the two open methods chain them inside
 * one transaction each: the read builds one train with its ordered schedule and price rows, and
 * the write swaps all stored data for a new set.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.HargaTiketJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.JadwalTransitJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb

/**
 * Train names with their transit schedules and ticket prices, kept in three tables joined by
 * nama_ka.
 */
@Dao
abstract class JadwalJawaJarakJauhDao {

    /**
     * REPLACE makes a row with an existing key overwrite the old one; one row id comes back per
     * element, in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNamaKAJawaJauhList(arrListNamaKA: List<NamaKAJawaJauhDb>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertJadwalTransitJawaJauh(arrJadwalTransit: List<JadwalTransitJawaJauhDb>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertHargaTiketJawaJauh(arrHargaTiket: List<HargaTiketJawaJauhDb>): List<Long>

    @Delete
    abstract suspend fun deleteNamaKAJawaJauhById(dataNamaKereta: NamaKAJawaJauhDb)

    @Delete
    abstract suspend fun deleteJadwalTransitJawaJauhById(dataJadwalTransitKA: JadwalTransitJawaJauhDb)

    @Delete
    abstract suspend fun deleteHargaTiketJawaJauhById(dataHargaTiketKA: HargaTiketJawaJauhDb)

    /**
     * The train row with its schedule and prices; a name not in the table gives a row with only
     * that name and whatever child rows carry it.
     */
    @Transaction
    open suspend fun getDataJadwalHargaTiketKA(strNamaKA: String): NamaKAJawaJauhDb {
        // The name query matches exactly or by LIKE, so several rows can come back, and only the
        // first is kept.
        val namaKA = getNamaKAById(strNamaKA).firstOrNull() ?: NamaKAJawaJauhDb(mStringNamaKeretaApi = strNamaKA)
        // Schedules match the name exactly while prices use LIKE, which ignores ASCII case: for
        // "Argo", prices stored under "ARGO" are found but schedules stored under "ARGO" are not.
        namaKA.mListJadwalTransit = getAllJadwalTransitByNamaKA(strNamaKA)
        namaKA.mListHargaTiket = getAllHargaTiketByNamaKA(strNamaKA)
        return namaKA
    }

    /**
     * Empties the three tables and writes the given trains with their schedules and prices;
     * returns the row ids of the train rows.
     */
    @Transaction
    open suspend fun deleteUpdateAllNamaJadwalHargaKAJawaJauh(arrListNamaKA: List<NamaKAJawaJauhDb>): ArrayList<Long> {
        // All three deletes and the inserts share one transaction, so if any insert fails the
        // deletes are rolled back and the old data stays.
        deleteAllNamaKAJawaJauh()
        deleteAllJadwalTransitJawaJauh()
        deleteAllHargaTiketJawaJauh()
        // Only the train rows' ids are returned; the ids of the schedule and price rows are
        // dropped.
        val listIdNamaKA = ArrayList(insertNamaKAJawaJauhList(arrListNamaKA))
        arrListNamaKA.forEach { namaKA ->
            insertJadwalTransitJawaJauh(namaKA.mListJadwalTransit)
            insertHargaTiketJawaJauh(namaKA.mListHargaTiket)
        }
        return listIdNamaKA
    }

    @Query("DELETE FROM tabel_namaka_jawajauh")
    abstract suspend fun deleteAllNamaKAJawaJauh()

    @Query("DELETE FROM tabel_jadwaltransit_jawajauh")
    abstract suspend fun deleteAllJadwalTransitJawaJauh()

    @Query("DELETE FROM tabel_hargatiket_jawajauh")
    abstract suspend fun deleteAllHargaTiketJawaJauh()

    /**
     * The argument is the whole LIKE pattern, so a % or _ in it can match and delete more than one
     * name.
     */
    @Query("DELETE FROM tabel_namaka_jawajauh WHERE nama_ka LIKE :strNamaKA")
    abstract suspend fun deleteNamaKAByName(strNamaKA: String)

    @Query("SELECT * FROM tabel_namaka_jawajauh ORDER BY LOWER(nama_ka) ASC")
    abstract suspend fun getAllNamaKAJawaJauh(): MutableList<NamaKAJawaJauhDb>

    @Query("SELECT * FROM tabel_namaka_jawajauh WHERE nama_ka = :strNamaKeretaApi OR nama_ka LIKE :strNamaKeretaApi")
    abstract suspend fun getNamaKAById(strNamaKeretaApi: String): MutableList<NamaKAJawaJauhDb>

    @Query("SELECT * FROM tabel_jadwaltransit_jawajauh WHERE nama_ka = :strNamaKA ORDER BY urutan_data")
    abstract suspend fun getAllJadwalTransitByNamaKA(strNamaKA: String): MutableList<JadwalTransitJawaJauhDb>

    @Query("SELECT * FROM tabel_hargatiket_jawajauh WHERE nama_ka LIKE :strNamaKA ORDER BY urutan_data")
    abstract suspend fun getAllHargaTiketByNamaKA(strNamaKA: String): MutableList<HargaTiketJawaJauhDb>
}
