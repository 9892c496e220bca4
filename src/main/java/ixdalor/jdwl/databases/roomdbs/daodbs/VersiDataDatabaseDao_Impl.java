/*
 * Maps VersiDataDb objects to rows of `tabel_versi_data`, which has two columns: `uid` and the
 * nullable text `versi_data_database`. The constructor builds four statement helpers once on the
 * shared database. Each suspending method wraps its work in a Callable that CoroutinesRoom.execute
 * runs: the three writes pass true and the read passes false. Every write opens a transaction and
 * marks it successful only after the statement returns. It ends the transaction in finally, so a
 * thrown exception leaves the change rolled back.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ixdalor.jdwl.databases.roomdbs.versidb.VersiDataDb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for `tabel_versi_data`. Every method suspends through CoroutinesRoom; `uid` is the key
 * used by every delete and update.
 */
public final class VersiDataDatabaseDao_Impl extends VersiDataDatabaseDao {
  /**
   * The database every adapter and Callable below is tied to; all transactions are begun and ended
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Because the query uses INSERT OR REPLACE, inserting an object whose uid already has a row
   * replaces that row instead of failing. For example, inserting (1, "b") over a stored (1, "a")
   * leaves the single row (1, "b").
   */
  private final EntityInsertionAdapter<VersiDataDb> __insertionAdapterOfVersiDataDb;

  private final EntityDeletionOrUpdateAdapter<VersiDataDb> __deletionAdapterOfVersiDataDb;

  private final EntityDeletionOrUpdateAdapter<VersiDataDb> __updateAdapterOfVersiDataDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVersiDataById;

  public VersiDataDatabaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVersiDataDb = new EntityInsertionAdapter<VersiDataDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tabel_versi_data` (`uid`,`versi_data_database`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VersiDataDb value) {
        stmt.bindLong(1, value.getUid());
        // Null version text is written as SQL NULL, which getVersiDataDb turns back into null.
        if (value.getStringVersiDb() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStringVersiDb());
        }
      }
    };
    // Only the uid is bound, so the version text of the passed object plays no part in which row
    // is deleted.
    this.__deletionAdapterOfVersiDataDb = new EntityDeletionOrUpdateAdapter<VersiDataDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tabel_versi_data` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VersiDataDb value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfVersiDataDb = new EntityDeletionOrUpdateAdapter<VersiDataDb>(__db) {
      @Override
      public String createQuery() {
        // Both the SET uid and the WHERE uid come from the same getUid value in bind below, so an
        // update never moves a row to another uid. It only rewrites the version text, and a uid
        // with no row updates nothing.
        return "UPDATE OR REPLACE `tabel_versi_data` SET `uid` = ?,`versi_data_database` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VersiDataDb value) {
        stmt.bindLong(1, value.getUid());
        if (value.getStringVersiDb() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStringVersiDb());
        }
        // The third placeholder is the WHERE uid, bound after the two SET values.
        stmt.bindLong(3, value.getUid());
      }
    };
    // One compiled statement is shared across calls; deleteVersiDataById acquires it and must
    // release it again.
    this.__preparedStmtOfDeleteVersiDataById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_versi_data WHERE uid = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertVersiDataDb(final VersiDataDb versiDataDb,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The row id SQLite reports for the written row becomes the suspending result.
          long _result = __insertionAdapterOfVersiDataDb.insertAndReturnId(versiDataDb);
          // Marked successful only once the insert has returned; if it throws, this is skipped and
          // endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteVersiDataDb(final VersiDataDb versiDataDb,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of rows removed, 0 when no row has that uid.
          int _total = __deletionAdapterOfVersiDataDb.handle(versiDataDb);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateVersiDataDb(final VersiDataDb versiDataDb,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of rows updated, 0 when no row has that uid.
          int _total = __updateAdapterOfVersiDataDb.handle(versiDataDb);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes by a bare uid without needing an entity; the row count is dropped and the call
   * resolves to Unit.
   */
  @Override
  public Object deleteVersiDataById(final long longuid,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVersiDataById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, longuid);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteVersiDataById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Reads every row, lowest uid first. An empty table gives an empty list, never null.
   */
  @Override
  public Object getVersiDataDb(final Continuation<? super List<VersiDataDb>> continuation) {
    // The query has no placeholders, hence the argument count of 0 when acquiring it.
    final String _sql = "SELECT * FROM tabel_versi_data ORDER BY uid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<VersiDataDb>>() {
      @Override
      public List<VersiDataDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // here instead of inside the loop.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfStringVersiDb = CursorUtil.getColumnIndexOrThrow(_cursor, "versi_data_database");
          // Presized to the cursor's row count, so adding each row never grows the list.
          final List<VersiDataDb> _result = new ArrayList<VersiDataDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VersiDataDb _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpStringVersiDb;
            // The isNull check keeps a NULL column as null in the built object.
            if (_cursor.isNull(_cursorIndexOfStringVersiDb)) {
              _tmpStringVersiDb = null;
            } else {
              _tmpStringVersiDb = _cursor.getString(_cursorIndexOfStringVersiDb);
            }
            _item = new VersiDataDb(_tmpUid,_tmpStringVersiDb);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and query are released in finally, even if building an item throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
