/*
 * Keeps the Sumatera train data in three tables: train names, transit stops and ticket prices,
 * where child rows point to their train through nama_ka. Every method is a suspend call, and the
 * generated implementation runs each plain query or write in its own transaction. The two open
 * methods run inside one outer transaction that wraps their calls to the abstract methods. Reading
 * a train gathers its row and both child lists. Rewriting wipes all three tables before inserting
 * the new set, so an error restores the previous contents.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ixdalor.jdwl.databases.roomdbs.sumateradb.HargaTiketSumateraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.JadwalTransitSumateraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb

/**
 * Train names with their transit schedules and ticket prices, kept in three tables joined by
 * nama_ka.
 */
@Dao
abstract class JadwalSumateraDao {

    /**
     * With REPLACE, a train whose key already exists is overwritten. The ids come back in input
     * order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNamaKASumateraList(arrListNamaKA: List<NamaKASumateraDb>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertJadwalTransitSumatera(arrJadwalTransit: List<JadwalTransitSumateraDb>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertHargaTiketSumatera(arrHargaTiket: List<HargaTiketSumateraDb>): List<Long>

    /**
     * The row is matched on both uid and nama_ka, so the object must carry the stored name, and a
     * null name deletes nothing.
     */
    @Delete
    abstract suspend fun deleteNamaKASumateraById(dataNamaKereta: NamaKASumateraDb)

    /**
     * The row is matched on uid alone, so the object's other fields do not affect which row goes.
     */
    @Delete
    abstract suspend fun deleteJadwalTransitSumateraById(dataJadwalTransitKA: JadwalTransitSumateraDb)

    @Delete
    abstract suspend fun deleteHargaTiketSumateraById(dataHargaTiketKA: HargaTiketSumateraDb)

    /**
     * The train row with its schedule and prices; a name not in the table gives a row with only
     * that name and whatever child rows carry it.
     */
    @Transaction
    open suspend fun getDataJadwalHargaTiketKA(strNamaKA: String): NamaKASumateraDb {
        // When nothing matches, a fresh object holding only the name is built, so this method
        // never returns null.
        val namaKA = getNamaKAById(strNamaKA).firstOrNull() ?: NamaKASumateraDb(mStringNamaKeretaApi = strNamaKA)
        namaKA.mListJadwalTransit = getAllJadwalTransitByNamaKA(strNamaKA)
        // Prices use LIKE but transit uses =, so a stored "Sriwijaya" found through the argument
        // "SRIWIJAYA" yields prices and no schedule.
        namaKA.mListHargaTiket = getAllHargaTiketByNamaKA(strNamaKA)
        return namaKA
    }

    /**
     * Empties the three tables and writes the given trains with their schedules and prices;
     * returns the row ids of the train rows.
     */
    @Transaction
    open suspend fun deleteUpdateAllNamaJadwalHargaKASumatera(arrListNamaKA: List<NamaKASumateraDb>): ArrayList<Long> {
        // This order matters: clearing must finish before any insert, and the outer transaction
        // makes a failing insert also cancel these deletes.
        deleteAllNamaKASumatera()
        deleteAllJadwalTransitSumatera()
        deleteAllHargaTiketSumatera()
        val listIdNamaKA = ArrayList(insertNamaKASumateraList(arrListNamaKA))
        // Each train's own lists are inserted as given, and these calls' returned ids are not
        // kept.
        arrListNamaKA.forEach { namaKA ->
            insertJadwalTransitSumatera(namaKA.mListJadwalTransit)
            insertHargaTiketSumatera(namaKA.mListHargaTiket)
        }
        return listIdNamaKA
    }

    @Query("DELETE FROM tabel_namaka_sumatera")
    abstract suspend fun deleteAllNamaKASumatera()

    @Query("DELETE FROM tabel_jadwaltransit_sumatera")
    abstract suspend fun deleteAllJadwalTransitSumatera()

    @Query("DELETE FROM tabel_hargatiket_sumatera")
    abstract suspend fun deleteAllHargaTiketSumatera()

    /**
     * The caller's string is the full LIKE pattern, so % or _ act as wildcards, and ASCII case is
     * ignored.
     */
    @Query("DELETE FROM tabel_namaka_sumatera WHERE nama_ka LIKE :strNamaKA")
    abstract suspend fun deleteNamaKAByName(strNamaKA: String)

    @Query("SELECT * FROM tabel_namaka_sumatera ORDER BY LOWER(nama_ka) ASC")
    abstract suspend fun getAllNamaKASumatera(): MutableList<NamaKASumateraDb>

    /**
     * Both placeholders get the same value, so an exact name, a case-only variant or a wildcard
     * pattern can all match.
     */
    @Query("SELECT * FROM tabel_namaka_sumatera WHERE nama_ka = :strNamaKeretaApi OR nama_ka LIKE :strNamaKeretaApi")
    abstract suspend fun getNamaKAById(strNamaKeretaApi: String): MutableList<NamaKASumateraDb>

    @Query("SELECT * FROM tabel_jadwaltransit_sumatera WHERE nama_ka = :strNamaKA ORDER BY urutan_data")
    abstract suspend fun getAllJadwalTransitByNamaKA(strNamaKA: String): MutableList<JadwalTransitSumateraDb>

    @Query("SELECT * FROM tabel_hargatiket_sumatera WHERE nama_ka LIKE :strNamaKA ORDER BY urutan_data")
    abstract suspend fun getAllHargaTiketByNamaKA(strNamaKA: String): MutableList<HargaTiketSumateraDb>
}
