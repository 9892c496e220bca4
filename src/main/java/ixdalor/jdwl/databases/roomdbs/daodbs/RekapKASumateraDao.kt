/*
 * Saves a set of station towns and their hour, train and destination recap lists in four tables
 * keyed by nama_kota, and reads them back. A full refresh empties every table and writes the new
 * data within one transaction. Reading a single town runs one query per table inside a
 * transaction. The two multi-step methods are open because Room overrides them to add the
 * transaction.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarJamRekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarKARekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarTujuanRekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.NamaKotaStasiunSumateraDb

/**
 * Station towns with their recap lists (hours, trains, destinations), kept in four tables joined
 * by nama_kota.
 */
@Dao
abstract class RekapKASumateraDao {

    /**
     * With REPLACE, an existing primary key is overwritten rather than rejected. The ids come back
     * in the same order as the towns passed in.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNamaKotaStasiun(namakota_stasiun: List<NamaKotaStasiunSumateraDb>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRekapDaftarJam(daftarjam: List<DaftarJamRekapSumatera>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRekapDaftarKA(daftarka: List<DaftarKARekapSumatera>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRekapDaftarTujuan(daftartujuan: List<DaftarTujuanRekapSumatera>): List<Long>

    /**
     * Matches on the primary key alone and leaves the town's recap rows in place.
     */
    @Delete
    abstract suspend fun deleteNamaKotaById(namakota: NamaKotaStasiunSumateraDb)

    /**
     * The town row with its three recap lists; a town not in the table gives a row with only that
     * name and whatever recap rows carry it.
     */
    @Transaction
    open suspend fun getAllDataRekapTransitNamaKotaStasiun(namaKota: String): NamaKotaStasiunSumateraDb {
        // Because the query uses both = and LIKE, % or _ in the name can match more than one town,
        // and firstOrNull keeps the first. A town that is not found yields a new object carrying
        // only the argument as its name.
        val namaKotaStasiun = getNamaKotaStasiunById(namaKota).firstOrNull() ?: NamaKotaStasiunSumateraDb(mStringNamaKota = namaKota)
        // The hour query compares with =, which is case-sensitive, while the train and destination
        // queries use LIKE, which ignores ASCII case. So "abc" finds train and destination rows
        // saved as "Abc" but no hour rows.
        namaKotaStasiun.listJamRekapSumatera = getAllRekapDaftarJamByNamaKota(namaKota)
        namaKotaStasiun.listKARekapSumatera = getAllRekapDaftarKAByNamaKota(namaKota)
        namaKotaStasiun.listTujuanRekapSumatera = getAllRekapDaftarTujuanByNamaKota(namaKota)
        return namaKotaStasiun
    }

    /**
     * Empties the four tables and writes the given towns with their recap lists; returns the row
     * ids of the town rows.
     */
    @Transaction
    open suspend fun deleteUpdateAllNamaNamaKotaStasiunRekap(namakota_stasiun: List<NamaKotaStasiunSumateraDb>): ArrayList<Long> {
        // The wipe comes first, and the transaction rolls it back if any insert fails, so the old
        // data survives a failed refresh. Given an empty list, the tables end up empty and the
        // result is empty.
        deleteAllNamaKotaStasiun()
        deleteAllRekapDaftarJam()
        deleteAllRekapDaftarKA()
        deleteAllRekapDaftarTujuan()
        // The ids follow input order, one per town, even when a repeated town replaces its own
        // earlier row.
        val listIdNamaKota = ArrayList(insertNamaKotaStasiun(namakota_stasiun))
        // Each town's recap lists are inserted unchanged, with whatever nama_kota their rows
        // already carry.
        namakota_stasiun.forEach { namaKota ->
            insertRekapDaftarJam(namaKota.listJamRekapSumatera)
            insertRekapDaftarKA(namaKota.listKARekapSumatera)
            insertRekapDaftarTujuan(namaKota.listTujuanRekapSumatera)
        }
        return listIdNamaKota
    }

    @Query("DELETE FROM tabel_namakota_sumatera")
    abstract suspend fun deleteAllNamaKotaStasiun()

    @Query("DELETE FROM tabel_rekapdaftarjam_sumatera")
    abstract suspend fun deleteAllRekapDaftarJam()

    @Query("DELETE FROM tabel_rekapdaftarka_sumatera")
    abstract suspend fun deleteAllRekapDaftarKA()

    @Query("DELETE FROM tabel_rekapdaftartujuan_sumatera")
    abstract suspend fun deleteAllRekapDaftarTujuan()

    /**
     * LIKE ignores ASCII case and treats % and _ as wildcards, so several towns may go. Only the
     * town table is affected.
     */
    @Query("DELETE FROM tabel_namakota_sumatera WHERE nama_kota LIKE :stringnamakota")
    abstract suspend fun deleteNamaKotaByName(stringnamakota: String)

    @Query("SELECT * FROM tabel_namakota_sumatera ORDER BY LOWER(nama_kota) ASC")
    abstract suspend fun getAllNamaKotaStasiun(): MutableList<NamaKotaStasiunSumateraDb>

    @Query("SELECT * FROM tabel_namakota_sumatera WHERE nama_kota = :namaKota OR nama_kota LIKE :namaKota")
    abstract suspend fun getNamaKotaStasiunById(namaKota: String): MutableList<NamaKotaStasiunSumateraDb>

    /**
     * Every recap list is sorted by urutan_data, not by insertion order.
     */
    @Query("SELECT * FROM tabel_rekapdaftarjam_sumatera WHERE nama_kota = :namaKota ORDER BY urutan_data")
    abstract suspend fun getAllRekapDaftarJamByNamaKota(namaKota: String): MutableList<DaftarJamRekapSumatera>

    @Query("SELECT * FROM tabel_rekapdaftarka_sumatera WHERE nama_kota LIKE :namaKota ORDER BY urutan_data")
    abstract suspend fun getAllRekapDaftarKAByNamaKota(namaKota: String): MutableList<DaftarKARekapSumatera>

    @Query("SELECT * FROM tabel_rekapdaftartujuan_sumatera WHERE nama_kota LIKE :namaKota ORDER BY urutan_data")
    abstract suspend fun getAllRekapDaftarTujuanByNamaKota(namaKota: String): MutableList<DaftarTujuanRekapSumatera>
}
