/*
 * Room DAO for tbl_versidata, offering suspend insert, read, update and delete calls; the read
 * returns rows sorted ascending by stringapps.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ixdalor.jdwl.databases.roomdbs.versidb.VersiDataDb

@Dao
@Suppress("unused")
abstract class VersiDataDatabaseDao {
    /**
     * REPLACE overwrites a row with a clashing primary key and returns its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertVersiDataDb(versiDataDb: VersiDataDb): Long

    @Query("SELECT * from tbl_versidata ORDER BY stringapps ASC")
    abstract suspend fun getVersiDataDb(): MutableList<VersiDataDb>

    @Update
    abstract suspend fun updateVersiDataDb(versiDataDb: VersiDataDb): Int

    @Delete
    abstract suspend fun deleteVersiDataDb(versiDataDb: VersiDataDb): Int

    /**
     * Unlike the other deletes, this returns nothing, so callers cannot tell whether a row with
     * that longuid existed.
     */
    @Query("DELETE from tbl_versidata WHERE longuid = :longuid")
    abstract suspend fun deleteVersiDataById(longuid: Long)
}
