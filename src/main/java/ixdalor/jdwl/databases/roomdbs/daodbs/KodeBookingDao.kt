/*
 * Room DAO for the booking-code table, with suspend calls whose bodies Room generates, so callers
 * must run them in a coroutine. The filtered delete, select and note update all match rows on the
 * stringkodebooking column.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket

@Dao
@Suppress("RedundantSuspendModifier")
abstract class KodeBookingDao {

    /**
     * REPLACE overwrites a row whose primary key clashes instead of failing, and the Long returned
     * is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertKodeBooking(dbKodeBookingTiket: DbKodeBookingTiket): Long

    @Query("SELECT * from tbl_dbkodebookingtiket ORDER BY stringkodebooking ASC")
    abstract suspend fun getAllKodeBooking(): MutableList<DbKodeBookingTiket>

    @Update
    abstract suspend fun updateDataKodeBooking(dbKodeBookingTiket: DbKodeBookingTiket)

    @Delete
    abstract suspend fun deleteKodeBookingByData(dbKodeBookingTiket: DbKodeBookingTiket): Int

    @Query("DELETE FROM tbl_dbkodebookingtiket")
    abstract suspend fun deleteAllKodeBookingTiket(): Int

    /**
     * Returns how many rows were removed, or 0 when no row has that code.
     */
    @Query("DELETE FROM tbl_dbkodebookingtiket WHERE stringkodebooking= :stringkodebooking")
    abstract suspend fun deleteKodeBookingPilihan(stringkodebooking: String): Int

    @Query("SELECT * from tbl_dbkodebookingtiket WHERE stringkodebooking= :stringkodebooking")
    abstract suspend fun getAllKodeBookingById(stringkodebooking: String): MutableList<DbKodeBookingTiket>

    /**
     * Changes only the note column of matching rows and returns how many rows changed; 0 means no
     * row had that code.
     */
    @Query("UPDATE tbl_dbkodebookingtiket SET stringcatatan= :stringcatatan WHERE stringkodebooking= :stringkodebooking")
    abstract suspend fun updateDataKodeBookingByKodeCatatan(
        stringkodebooking: String,
        stringcatatan: String
    ): Int

}
