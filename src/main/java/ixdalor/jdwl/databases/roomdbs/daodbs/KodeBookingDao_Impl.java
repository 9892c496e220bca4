/*
 * Implements the abstract KodeBookingDao over Room for the table tabel_catatan_kodebooking, whose
 * rows map to DbKodeBookingTiket through five columns. The constructor builds one reusable
 * statement holder per write operation, each tied to the same RoomDatabase kept in __db. Every DAO
 * method wraps its work in CoroutinesRoom.execute, so the caller suspends while the SQL runs.
 * Writes run inside an explicit begin, mark-successful, end transaction, so a thrown exception
 * leaves the table unchanged. Reads pass false for the transaction flag and turn a Cursor into a
 * fresh list of entities, column by column.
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

import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KodeBookingDao_Impl extends KodeBookingDao {
  // Database that every adapter and shared statement below is bound to; each method uses it both
  // to open transactions and to run queries.
  private final RoomDatabase __db;

  // Builds and binds the five-column insert; one instance serves every insertKodeBooking call.
  private final EntityInsertionAdapter<DbKodeBookingTiket> __insertionAdapterOfDbKodeBookingTiket;

  // The delete and update adapters both locate the target row by kode_booking, taken from the
  // entity passed in.
  private final EntityDeletionOrUpdateAdapter<DbKodeBookingTiket> __deletionAdapterOfDbKodeBookingTiket;

  private final EntityDeletionOrUpdateAdapter<DbKodeBookingTiket> __updateAdapterOfDbKodeBookingTiket;

  // Each shared statement holds one SQL string and lends its compiled form through acquire and
  // release, so repeated calls do not recompile the SQL.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDataKodeBookingByKodeCatatan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteKodeBookingPilihan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllKodeBookingTiket;

  public KodeBookingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes on a unique or primary key constraint is removed
    // and the new row takes its place, instead of the insert failing.
    this.__insertionAdapterOfDbKodeBookingTiket = new EntityInsertionAdapter<DbKodeBookingTiket>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tabel_catatan_kodebooking` (`kode_booking`,`waktu_berangkat_ms`,`long_waktuberangkat`,`waktu_berangkat`,`catatan_tambahan`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbKodeBookingTiket value) {
        // Placeholders are 1-based and follow the column order in the INSERT; each nullable string
        // goes in as SQL NULL when absent.
        if (value.getStringKodeBooking() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getStringKodeBooking());
        }
        if (value.getStringWaktuBerangkatMS() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getStringWaktuBerangkatMS());
        }
        // long_waktuberangkat comes from a primitive long, so it has no null branch and always
        // binds a number; this is the column getAllKodeBooking sorts on.
        statement.bindLong(3, value.getLongWaktuBerangkatMs());
        if (value.getStringWaktuBerangkat() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getStringWaktuBerangkat());
        }
        if (value.getStringCatatanTambahan() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getStringCatatanTambahan());
        }
      }
    };
    // Matches the row only on the entity's kode_booking; the other fields of the passed object
    // play no part in the delete.
    this.__deletionAdapterOfDbKodeBookingTiket = new EntityDeletionOrUpdateAdapter<DbKodeBookingTiket>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tabel_catatan_kodebooking` WHERE `kode_booking` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbKodeBookingTiket value) {
        // A null key binds NULL, and kode_booking = NULL is never true in SQL, so nothing is
        // deleted in that case.
        if (value.getStringKodeBooking() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getStringKodeBooking());
        }
      }
    };
    // Overwrites all five columns of the row matched by the entity's kode_booking; OR REPLACE lets
    // the update remove another row it would clash with on a unique constraint instead of
    // aborting.
    this.__updateAdapterOfDbKodeBookingTiket = new EntityDeletionOrUpdateAdapter<DbKodeBookingTiket>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `tabel_catatan_kodebooking` SET `kode_booking` = ?,`waktu_berangkat_ms` = ?,`long_waktuberangkat` = ?,`waktu_berangkat` = ?,`catatan_tambahan` = ? WHERE `kode_booking` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbKodeBookingTiket value) {
        if (value.getStringKodeBooking() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getStringKodeBooking());
        }
        if (value.getStringWaktuBerangkatMS() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getStringWaktuBerangkatMS());
        }
        statement.bindLong(3, value.getLongWaktuBerangkatMs());
        if (value.getStringWaktuBerangkat() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getStringWaktuBerangkat());
        }
        if (value.getStringCatatanTambahan() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getStringCatatanTambahan());
        }
        // Placeholder 6 is the WHERE key and gets the same value as placeholder 1, so the key
        // column is written back unchanged; an entity whose key matches no row updates nothing.
        if (value.getStringKodeBooking() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getStringKodeBooking());
        }
      }
    };
    this.__preparedStmtOfUpdateDataKodeBookingByKodeCatatan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tabel_catatan_kodebooking SET kode_booking = ?, catatan_tambahan = ? WHERE kode_booking = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteKodeBookingPilihan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_catatan_kodebooking WHERE kode_booking = ?";
        return _query;
      }
    };
    // No placeholders and no WHERE clause, so running it removes every row in the table.
    this.__preparedStmtOfDeleteAllKodeBookingTiket = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_catatan_kodebooking";
        return _query;
      }
    };
  }

  // Runs the insert with the transaction flag set and resumes the continuation with the row id
  // SQLite reports for the written row, boxed as a Long.
  @Override
  public Object insertKodeBooking(final DbKodeBookingTiket dbKodeBookingTiket,
      Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful is reached only when the insert returns normally; if it throws,
        // endTransaction in the finally block rolls the work back.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfDbKodeBookingTiket.insertAndReturnId(dbKodeBookingTiket);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // handle returns the number of rows removed, so the caller gets 0 when no row carries the
  // entity's key.
  @Override
  public Object deleteKodeBookingByData(final DbKodeBookingTiket dbKodeBookingTiket,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The total starts at 0 and adds the count from the single handle call.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__deletionAdapterOfDbKodeBookingTiket.handle(dbKodeBookingTiket);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same single-entity update as the update adapter, but the affected-row count from handle is
  // dropped and the caller only learns of completion through Unit.
  @Override
  public Object updateDataKodeBooking(final DbKodeBookingTiket dbKodeBookingTiket,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfDbKodeBookingTiket.handle(dbKodeBookingTiket);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Example: ("AB12", "seat 5") runs SET kode_booking='AB12', catatan_tambahan='seat 5' WHERE
  // kode_booking='AB12', so the key is rewritten to itself and only the note changes; the result
  // is the number of rows updated, 0 when the key is unknown or null.
  @Override
  public Object updateDataKodeBookingByKodeCatatan(final String stringkodebooking,
      final String stringcatatan, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // acquire lends the shared compiled statement, which must go back through release in the
        // finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDataKodeBookingByKodeCatatan.acquire();
        int _argIndex = 1;
        if (stringkodebooking == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stringkodebooking);
        }
        _argIndex = 2;
        if (stringcatatan == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stringcatatan);
        }
        // Placeholder 3 is the WHERE key and repeats the first argument.
        _argIndex = 3;
        if (stringkodebooking == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stringkodebooking);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction and inside finally, so the shared statement is
          // returned for reuse even when executeUpdateDelete throws.
          __preparedStmtOfUpdateDataKodeBookingByKodeCatatan.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes by key string rather than by entity and returns the number of rows removed; a null key
  // binds NULL, which matches no row, giving 0.
  @Override
  public Object deleteKodeBookingPilihan(final String stringkodebooking,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKodeBookingPilihan.acquire();
        int _argIndex = 1;
        if (stringkodebooking == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stringkodebooking);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteKodeBookingPilihan.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns how many rows were deleted, 0 for a table that was already empty.
  @Override
  public Object deleteAllKodeBookingTiket(Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Nothing to bind, so the statement runs exactly as acquired.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllKodeBookingTiket.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllKodeBookingTiket.release(_stmt);
        }
      }
    }, continuation);
  }

  // Reads every row with the largest long_waktuberangkat first; rows holding 300, 100 and 200 come
  // back as 300, 200, 100. An empty table yields an empty list, not null.
  @Override
  public Object getAllKodeBooking(Continuation<? super List<DbKodeBookingTiket>> continuation) {
    final String _sql = "SELECT * FROM tabel_catatan_kodebooking ORDER BY long_waktuberangkat DESC";
    // The query object is made for this one call with zero arguments and is released in the
    // finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false for the transaction flag: a plain read with no explicit transaction around it.
    return CoroutinesRoom.execute(__db, false, new Callable<List<DbKodeBookingTiket>>() {
      @Override
      public List<DbKodeBookingTiket> call() throws Exception {
        // The two trailing arguments turn off cursor copying and pass no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
          // throws if any of these five names is absent from the result, so a mismatched schema
          // fails here rather than mid-row.
          final int _cursorIndexOfStringKodeBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "kode_booking");
          final int _cursorIndexOfStringWaktuBerangkatMS = CursorUtil.getColumnIndexOrThrow(_cursor, "waktu_berangkat_ms");
          final int _cursorIndexOfLongWaktuBerangkatMs = CursorUtil.getColumnIndexOrThrow(_cursor, "long_waktuberangkat");
          final int _cursorIndexOfStringWaktuBerangkat = CursorUtil.getColumnIndexOrThrow(_cursor, "waktu_berangkat");
          final int _cursorIndexOfStringCatatanTambahan = CursorUtil.getColumnIndexOrThrow(_cursor, "catatan_tambahan");
          // Pre-sized to the row count so the list does not grow while it fills.
          final List<DbKodeBookingTiket> _result = new ArrayList<DbKodeBookingTiket>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbKodeBookingTiket _item;
            final String _tmpStringKodeBooking;
            // Each string column is checked with isNull first so a SQL NULL maps to a null field
            // on the entity.
            if (_cursor.isNull(_cursorIndexOfStringKodeBooking)) {
              _tmpStringKodeBooking = null;
            } else {
              _tmpStringKodeBooking = _cursor.getString(_cursorIndexOfStringKodeBooking);
            }
            final String _tmpStringWaktuBerangkatMS;
            if (_cursor.isNull(_cursorIndexOfStringWaktuBerangkatMS)) {
              _tmpStringWaktuBerangkatMS = null;
            } else {
              _tmpStringWaktuBerangkatMS = _cursor.getString(_cursorIndexOfStringWaktuBerangkatMS);
            }
            final long _tmpLongWaktuBerangkatMs;
            // The long column has no null check and is read straight into the primitive.
            _tmpLongWaktuBerangkatMs = _cursor.getLong(_cursorIndexOfLongWaktuBerangkatMs);
            final String _tmpStringWaktuBerangkat;
            if (_cursor.isNull(_cursorIndexOfStringWaktuBerangkat)) {
              _tmpStringWaktuBerangkat = null;
            } else {
              _tmpStringWaktuBerangkat = _cursor.getString(_cursorIndexOfStringWaktuBerangkat);
            }
            final String _tmpStringCatatanTambahan;
            if (_cursor.isNull(_cursorIndexOfStringCatatanTambahan)) {
              _tmpStringCatatanTambahan = null;
            } else {
              _tmpStringCatatanTambahan = _cursor.getString(_cursorIndexOfStringCatatanTambahan);
            }
            // Argument order must match the entity constructor: kode_booking, waktu_berangkat_ms,
            // long_waktuberangkat, waktu_berangkat, catatan_tambahan.
            _item = new DbKodeBookingTiket(_tmpStringKodeBooking,_tmpStringWaktuBerangkatMS,_tmpLongWaktuBerangkatMs,_tmpStringWaktuBerangkat,_tmpStringCatatanTambahan);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the query frees its resources even if building an
          // entity throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Same row mapping as getAllKodeBooking but filtered on kode_booking and without ORDER BY; the
  // list is empty when nothing matches or when the key is null, since = NULL matches no row.
  @Override
  public Object getAllKodeBookingById(final String stringkodebooking,
      Continuation<? super List<DbKodeBookingTiket>> continuation) {
    final String _sql = "SELECT * FROM tabel_catatan_kodebooking WHERE kode_booking = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is bound on the calling thread before execute, so the callable only runs the
    // prepared query.
    int _argIndex = 1;
    if (stringkodebooking == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stringkodebooking);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<DbKodeBookingTiket>>() {
      @Override
      public List<DbKodeBookingTiket> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStringKodeBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "kode_booking");
          final int _cursorIndexOfStringWaktuBerangkatMS = CursorUtil.getColumnIndexOrThrow(_cursor, "waktu_berangkat_ms");
          final int _cursorIndexOfLongWaktuBerangkatMs = CursorUtil.getColumnIndexOrThrow(_cursor, "long_waktuberangkat");
          final int _cursorIndexOfStringWaktuBerangkat = CursorUtil.getColumnIndexOrThrow(_cursor, "waktu_berangkat");
          final int _cursorIndexOfStringCatatanTambahan = CursorUtil.getColumnIndexOrThrow(_cursor, "catatan_tambahan");
          final List<DbKodeBookingTiket> _result = new ArrayList<DbKodeBookingTiket>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbKodeBookingTiket _item;
            final String _tmpStringKodeBooking;
            if (_cursor.isNull(_cursorIndexOfStringKodeBooking)) {
              _tmpStringKodeBooking = null;
            } else {
              _tmpStringKodeBooking = _cursor.getString(_cursorIndexOfStringKodeBooking);
            }
            final String _tmpStringWaktuBerangkatMS;
            if (_cursor.isNull(_cursorIndexOfStringWaktuBerangkatMS)) {
              _tmpStringWaktuBerangkatMS = null;
            } else {
              _tmpStringWaktuBerangkatMS = _cursor.getString(_cursorIndexOfStringWaktuBerangkatMS);
            }
            final long _tmpLongWaktuBerangkatMs;
            _tmpLongWaktuBerangkatMs = _cursor.getLong(_cursorIndexOfLongWaktuBerangkatMs);
            final String _tmpStringWaktuBerangkat;
            if (_cursor.isNull(_cursorIndexOfStringWaktuBerangkat)) {
              _tmpStringWaktuBerangkat = null;
            } else {
              _tmpStringWaktuBerangkat = _cursor.getString(_cursorIndexOfStringWaktuBerangkat);
            }
            final String _tmpStringCatatanTambahan;
            if (_cursor.isNull(_cursorIndexOfStringCatatanTambahan)) {
              _tmpStringCatatanTambahan = null;
            } else {
              _tmpStringCatatanTambahan = _cursor.getString(_cursorIndexOfStringCatatanTambahan);
            }
            _item = new DbKodeBookingTiket(_tmpStringKodeBooking,_tmpStringWaktuBerangkatMS,_tmpLongWaktuBerangkatMs,_tmpStringWaktuBerangkat,_tmpStringCatatanTambahan);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor first, then the query object, mirroring getAllKodeBooking, so both are freed
          // whether mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
