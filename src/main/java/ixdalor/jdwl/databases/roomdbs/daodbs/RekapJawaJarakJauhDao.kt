/*
 * Stores station towns and their recap lists of hours, trains and destinations in four tables
 * linked only by the nama_kota text. deleteUpdateAllNamaNamaKotaStasiunRekap replaces the contents
 * of all four tables with a new list of towns, writing each town's three attached lists after the
 * town rows. getAllDataRekapTransitNamaKotaStasiun goes the other way: it finds one town row and
 * fills its three lists from the recap tables. Both run as one transaction, so a failure leaves
 * the earlier data. The lookups match the name differently: "=" for hours, LIKE for trains and
 * destinations, and either one for the town row.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarJamRekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarKARekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarTujuanRekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.NamaKotaStasiunJawaJauh

/**
 * Station towns with their recap lists (hours, trains, destinations), kept in four tables joined
 * by nama_kota.
 */
@Dao
abstract class RekapJawaJarakJauhDao {

    /**
     * On a duplicate key the new row replaces the stored one. The returned list holds one row id
     * per element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNamaKotaStasiun(namakota_stasiun: List<NamaKotaStasiunJawaJauh>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRekapDaftarJam(daftarjam: List<DaftarJamRekapJawaJauh>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRekapDaftarKA(daftarka: List<DaftarKARekapJawaJauh>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRekapDaftarTujuan(daftartujuan: List<DaftarTujuanRekapJawaJauh>): List<Long>

    /**
     * The match is by primary key only, and recap rows carrying this town's nama_kota are left in
     * place.
     */
    @Delete
    abstract suspend fun deleteNamaKotaById(namakota: NamaKotaStasiunJawaJauh)

    /**
     * The town row with its three recap lists; a town not in the table gives a row with only that
     * name and whatever recap rows carry it.
     */
    @Transaction
    open suspend fun getAllDataRekapTransitNamaKotaStasiun(namaKota: String): NamaKotaStasiunJawaJauh {
        // The lookup also LIKE-matches, so several rows can come back and only the first is kept.
        // The fallback object is not written to the table.
        val namaKotaStasiun = getNamaKotaStasiunById(namaKota).firstOrNull() ?: NamaKotaStasiunJawaJauh(mStringNamaKota = namaKota)
        // Hours match with "=", but trains and destinations match with LIKE. So "bandung" against
        // stored "Bandung" fills the train and destination lists, while the hours list stays
        // empty.
        namaKotaStasiun.listJamRekapJawaJauh = getAllRekapDaftarJamByNamaKota(namaKota)
        namaKotaStasiun.listKARekapJawaJauh = getAllRekapDaftarKAByNamaKota(namaKota)
        namaKotaStasiun.listTujuanRekapJawaJauh = getAllRekapDaftarTujuanByNamaKota(namaKota)
        return namaKotaStasiun
    }

    /**
     * Empties the four tables and writes the given towns with their recap lists; returns the row
     * ids of the town rows.
     */
    @Transaction
    open suspend fun deleteUpdateAllNamaNamaKotaStasiunRekap(namakota_stasiun: List<NamaKotaStasiunJawaJauh>): ArrayList<Long> {
        // All deletes run before any insert, so a town missing from the new list loses its rows.
        // An empty list leaves all four tables empty and returns no ids.
        deleteAllNamaKotaStasiun()
        deleteAllRekapDaftarJam()
        deleteAllRekapDaftarKA()
        deleteAllRekapDaftarTujuan()
        // Only the town row ids are returned, and the ids from the recap inserts below are
        // dropped.
        val listIdNamaKota = ArrayList(insertNamaKotaStasiun(namakota_stasiun))
        namakota_stasiun.forEach { namaKota ->
            insertRekapDaftarJam(namaKota.listJamRekapJawaJauh)
            insertRekapDaftarKA(namaKota.listKARekapJawaJauh)
            insertRekapDaftarTujuan(namaKota.listTujuanRekapJawaJauh)
        }
        return listIdNamaKota
    }

    @Query("DELETE FROM tabel_namakota_jawajauh")
    abstract suspend fun deleteAllNamaKotaStasiun()

    @Query("DELETE FROM tabel_rekapdaftarjam_jawajauh")
    abstract suspend fun deleteAllRekapDaftarJam()

    @Query("DELETE FROM tabel_rekapdaftarka_jawajauh")
    abstract suspend fun deleteAllRekapDaftarKA()

    @Query("DELETE FROM tabel_rekapdaftartujuan_jawajauh")
    abstract suspend fun deleteAllRekapDaftarTujuan()

    /**
     * LIKE treats "%" and "_" as wildcards and ignores ASCII case, so one call can remove several
     * towns. The recap tables are not touched.
     */
    @Query("DELETE FROM tabel_namakota_jawajauh WHERE nama_kota LIKE :stringnamakota")
    abstract suspend fun deleteNamaKotaByName(stringnamakota: String)

    /**
     * LOWER makes the order ignore case.
     */
    @Query("SELECT * FROM tabel_namakota_jawajauh ORDER BY LOWER(nama_kota) ASC")
    abstract suspend fun getAllNamaKotaStasiun(): MutableList<NamaKotaStasiunJawaJauh>

    @Query("SELECT * FROM tabel_namakota_jawajauh WHERE nama_kota = :namaKota OR nama_kota LIKE :namaKota")
    abstract suspend fun getNamaKotaStasiunById(namaKota: String): MutableList<NamaKotaStasiunJawaJauh>

    /**
     * urutan_data sets the list order that callers receive.
     */
    @Query("SELECT * FROM tabel_rekapdaftarjam_jawajauh WHERE nama_kota = :namaKota ORDER BY urutan_data")
    abstract suspend fun getAllRekapDaftarJamByNamaKota(namaKota: String): MutableList<DaftarJamRekapJawaJauh>

    @Query("SELECT * FROM tabel_rekapdaftarka_jawajauh WHERE nama_kota LIKE :namaKota ORDER BY urutan_data")
    abstract suspend fun getAllRekapDaftarKAByNamaKota(namaKota: String): MutableList<DaftarKARekapJawaJauh>

    @Query("SELECT * FROM tabel_rekapdaftartujuan_jawajauh WHERE nama_kota LIKE :namaKota ORDER BY urutan_data")
    abstract suspend fun getAllRekapDaftarTujuanByNamaKota(namaKota: String): MutableList<DaftarTujuanRekapJawaJauh>
}
