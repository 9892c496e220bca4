/*
 * Stores station towns and their recap lists of hours, trains and destinations in four tables
 * linked by the nama_kota text alone. A full refresh empties the four tables and writes the towns,
 * then each town's three lists. A single-town read finds the town row and fills its lists from the
 * recap tables. Both composite methods run inside one Room transaction through withTransaction, so
 * every DAO call they make commits or rolls back together. Name matching differs between queries:
 * "=" for hours, LIKE for trains and destinations, and either one for the town row.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarJamRekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarKARekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarTujuanRekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.NamaKotaStasiunJawaLokal

/**
 * Station towns with their recap lists (hours, trains, destinations), kept in four tables joined
 * by nama_kota.
 */
@Dao
abstract class RekapJawaLokalDao {

    /**
     * INSERT OR REPLACE binds uid as given, so an element whose uid is already stored overwrites
     * that row. One id is returned per element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNamaKotaStasiun(namakota_stasiun: List<NamaKotaStasiunJawaLokal>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRekapDaftarJam(daftarjam: List<DaftarJamRekapJawaLokal>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRekapDaftarKA(daftarka: List<DaftarKARekapJawaLokal>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRekapDaftarTujuan(daftartujuan: List<DaftarTujuanRekapJawaLokal>): List<Long>

    /**
     * Only uid is used to find the row. Recap rows with the same nama_kota remain.
     */
    @Delete
    abstract suspend fun deleteNamaKotaById(namakota: NamaKotaStasiunJawaLokal)

    /**
     * The town row with its three recap lists; a town not in the table gives a row with only that
     * name and whatever recap rows carry it.
     */
    @Transaction
    open suspend fun getAllDataRekapTransitNamaKotaStasiun(namaKota: String): NamaKotaStasiunJawaLokal {
        // The lookup matches by "=" or LIKE, so it can return several rows and only the first is
        // used. The fallback object is not stored.
        val namaKotaStasiun = getNamaKotaStasiunById(namaKota).firstOrNull() ?: NamaKotaStasiunJawaLokal(mStringNamaKota = namaKota)
        // Hours use "=", which is case-sensitive. Trains and destinations use LIKE, so "bandung"
        // against stored "Bandung" fills those two lists but leaves this one empty.
        namaKotaStasiun.listJamRekapJawaLokal = getAllRekapDaftarJamByNamaKota(namaKota)
        namaKotaStasiun.listKARekapJawaLokal = getAllRekapDaftarKAByNamaKota(namaKota)
        namaKotaStasiun.listTujuanRekapJawaLokal = getAllRekapDaftarTujuanByNamaKota(namaKota)
        return namaKotaStasiun
    }

    /**
     * Empties the four tables and writes the given towns with their recap lists; returns the row
     * ids of the town rows.
     */
    @Transaction
    open suspend fun deleteUpdateAllNamaNamaKotaStasiunRekap(namakota_stasiun: List<NamaKotaStasiunJawaLokal>): ArrayList<Long> {
        // Every delete finishes before the first insert, so towns left out of the new list
        // disappear. An empty list empties all four tables and returns an empty id list.
        deleteAllNamaKotaStasiun()
        deleteAllRekapDaftarJam()
        deleteAllRekapDaftarKA()
        deleteAllRekapDaftarTujuan()
        // Only town row ids are returned, and the recap insert ids are discarded.
        val listIdNamaKota = ArrayList(insertNamaKotaStasiun(namakota_stasiun))
        namakota_stasiun.forEach { namaKota ->
            insertRekapDaftarJam(namaKota.listJamRekapJawaLokal)
            insertRekapDaftarKA(namaKota.listKARekapJawaLokal)
            insertRekapDaftarTujuan(namaKota.listTujuanRekapJawaLokal)
        }
        return listIdNamaKota
    }

    @Query("DELETE FROM tabel_namakota_jawalokal")
    abstract suspend fun deleteAllNamaKotaStasiun()

    @Query("DELETE FROM tabel_rekapdaftarjam_jawalokal")
    abstract suspend fun deleteAllRekapDaftarJam()

    @Query("DELETE FROM tabel_rekapdaftarka_jawalokal")
    abstract suspend fun deleteAllRekapDaftarKA()

    @Query("DELETE FROM tabel_rekapdaftartujuan_jawalokal")
    abstract suspend fun deleteAllRekapDaftarTujuan()

    /**
     * "%" and "_" act as wildcards and ASCII case is ignored, so one call can delete several
     * towns. The recap tables are left unchanged.
     */
    @Query("DELETE FROM tabel_namakota_jawalokal WHERE nama_kota LIKE :stringnamakota")
    abstract suspend fun deleteNamaKotaByName(stringnamakota: String)

    /**
     * LOWER makes the order ignore case, and null names sort first.
     */
    @Query("SELECT * FROM tabel_namakota_jawalokal ORDER BY LOWER(nama_kota) ASC")
    abstract suspend fun getAllNamaKotaStasiun(): MutableList<NamaKotaStasiunJawaLokal>

    @Query("SELECT * FROM tabel_namakota_jawalokal WHERE nama_kota = :namaKota OR nama_kota LIKE :namaKota")
    abstract suspend fun getNamaKotaStasiunById(namaKota: String): MutableList<NamaKotaStasiunJawaLokal>

    /**
     * Rows come back ordered by urutan_data, and ties have no fixed order.
     */
    @Query("SELECT * FROM tabel_rekapdaftarjam_jawalokal WHERE nama_kota = :namaKota ORDER BY urutan_data")
    abstract suspend fun getAllRekapDaftarJamByNamaKota(namaKota: String): MutableList<DaftarJamRekapJawaLokal>

    @Query("SELECT * FROM tabel_rekapdaftarka_jawalokal WHERE nama_kota LIKE :namaKota ORDER BY urutan_data")
    abstract suspend fun getAllRekapDaftarKAByNamaKota(namaKota: String): MutableList<DaftarKARekapJawaLokal>

    @Query("SELECT * FROM tabel_rekapdaftartujuan_jawalokal WHERE nama_kota LIKE :namaKota ORDER BY urutan_data")
    abstract suspend fun getAllRekapDaftarTujuanByNamaKota(namaKota: String): MutableList<DaftarTujuanRekapJawaLokal>
}
