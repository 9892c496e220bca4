/*
 * Room DAO for the monitored station location table, offering suspend insert, read, update and
 * delete calls whose bodies Room generates.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun.DbPantauLokasiStasiun

@Dao
@Suppress("RedundantSuspendModifier")
abstract class PantauLokasiStasiunDao {

    /**
     * REPLACE overwrites a row with a clashing primary key, and the result is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertDbLokasiPantauStasiun(dbPantauLokasiStasiun: DbPantauLokasiStasiun): Long

    /**
     * Rows come back sorted ascending on datetimelokasistasiundibaca.
     */
    @Query("SELECT * from tbl_dbpantaulokasistasiun ORDER BY datetimelokasistasiundibaca ASC")
    abstract suspend fun getDbPantauLokasiStasiun(): MutableList<DbPantauLokasiStasiun>

    @Update
    abstract suspend fun updateDbLokasiPantauStasiun(dbPantauLokasiStasiun: DbPantauLokasiStasiun): Int

    @Delete
    abstract suspend fun deleteDbLokasiPantauStasiun(dbPantauLokasiStasiun: DbPantauLokasiStasiun): Int

    /**
     * Deletes by the intuid column and returns the count removed, or 0 if none matched.
     */
    @Query("DELETE FROM tbl_dbpantaulokasistasiun WHERE intuid= :intuid")
    abstract suspend fun deleteDbLokasiPantauStasiunById(intuid: Int): Int

}
