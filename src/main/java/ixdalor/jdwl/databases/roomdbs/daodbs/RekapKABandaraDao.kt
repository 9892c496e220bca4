/*
 * Keeps station towns in one table and their hour, train and destination recap rows in three more,
 * linked through the nama_kota column. The bulk write wipes all four tables and refills them in
 * one transaction. A single town is read back by putting together separate queries, also in one
 * transaction. Both multi-step methods must stay open so that Room's generated subclass can wrap
 * them in a transaction.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarJamRekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarKARekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarTujuanRekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.NamaKotaStasiunBandaraDb

/**
 * Station towns with their recap lists (hours, trains, destinations), kept in four tables joined
 * by nama_kota.
 */
@Dao
abstract class RekapKABandaraDao {

    /**
     * REPLACE overwrites a row whose primary key already exists instead of failing, and the
     * returned ids match the input list one to one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNamaKotaStasiun(namakota_stasiun: List<NamaKotaStasiunBandaraDb>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRekapDaftarJam(daftarjam: List<DaftarJamRekapKABandara>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRekapDaftarKA(daftarka: List<DaftarKARekapKABandara>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRekapDaftarTujuan(daftartujuan: List<DaftarTujuanRekapKABandara>): List<Long>

    /**
     * Room finds the row by the entity's primary key, and this town's recap rows stay behind.
     */
    @Delete
    abstract suspend fun deleteNamaKotaById(namakota: NamaKotaStasiunBandaraDb)

    /**
     * The town row with its three recap lists; a town not in the table gives a row with only that
     * name and whatever recap rows carry it.
     */
    @Transaction
    open suspend fun getAllDataRekapTransitNamaKotaStasiun(namaKota: String): NamaKotaStasiunBandaraDb {
        // The lookup mixes = and LIKE, so a name containing % or _ can match several towns, and
        // only the first is kept. When nothing matches, a fresh object holding just the argument
        // as its name is returned, never null.
        val namaKotaStasiun = getNamaKotaStasiunById(namaKota).firstOrNull() ?: NamaKotaStasiunBandaraDb(mStringNamaKota = namaKota)
        // Hours match with =, which is case-sensitive, while trains and destinations use LIKE,
        // which SQLite compares case-insensitively for ASCII. For "abc", rows stored as "Abc" fill
        // those two lists but not this one.
        namaKotaStasiun.listJamRekapBandara = getAllRekapDaftarJamByNamaKota(namaKota)
        namaKotaStasiun.listKARekapBandara = getAllRekapDaftarKAByNamaKota(namaKota)
        namaKotaStasiun.listTujuanRekapBandara = getAllRekapDaftarTujuanByNamaKota(namaKota)
        return namaKotaStasiun
    }

    /**
     * Empties the four tables and writes the given towns with their recap lists; returns the row
     * ids of the town rows.
     */
    @Transaction
    open suspend fun deleteUpdateAllNamaNamaKotaStasiunRekap(namakota_stasiun: List<NamaKotaStasiunBandaraDb>): ArrayList<Long> {
        // All deletes run before any insert, and the transaction undoes them if an insert throws.
        // An empty input list leaves all four tables empty and returns an empty list.
        deleteAllNamaKotaStasiun()
        deleteAllRekapDaftarJam()
        deleteAllRekapDaftarKA()
        deleteAllRekapDaftarTujuan()
        // One id per town in input order. A town repeated in the input replaces its earlier row
        // but still gets its own id.
        val listIdNamaKota = ArrayList(insertNamaKotaStasiun(namakota_stasiun))
        // Recap rows are written as each town object holds them, and their nama_kota is not set
        // here.
        namakota_stasiun.forEach { namaKota ->
            insertRekapDaftarJam(namaKota.listJamRekapBandara)
            insertRekapDaftarKA(namaKota.listKARekapBandara)
            insertRekapDaftarTujuan(namaKota.listTujuanRekapBandara)
        }
        return listIdNamaKota
    }

    @Query("DELETE FROM tabel_namakota_kabandara")
    abstract suspend fun deleteAllNamaKotaStasiun()

    @Query("DELETE FROM tabel_rekapdaftarjam_kabandara")
    abstract suspend fun deleteAllRekapDaftarJam()

    @Query("DELETE FROM tabel_rekapdaftarka_kabandara")
    abstract suspend fun deleteAllRekapDaftarKA()

    @Query("DELETE FROM tabel_rekapdaftartujuan_kabandara")
    abstract suspend fun deleteAllRekapDaftarTujuan()

    /**
     * With LIKE, case is ignored for ASCII and % or _ can remove several towns, but recap rows
     * stay untouched.
     */
    @Query("DELETE FROM tabel_namakota_kabandara WHERE nama_kota LIKE :stringnamakota")
    abstract suspend fun deleteNamaKotaByName(stringnamakota: String)

    @Query("SELECT * FROM tabel_namakota_kabandara ORDER BY LOWER(nama_kota) ASC")
    abstract suspend fun getAllNamaKotaStasiun(): MutableList<NamaKotaStasiunBandaraDb>

    @Query("SELECT * FROM tabel_namakota_kabandara WHERE nama_kota = :namaKota OR nama_kota LIKE :namaKota")
    abstract suspend fun getNamaKotaStasiunById(namaKota: String): MutableList<NamaKotaStasiunBandaraDb>

    @Query("SELECT * FROM tabel_rekapdaftarjam_kabandara WHERE nama_kota = :namaKota ORDER BY urutan_data")
    abstract suspend fun getAllRekapDaftarJamByNamaKota(namaKota: String): MutableList<DaftarJamRekapKABandara>

    @Query("SELECT * FROM tabel_rekapdaftarka_kabandara WHERE nama_kota LIKE :namaKota ORDER BY urutan_data")
    abstract suspend fun getAllRekapDaftarKAByNamaKota(namaKota: String): MutableList<DaftarKARekapKABandara>

    @Query("SELECT * FROM tabel_rekapdaftartujuan_kabandara WHERE nama_kota LIKE :namaKota ORDER BY urutan_data")
    abstract suspend fun getAllRekapDaftarTujuanByNamaKota(namaKota: String): MutableList<DaftarTujuanRekapKABandara>
}
