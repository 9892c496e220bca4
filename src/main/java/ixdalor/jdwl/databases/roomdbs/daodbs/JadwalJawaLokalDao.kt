/*
 * Stores trains, their transit stops and ticket prices in three Room tables that are tied together
 * only by the nama_ka text column. Writes are list inserts that replace conflicting rows.
 * deleteUpdateAllNamaJadwalHargaKAJawaLokal clears all three tables, then writes a train list with
 * its nested child lists, so afterwards the tables hold only the given rows.
 * getDataJadwalHargaTiketKA goes the other way: it loads one train row and attaches its schedule
 * and prices.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ixdalor.jdwl.databases.roomdbs.jawalokal.HargaTiketJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb

/**
 * Train names with their transit schedules and ticket prices, kept in three tables joined by
 * nama_ka.
 */
@Dao
abstract class JadwalJawaLokalDao {

    /**
     * Returns one row id per train, in input order; a train whose key already exists replaces the
     * stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNamaKAJawaLokalList(arrListNamaKA: List<NamaKAJawaLokalDb>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertJadwalTransitJawaLokal(arrJadwalTransit: List<JadwalTransitJawaLokalDb>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertHargaTiketJawaLokal(arrHargaTiket: List<HargaTiketJawaLokalDb>): List<Long>

    @Delete
    abstract suspend fun deleteNamaKAJawaLokalById(dataNamaKereta: NamaKAJawaLokalDb)

    @Delete
    abstract suspend fun deleteJadwalTransitJawaLokalById(dataJadwalTransitKA: JadwalTransitJawaLokalDb)

    @Delete
    abstract suspend fun deleteHargaTiketJawaLokalById(dataHargaTiketKA: HargaTiketJawaLokalDb)

    /**
     * The train row with its schedule and prices; a name not in the table gives a row with only
     * that name and whatever child rows carry it.
     */
    @Transaction
    open suspend fun getDataJadwalHargaTiketKA(strNamaKA: String): NamaKAJawaLokalDb {
        // The lookup matches by = or LIKE, so "abc" can return a stored "ABC"; only the first
        // match is kept, and the fallback object is never written to the table.
        val namaKA = getNamaKAById(strNamaKA).firstOrNull() ?: NamaKAJawaLokalDb(mStringNamaKeretaApi = strNamaKA)
        // The transit query compares with =, so only rows whose nama_ka equals strNamaKA exactly,
        // case included, are attached here, while prices below match through LIKE.
        namaKA.mListJadwalTransitJawa = getAllJadwalTransitByNamaKA(strNamaKA)
        namaKA.mListHargaTiketJawa = getAllHargaTiketByNamaKA(strNamaKA)
        return namaKA
    }

    /**
     * Empties the three tables and writes the given trains with their schedules and prices;
     * returns the row ids of the train rows.
     */
    @Transaction
    open suspend fun deleteUpdateAllNamaJadwalHargaKAJawaLokal(arrListNamaKA: List<NamaKAJawaLokalDb>): ArrayList<Long> {
        // All three tables are emptied before any insert, and the method runs as one transaction,
        // so a failing insert also undoes these deletes.
        deleteAllNamaKAJawaLokal()
        deleteAllJadwalTransitJawaLokal()
        deleteAllHargaTiketJawaLokal()
        val listIdNamaKA = ArrayList(insertNamaKAJawaLokalList(arrListNamaKA))
        // Child lists are written train by train after all train rows; their row ids are not
        // collected.
        arrListNamaKA.forEach { namaKA ->
            insertJadwalTransitJawaLokal(namaKA.mListJadwalTransitJawa)
            insertHargaTiketJawaLokal(namaKA.mListHargaTiketJawa)
        }
        return listIdNamaKA
    }

    @Query("DELETE FROM tabel_namaka_jawalokal")
    abstract suspend fun deleteAllNamaKAJawaLokal()

    @Query("DELETE FROM tabel_jadwaltransit_jawalokal")
    abstract suspend fun deleteAllJadwalTransitJawaLokal()

    @Query("DELETE FROM tabel_hargatiket_jawalokal")
    abstract suspend fun deleteAllHargaTiketJawaLokal()

    /**
     * Removes only train rows; schedule and price rows with the same name stay.
     */
    @Query("DELETE FROM tabel_namaka_jawalokal WHERE nama_ka LIKE :strNamaKA")
    abstract suspend fun deleteNamaKAByName(strNamaKA: String)

    @Query("SELECT * FROM tabel_namaka_jawalokal ORDER BY LOWER(nama_ka) ASC")
    abstract suspend fun getAllNamaKAJawaLokal(): MutableList<NamaKAJawaLokalDb>

    @Query("SELECT * FROM tabel_namaka_jawalokal WHERE nama_ka = :strNamaKeretaApi OR nama_ka LIKE :strNamaKeretaApi")
    abstract suspend fun getNamaKAById(strNamaKeretaApi: String): MutableList<NamaKAJawaLokalDb>

    @Query("SELECT * FROM tabel_jadwaltransit_jawalokal WHERE nama_ka = :strNamaKA ORDER BY urutan_data")
    abstract suspend fun getAllJadwalTransitByNamaKA(strNamaKA: String): MutableList<JadwalTransitJawaLokalDb>

    @Query("SELECT * FROM tabel_hargatiket_jawalokal WHERE nama_ka LIKE :strNamaKA ORDER BY urutan_data")
    abstract suspend fun getAllHargaTiketByNamaKA(strNamaKA: String): MutableList<HargaTiketJawaLokalDb>
}
