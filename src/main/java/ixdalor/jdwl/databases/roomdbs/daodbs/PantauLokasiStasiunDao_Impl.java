/*
 * Stores and loads DbPantauLokasiStasiun rows in the table tabel_pantau_lokasi_stasiun, as the
 * concrete Room implementation of the abstract PantauLokasiStasiunDao. The constructor builds the
 * insert, update and delete adapters and a reusable delete-by-id statement once, all bound to the
 * same RoomDatabase. Each public method takes a Kotlin Continuation and hands a Callable to
 * CoroutinesRoom.execute, so callers suspend while the work runs. The four write methods open a
 * transaction, mark it successful only after the statement returns, and end it in a finally block.
 * The one read method maps every cursor row back into an entity and collects them into a list.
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

import ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun.DbPantauLokasiStasiun;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Every DAO method is overridden here with an extra Continuation parameter and an Object return,
 * which is how Kotlin suspend functions appear to Java.
 */
public final class PantauLokasiStasiunDao_Impl extends PantauLokasiStasiunDao {
  /**
   * The single database handle that every adapter, statement and transaction in this class works
   * against.
   */
  private final RoomDatabase __db;

  /**
   * Turns an entity into an INSERT OR REPLACE, so a conflicting row is replaced rather than
   * causing a failure.
   */
  private final EntityInsertionAdapter<DbPantauLokasiStasiun> __insertionAdapterOfDbPantauLokasiStasiun;

  /**
   * Deletes by the entity's uidbaris only, which is the column both the delete and update
   * statements match on.
   */
  private final EntityDeletionOrUpdateAdapter<DbPantauLokasiStasiun> __deletionAdapterOfDbPantauLokasiStasiun;

  /**
   * Rewrites all fifteen columns of the row whose uidbaris matches the entity.
   */
  private final EntityDeletionOrUpdateAdapter<DbPantauLokasiStasiun> __updateAdapterOfDbPantauLokasiStasiun;

  /**
   * Compiled once and reused through acquire and release, so repeated deletes by id do not
   * recompile the SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDbLokasiPantauStasiunById;

  public PantauLokasiStasiunDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbPantauLokasiStasiun = new EntityInsertionAdapter<DbPantauLokasiStasiun>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 15 in bind below, and the same order
        // is used when rows are read back; reordering one without the others would put values into
        // the wrong columns.
        return "INSERT OR REPLACE INTO `tabel_pantau_lokasi_stasiun` (`uidbaris`,`is_servis_jalan`,`is_pantau_jalan`,`stringdata_waktumulai_ms`,`nama_stasiun_awal`,`latitude_awal`,`longitude_awal`,`nama_stasiun_akhir`,`latitude_akhir`,`longitude_akhir`,`latitude_sekarang`,`longitude_sekarang`,`string_jarak_awal`,`string_jarak_sekarang`,`string_jarak_selisih`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPantauLokasiStasiun value) {
        stmt.bindLong(1, value.getUidbaris());
        final int _tmp;
        // Booleans are stored as integers 1 or 0; on reading, any nonzero value becomes true.
        _tmp = value.isServisJalan() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPantauJalan() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        // Each nullable string field is bound as SQL NULL when absent instead of passing null to
        // bindString, so the column keeps a real NULL that the read path turns back into a null
        // field.
        if (value.getMStringWaktuMsMulai() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMStringWaktuMsMulai());
        }
        if (value.getMStringNamaStasiunAwal() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMStringNamaStasiunAwal());
        }
        // Coordinates and distances are bound as text, so the table keeps the exact string the
        // entity holds, and any numeric comparison in SQL would be textual.
        if (value.getMStringLokasiLatitudeAwal() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMStringLokasiLatitudeAwal());
        }
        if (value.getMStringLokasiLongitudeAwal() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMStringLokasiLongitudeAwal());
        }
        if (value.getMStringNamaStasiunAkhir() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMStringNamaStasiunAkhir());
        }
        if (value.getMStringLokasiLatitudeAkhir() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMStringLokasiLatitudeAkhir());
        }
        if (value.getMStringLokasiLongitudeAkhir() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMStringLokasiLongitudeAkhir());
        }
        if (value.getMStringLokasiLatitudeSekarang() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMStringLokasiLatitudeSekarang());
        }
        if (value.getMStringLokasiLongitudeSekarang() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMStringLokasiLongitudeSekarang());
        }
        if (value.getMStringJarakAwal() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMStringJarakAwal());
        }
        if (value.getMStringJarakSekarang() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMStringJarakSekarang());
        }
        if (value.getMStringJarakSelisih() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMStringJarakSelisih());
        }
      }
    };
    this.__deletionAdapterOfDbPantauLokasiStasiun = new EntityDeletionOrUpdateAdapter<DbPantauLokasiStasiun>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the other fields of the passed entity have no effect on which
        // row is removed.
        return "DELETE FROM `tabel_pantau_lokasi_stasiun` WHERE `uidbaris` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPantauLokasiStasiun value) {
        stmt.bindLong(1, value.getUidbaris());
      }
    };
    this.__updateAdapterOfDbPantauLokasiStasiun = new EntityDeletionOrUpdateAdapter<DbPantauLokasiStasiun>(__db) {
      @Override
      public String createQuery() {
        // The statement has sixteen placeholders: fifteen in SET, with uidbaris itself among them,
        // plus the one in WHERE. OR REPLACE lets an update that hits a uniqueness conflict replace
        // the other row.
        return "UPDATE OR REPLACE `tabel_pantau_lokasi_stasiun` SET `uidbaris` = ?,`is_servis_jalan` = ?,`is_pantau_jalan` = ?,`stringdata_waktumulai_ms` = ?,`nama_stasiun_awal` = ?,`latitude_awal` = ?,`longitude_awal` = ?,`nama_stasiun_akhir` = ?,`latitude_akhir` = ?,`longitude_akhir` = ?,`latitude_sekarang` = ?,`longitude_sekarang` = ?,`string_jarak_awal` = ?,`string_jarak_sekarang` = ?,`string_jarak_selisih` = ? WHERE `uidbaris` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPantauLokasiStasiun value) {
        // Indexes 1 to 15 are bound exactly as in the insert adapter, so both paths write a given
        // entity the same way.
        stmt.bindLong(1, value.getUidbaris());
        final int _tmp;
        _tmp = value.isServisJalan() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPantauJalan() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.getMStringWaktuMsMulai() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMStringWaktuMsMulai());
        }
        if (value.getMStringNamaStasiunAwal() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMStringNamaStasiunAwal());
        }
        if (value.getMStringLokasiLatitudeAwal() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMStringLokasiLatitudeAwal());
        }
        if (value.getMStringLokasiLongitudeAwal() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMStringLokasiLongitudeAwal());
        }
        if (value.getMStringNamaStasiunAkhir() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMStringNamaStasiunAkhir());
        }
        if (value.getMStringLokasiLatitudeAkhir() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMStringLokasiLatitudeAkhir());
        }
        if (value.getMStringLokasiLongitudeAkhir() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMStringLokasiLongitudeAkhir());
        }
        if (value.getMStringLokasiLatitudeSekarang() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMStringLokasiLatitudeSekarang());
        }
        if (value.getMStringLokasiLongitudeSekarang() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMStringLokasiLongitudeSekarang());
        }
        if (value.getMStringJarakAwal() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMStringJarakAwal());
        }
        if (value.getMStringJarakSekarang() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMStringJarakSekarang());
        }
        if (value.getMStringJarakSelisih() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMStringJarakSelisih());
        }
        // Index 16 feeds the WHERE clause. It is the same value as index 1, so an update never
        // changes a row's key, and an entity whose uidbaris has no row updates nothing.
        stmt.bindLong(16, value.getUidbaris());
      }
    };
    this.__preparedStmtOfDeleteDbLokasiPantauStasiunById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same condition as the delete adapter, but driven by a bare int id, so callers do not
        // need a full entity.
        final String _query = "DELETE FROM tabel_pantau_lokasi_stasiun WHERE uidbaris = ?";
        return _query;
      }
    };
  }

  /**
   * The second argument, true, asks Room to run the Callable within its transaction handling. The
   * result is the rowid reported for the insert, delivered through the continuation.
   */
  @Override
  public Object insertDbLokasiPantauStasiun(final DbPantauLokasiStasiun dbPantauLokasiStasiun,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally rolls the insert back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          // With INSERT OR REPLACE, an existing row with the same key is removed and the new one
          // inserted, so the returned id refers to the fresh row.
          long _result = __insertionAdapterOfDbPantauLokasiStasiun.insertAndReturnId(dbPantauLokasiStasiun);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns how many rows were removed: 1 when a row with the entity's uidbaris exists, 0 when
   * none does.
   */
  @Override
  public Object deleteDbLokasiPantauStasiun(final DbPantauLokasiStasiun dbPantauLokasiStasiun,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity, runs the DELETE, and reports the changed-row count that
          // becomes the method's result.
          int _total = __deletionAdapterOfDbPantauLokasiStasiun.handle(dbPantauLokasiStasiun);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns the number of rows updated, so a caller can tell a missing row (0) from a successful
   * write (1).
   */
  @Override
  public Object updateDbLokasiPantauStasiun(final DbPantauLokasiStasiun dbPantauLokasiStasiun,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The count comes from the UPDATE itself; an entity that no longer exists gives 0 and
          // raises no error.
          int _total = __updateAdapterOfDbPantauLokasiStasiun.handle(dbPantauLokasiStasiun);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes by id without loading the entity first; the result is the number of rows removed, 0 if
   * the id is unknown.
   */
  @Override
  public Object deleteDbLokasiPantauStasiunById(final int intuid,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired and its single argument bound before the transaction
        // starts. Every path must reach the matching release below, or the statement stays checked
        // out.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDbLokasiPantauStasiunById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, intuid);
        __db.beginTransaction();
        try {
          // executeUpdateDelete reports the number of affected rows, which is boxed as the
          // method's Integer result.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // The transaction is ended first and the statement released after, inside the finally.
          // This way both happen on success and on failure, and the statement can be reused by the
          // next call.
          __db.endTransaction();
          __preparedStmtOfDeleteDbLokasiPantauStasiunById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Reads every row with no WHERE or ORDER BY, so the list order is whatever SQLite returns. The
   * false passed to execute means this read is not wrapped in a write transaction.
   */
  @Override
  public Object getDbPantauLokasiStasiun(
      final Continuation<? super List<DbPantauLokasiStasiun>> continuation) {
    final String _sql = "SELECT * FROM tabel_pantau_lokasi_stasiun";
    // A query object with zero bind arguments, taken from Room's pool; it must be released once
    // the cursor is done, which the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<DbPantauLokasiStasiun>>() {
      @Override
      public List<DbPantauLokasiStasiun> call() throws Exception {
        // Runs the query directly, with no copy of the cursor and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // here instead of silently reading the wrong column on every row.
          final int _cursorIndexOfUidbaris = CursorUtil.getColumnIndexOrThrow(_cursor, "uidbaris");
          final int _cursorIndexOfServisJalan = CursorUtil.getColumnIndexOrThrow(_cursor, "is_servis_jalan");
          final int _cursorIndexOfPantauJalan = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pantau_jalan");
          final int _cursorIndexOfMStringWaktuMsMulai = CursorUtil.getColumnIndexOrThrow(_cursor, "stringdata_waktumulai_ms");
          final int _cursorIndexOfMStringNamaStasiunAwal = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_stasiun_awal");
          final int _cursorIndexOfMStringLokasiLatitudeAwal = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude_awal");
          final int _cursorIndexOfMStringLokasiLongitudeAwal = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude_awal");
          final int _cursorIndexOfMStringNamaStasiunAkhir = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_stasiun_akhir");
          final int _cursorIndexOfMStringLokasiLatitudeAkhir = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude_akhir");
          final int _cursorIndexOfMStringLokasiLongitudeAkhir = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude_akhir");
          final int _cursorIndexOfMStringLokasiLatitudeSekarang = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude_sekarang");
          final int _cursorIndexOfMStringLokasiLongitudeSekarang = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude_sekarang");
          final int _cursorIndexOfMStringJarakAwal = CursorUtil.getColumnIndexOrThrow(_cursor, "string_jarak_awal");
          final int _cursorIndexOfMStringJarakSekarang = CursorUtil.getColumnIndexOrThrow(_cursor, "string_jarak_sekarang");
          final int _cursorIndexOfMStringJarakSelisih = CursorUtil.getColumnIndexOrThrow(_cursor, "string_jarak_selisih");
          // The list is sized to the cursor's row count; an empty table yields an empty list,
          // never null.
          final List<DbPantauLokasiStasiun> _result = new ArrayList<DbPantauLokasiStasiun>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbPantauLokasiStasiun _item;
            final int _tmpUidbaris;
            // The key is read back as an int even though it was bound with bindLong, so the
            // entity's id range is that of an int.
            _tmpUidbaris = _cursor.getInt(_cursorIndexOfUidbaris);
            final boolean _tmpServisJalan;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfServisJalan);
            // Nonzero means true, matching the 1 or 0 written by the adapters.
            _tmpServisJalan = _tmp != 0;
            final boolean _tmpPantauJalan;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPantauJalan);
            _tmpPantauJalan = _tmp_1 != 0;
            final String _tmpMStringWaktuMsMulai;
            // The same null check is repeated for each text column, so a NULL in the table becomes
            // a null field on the entity rather than some default string.
            if (_cursor.isNull(_cursorIndexOfMStringWaktuMsMulai)) {
              _tmpMStringWaktuMsMulai = null;
            } else {
              _tmpMStringWaktuMsMulai = _cursor.getString(_cursorIndexOfMStringWaktuMsMulai);
            }
            final String _tmpMStringNamaStasiunAwal;
            if (_cursor.isNull(_cursorIndexOfMStringNamaStasiunAwal)) {
              _tmpMStringNamaStasiunAwal = null;
            } else {
              _tmpMStringNamaStasiunAwal = _cursor.getString(_cursorIndexOfMStringNamaStasiunAwal);
            }
            final String _tmpMStringLokasiLatitudeAwal;
            if (_cursor.isNull(_cursorIndexOfMStringLokasiLatitudeAwal)) {
              _tmpMStringLokasiLatitudeAwal = null;
            } else {
              _tmpMStringLokasiLatitudeAwal = _cursor.getString(_cursorIndexOfMStringLokasiLatitudeAwal);
            }
            final String _tmpMStringLokasiLongitudeAwal;
            if (_cursor.isNull(_cursorIndexOfMStringLokasiLongitudeAwal)) {
              _tmpMStringLokasiLongitudeAwal = null;
            } else {
              _tmpMStringLokasiLongitudeAwal = _cursor.getString(_cursorIndexOfMStringLokasiLongitudeAwal);
            }
            final String _tmpMStringNamaStasiunAkhir;
            if (_cursor.isNull(_cursorIndexOfMStringNamaStasiunAkhir)) {
              _tmpMStringNamaStasiunAkhir = null;
            } else {
              _tmpMStringNamaStasiunAkhir = _cursor.getString(_cursorIndexOfMStringNamaStasiunAkhir);
            }
            final String _tmpMStringLokasiLatitudeAkhir;
            if (_cursor.isNull(_cursorIndexOfMStringLokasiLatitudeAkhir)) {
              _tmpMStringLokasiLatitudeAkhir = null;
            } else {
              _tmpMStringLokasiLatitudeAkhir = _cursor.getString(_cursorIndexOfMStringLokasiLatitudeAkhir);
            }
            final String _tmpMStringLokasiLongitudeAkhir;
            if (_cursor.isNull(_cursorIndexOfMStringLokasiLongitudeAkhir)) {
              _tmpMStringLokasiLongitudeAkhir = null;
            } else {
              _tmpMStringLokasiLongitudeAkhir = _cursor.getString(_cursorIndexOfMStringLokasiLongitudeAkhir);
            }
            final String _tmpMStringLokasiLatitudeSekarang;
            if (_cursor.isNull(_cursorIndexOfMStringLokasiLatitudeSekarang)) {
              _tmpMStringLokasiLatitudeSekarang = null;
            } else {
              _tmpMStringLokasiLatitudeSekarang = _cursor.getString(_cursorIndexOfMStringLokasiLatitudeSekarang);
            }
            final String _tmpMStringLokasiLongitudeSekarang;
            if (_cursor.isNull(_cursorIndexOfMStringLokasiLongitudeSekarang)) {
              _tmpMStringLokasiLongitudeSekarang = null;
            } else {
              _tmpMStringLokasiLongitudeSekarang = _cursor.getString(_cursorIndexOfMStringLokasiLongitudeSekarang);
            }
            final String _tmpMStringJarakAwal;
            if (_cursor.isNull(_cursorIndexOfMStringJarakAwal)) {
              _tmpMStringJarakAwal = null;
            } else {
              _tmpMStringJarakAwal = _cursor.getString(_cursorIndexOfMStringJarakAwal);
            }
            final String _tmpMStringJarakSekarang;
            if (_cursor.isNull(_cursorIndexOfMStringJarakSekarang)) {
              _tmpMStringJarakSekarang = null;
            } else {
              _tmpMStringJarakSekarang = _cursor.getString(_cursorIndexOfMStringJarakSekarang);
            }
            final String _tmpMStringJarakSelisih;
            if (_cursor.isNull(_cursorIndexOfMStringJarakSelisih)) {
              _tmpMStringJarakSelisih = null;
            } else {
              _tmpMStringJarakSelisih = _cursor.getString(_cursorIndexOfMStringJarakSelisih);
            }
            // Constructor arguments follow the same order as the insert columns; a change to the
            // entity's constructor signature must be mirrored here.
            _item = new DbPantauLokasiStasiun(_tmpUidbaris,_tmpServisJalan,_tmpPantauJalan,_tmpMStringWaktuMsMulai,_tmpMStringNamaStasiunAwal,_tmpMStringLokasiLatitudeAwal,_tmpMStringLokasiLongitudeAwal,_tmpMStringNamaStasiunAkhir,_tmpMStringLokasiLatitudeAkhir,_tmpMStringLokasiLongitudeAkhir,_tmpMStringLokasiLatitudeSekarang,_tmpMStringLokasiLongitudeSekarang,_tmpMStringJarakAwal,_tmpMStringJarakSekarang,_tmpMStringJarakSelisih);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when mapping a row throws, so
          // neither is leaked across calls.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
