/*
 * Keeps the airport-train data in three tables: train names, transit stops and ticket prices,
 * where each child row carries its train's nama_ka. The list inserts use REPLACE, so a row whose
 * key already exists overwrites the stored one instead of failing. The two open @Transaction
 * methods are built from the abstract queries. One fetches a train row and attaches both child
 * lists. The other clears all three tables, then reinserts the given trains, so a failure part-way
 * rolls back to the old data.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ixdalor.jdwl.databases.roomdbs.kabandara.HargaTiketKABandaraDb
import ixdalor.jdwl.databases.roomdbs.kabandara.JadwalTransitKABandaraDb
import ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb

/**
 * Train names with their transit schedules and ticket prices, kept in three tables joined by
 * nama_ka.
 */
@Dao
abstract class JadwalKABandaraDao {

    /**
     * Returns one row id per element, in list order, and an empty list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNamaKABandaralist(arrListNamaKA: List<NamaKABandaraDb>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertJadwalTransitBandara(arrJadwalTransit: List<JadwalTransitKABandaraDb>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertHargaTiketKABandara(arrHargaTiket: List<HargaTiketKABandaraDb>): List<Long>

    @Delete
    abstract suspend fun deleteNamaKABandaraById(dataNamaKereta: NamaKABandaraDb)

    @Delete
    abstract suspend fun deleteJadwalTransitKABandaraById(dataJadwalTransitKA: JadwalTransitKABandaraDb)

    @Delete
    abstract suspend fun deleteHargaTiketKABandaraById(dataHargaTiketKA: HargaTiketKABandaraDb)

    /**
     * The train row with its schedule and prices; a name not in the table gives a row with only
     * that name and whatever child rows carry it.
     */
    @Transaction
    open suspend fun getDataJadwalHargaTiketKA(strNamaKA: String): NamaKABandaraDb {
        // Through its LIKE half, this lookup can match several rows, such as a name differing only
        // in case or a pattern holding %, and only the first row is kept.
        val namaKA = getNamaKAById(strNamaKA).firstOrNull() ?: NamaKABandaraDb(mStringNamaKeretaApi = strNamaKA)
        // Transit rows match nama_ka by exact equality, while price rows match by LIKE. With
        // "ARGO" stored and "argo" passed, the prices are filled but the transit list comes back
        // empty.
        namaKA.mListJadwalTransit = getAllJadwalTransitByNamaKA(strNamaKA)
        namaKA.mListHargaTiket = getAllHargaTiketByNamaKA(strNamaKA)
        return namaKA
    }

    /**
     * Empties the three tables and writes the given trains with their schedules and prices;
     * returns the row ids of the train rows.
     */
    @Transaction
    open suspend fun deleteUpdateAllNamaJadwalHargaKA(arrListNamaKA: List<NamaKABandaraDb>): ArrayList<Long> {
        // The deletes must run before the inserts. Inside the transaction, an exception from any
        // later insert also undoes these deletes.
        deleteAllNamaKABandara()
        deleteAllJadwalTransitKABandara()
        deleteAllHargaTiketKABandara()
        // Only the train rows' ids are returned, and the ids from the child inserts are dropped.
        val listIdNamaKA = ArrayList(insertNamaKABandaralist(arrListNamaKA))
        // Child rows come from each element's own lists as passed, so a train with empty lists
        // gets no schedule or price rows.
        arrListNamaKA.forEach { namaKA ->
            insertJadwalTransitBandara(namaKA.mListJadwalTransit)
            insertHargaTiketKABandara(namaKA.mListHargaTiket)
        }
        return listIdNamaKA
    }

    @Query("DELETE FROM tabel_namaka_bandara")
    abstract suspend fun deleteAllNamaKABandara()

    @Query("DELETE FROM tabel_jadwaltransit_kabandara")
    abstract suspend fun deleteAllJadwalTransitKABandara()

    @Query("DELETE FROM tabel_hargatiket_kabandara")
    abstract suspend fun deleteAllHargaTiketKABandara()

    /**
     * The argument is the whole LIKE pattern with no wildcards added, so any % or _ in it widens
     * what is deleted.
     */
    @Query("DELETE FROM tabel_namaka_bandara WHERE nama_ka LIKE :strNamaKA")
    abstract suspend fun deleteNamaKAByName(strNamaKA: String)

    /**
     * Sorting on LOWER(nama_ka) makes the order ignore ASCII case.
     */
    @Query("SELECT * FROM tabel_namaka_bandara ORDER BY LOWER(nama_ka) ASC")
    abstract suspend fun getAllNamaKABandara(): MutableList<NamaKABandaraDb>

    /**
     * The same value fills both parameters. The = half needs an exact match, and the LIKE half
     * also accepts case-only differences and wildcards.
     */
    @Query("SELECT * FROM tabel_namaka_bandara WHERE nama_ka = :strNamaKeretaApi OR nama_ka LIKE :strNamaKeretaApi")
    abstract suspend fun getNamaKAById(strNamaKeretaApi: String): MutableList<NamaKABandaraDb>

    @Query("SELECT * FROM tabel_jadwaltransit_kabandara WHERE nama_ka = :strNamaKA ORDER BY urutan_data")
    abstract suspend fun getAllJadwalTransitByNamaKA(strNamaKA: String): MutableList<JadwalTransitKABandaraDb>

    @Query("SELECT * FROM tabel_hargatiket_kabandara WHERE nama_ka LIKE :strNamaKA ORDER BY urutan_data")
    abstract suspend fun getAllHargaTiketByNamaKA(strNamaKA: String): MutableList<HargaTiketKABandaraDb>
}
