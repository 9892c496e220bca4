/*
 * Stores and reads station location rows in the SQLite table tabel_lokasi_stasiun through Room,
 * mapping a DbLokasiStasiunGPS's uid and six string fields to seven columns. Writes use a reusable
 * insert adapter or a reusable delete statement, and each runs in its own transaction on Room's
 * coroutine executor. Reads build a query, walk the cursor and rebuild entities column by column.
 * The combined update method runs the inherited implementation inside one Room transaction, so its
 * steps commit or roll back together. Every public method takes a Continuation and returns Object,
 * following Kotlin's suspend calling convention.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ixdalor.jdwl.databases.roomdbs.lokasistasiun.DbLokasiStasiunGPS;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LokasiStasiunDao_Impl extends LokasiStasiunDao {
  // Database handle used by every statement and transaction below. The adapter and the shared
  // statement are bound to it in the constructor.
  private final RoomDatabase __db;

  // Reusable compiled INSERT for single entities or lists. Room's EntityInsertionAdapter acquires
  // and releases its statement internally.
  private final EntityInsertionAdapter<DbLokasiStasiunGPS> __insertionAdapterOfDbLokasiStasiunGPS;

  // Reused DELETE statement. It must be acquired before use and released afterwards, as
  // deleteAllLokasiStasiun does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLokasiStasiun;

  public LokasiStasiunDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbLokasiStasiunGPS = new EntityInsertionAdapter<DbLokasiStasiunGPS>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with a unique or primary key replace the old row
        // instead of failing the insert. The column order here fixes the bind positions 1 to 7
        // used in bind.
        return "INSERT OR REPLACE INTO `tabel_lokasi_stasiun` (`uid`,`nama_lokasi`,`alamat_lokasi`,`ketinggian`,`latitudes`,`longitudes`,`tipe_lokasi`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbLokasiStasiunGPS value) {
        // uid is bound as a long and is never null. Positions 2 to 7 bind SQL NULL when a getter
        // returns null, so missing fields are stored as NULL and not as text.
        stmt.bindLong(1, value.getUid());
        if (value.getMStringNama() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMStringNama());
        }
        if (value.getMStringAlamat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMStringAlamat());
        }
        if (value.getMStringKetinggian() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMStringKetinggian());
        }
        if (value.getMStringLatitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMStringLatitude());
        }
        if (value.getMStringLongitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMStringLongitude());
        }
        if (value.getMStringTipeLokasi() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMStringTipeLokasi());
        }
      }
    };
    // Has no WHERE clause, so it removes every row in the table.
    this.__preparedStmtOfDeleteAllLokasiStasiun = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_lokasi_stasiun";
        return _query;
      }
    };
  }

  @Override
  public Object insertLokasiStasiun(final List<DbLokasiStasiunGPS> mLokasiStasiunGPS,
      Continuation<? super List<Long>> continuation) {
    // Passing true runs the callable on Room's transaction executor, which keeps it apart from
    // concurrent reads.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one row id per input entity, in list order. For example, three entities give
          // three ids, and an empty list gives an empty result.
          List<Long> _result = __insertionAdapterOfDbLokasiStasiunGPS.insertAndReturnIdsList(mLokasiStasiunGPS);
          // Reached only if every insert succeeded. If one throws, this line is skipped, and
          // endTransaction in the finally block rolls back the whole batch, so no partial list is
          // kept.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertUpdateLokasiStasiun(final List<DbLokasiStasiunGPS> jakartaLokasiGPS,
      final List<DbLokasiStasiunGPS> depokLokasiGPS,
      final List<DbLokasiStasiunGPS> bandungLokasiGPS,
      final List<DbLokasiStasiunGPS> cirebonLokasiGPS,
      final List<DbLokasiStasiunGPS> yogyaLokasiGPS, final List<DbLokasiStasiunGPS> semarangLokasiGPS,
      Continuation<? super ArrayList<Long>> continuation) {
    // withTransaction suspends while a transaction is open around the inherited method, with all
    // six lists passed unchanged. An exception from that body rolls back everything it wrote.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super ArrayList<Long>>, Object>() {
      @Override
      public Object invoke(Continuation<? super ArrayList<Long>> p1) {
        // Calls the superclass implementation, not this override. Calling the override here would
        // re-enter withTransaction endlessly.
        return LokasiStasiunDao_Impl.super.insertUpdateLokasiStasiun(jakartaLokasiGPS, depokLokasiGPS, bandungLokasiGPS, cirebonLokasiGPS, yogyaLokasiGPS, semarangLokasiGPS, p1);
      }
    }, continuation);
  }

  @Override
  public Object deleteAllLokasiStasiun(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins. It is released only after
        // endTransaction, so it goes back to the pool even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLokasiStasiun.acquire();
        __db.beginTransaction();
        try {
          // The count of affected rows is discarded, and the method only yields Unit. An empty
          // table simply deletes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllLokasiStasiun.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllLokasiStasiun(Continuation<? super List<DbLokasiStasiunGPS>> continuation) {
    // The query takes no arguments, so it is acquired with 0 bind slots.
    final String _sql = "SELECT * FROM tabel_lokasi_stasiun";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false marks a plain read, which runs on the query executor and not the transaction
    // executor.
    return CoroutinesRoom.execute(__db, false, new Callable<List<DbLokasiStasiunGPS>>() {
      @Override
      public List<DbLokasiStasiunGPS> call() throws Exception {
        // Passing false asks for no cursor copy, and null gives no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name and throw if a column is absent. The loop
          // then reads by index instead of by name on every row.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfMStringNama = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_lokasi");
          final int _cursorIndexOfMStringAlamat = CursorUtil.getColumnIndexOrThrow(_cursor, "alamat_lokasi");
          final int _cursorIndexOfMStringKetinggian = CursorUtil.getColumnIndexOrThrow(_cursor, "ketinggian");
          final int _cursorIndexOfMStringLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudes");
          final int _cursorIndexOfMStringLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudes");
          final int _cursorIndexOfMStringTipeLokasi = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe_lokasi");
          // Presized to the row count. An empty table yields an empty list, never null.
          final List<DbLokasiStasiunGPS> _result = new ArrayList<DbLokasiStasiunGPS>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbLokasiStasiunGPS _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpMStringNama;
            // Each string column is tested for NULL before reading, so a stored NULL comes back as
            // null in the entity.
            if (_cursor.isNull(_cursorIndexOfMStringNama)) {
              _tmpMStringNama = null;
            } else {
              _tmpMStringNama = _cursor.getString(_cursorIndexOfMStringNama);
            }
            final String _tmpMStringAlamat;
            if (_cursor.isNull(_cursorIndexOfMStringAlamat)) {
              _tmpMStringAlamat = null;
            } else {
              _tmpMStringAlamat = _cursor.getString(_cursorIndexOfMStringAlamat);
            }
            final String _tmpMStringKetinggian;
            if (_cursor.isNull(_cursorIndexOfMStringKetinggian)) {
              _tmpMStringKetinggian = null;
            } else {
              _tmpMStringKetinggian = _cursor.getString(_cursorIndexOfMStringKetinggian);
            }
            final String _tmpMStringLatitude;
            if (_cursor.isNull(_cursorIndexOfMStringLatitude)) {
              _tmpMStringLatitude = null;
            } else {
              _tmpMStringLatitude = _cursor.getString(_cursorIndexOfMStringLatitude);
            }
            final String _tmpMStringLongitude;
            if (_cursor.isNull(_cursorIndexOfMStringLongitude)) {
              _tmpMStringLongitude = null;
            } else {
              _tmpMStringLongitude = _cursor.getString(_cursorIndexOfMStringLongitude);
            }
            final String _tmpMStringTipeLokasi;
            if (_cursor.isNull(_cursorIndexOfMStringTipeLokasi)) {
              _tmpMStringTipeLokasi = null;
            } else {
              _tmpMStringTipeLokasi = _cursor.getString(_cursorIndexOfMStringTipeLokasi);
            }
            // The argument order must match the entity constructor: uid, name, address, height,
            // latitude, longitude, type.
            _item = new DbLokasiStasiunGPS(_tmpUid,_tmpMStringNama,_tmpMStringAlamat,_tmpMStringKetinggian,_tmpMStringLatitude,_tmpMStringLongitude,_tmpMStringTipeLokasi);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query happen whether mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllLokasiStasiunByTipe(final String mStringTipeLokasi,
      Continuation<? super List<DbLokasiStasiunGPS>> continuation) {
    // LOWER makes the sort ignore ASCII letter case. For example, names "Bogor" and "angke" come
    // back as "angke", then "Bogor".
    final String _sql = "SELECT * FROM tabel_lokasi_stasiun WHERE tipe_lokasi = ? ORDER BY LOWER(nama_lokasi) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, and "tipe_lokasi = NULL" is never true in SQL, so a null argument
    // returns an empty list, not the rows whose type is NULL.
    if (mStringTipeLokasi == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mStringTipeLokasi);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<DbLokasiStasiunGPS>>() {
      @Override
      public List<DbLokasiStasiunGPS> call() throws Exception {
        // Row mapping matches getAllLokasiStasiun column for column, so a change to the entity's
        // columns must be made in both loops.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfMStringNama = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_lokasi");
          final int _cursorIndexOfMStringAlamat = CursorUtil.getColumnIndexOrThrow(_cursor, "alamat_lokasi");
          final int _cursorIndexOfMStringKetinggian = CursorUtil.getColumnIndexOrThrow(_cursor, "ketinggian");
          final int _cursorIndexOfMStringLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudes");
          final int _cursorIndexOfMStringLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudes");
          final int _cursorIndexOfMStringTipeLokasi = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe_lokasi");
          final List<DbLokasiStasiunGPS> _result = new ArrayList<DbLokasiStasiunGPS>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbLokasiStasiunGPS _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpMStringNama;
            if (_cursor.isNull(_cursorIndexOfMStringNama)) {
              _tmpMStringNama = null;
            } else {
              _tmpMStringNama = _cursor.getString(_cursorIndexOfMStringNama);
            }
            final String _tmpMStringAlamat;
            if (_cursor.isNull(_cursorIndexOfMStringAlamat)) {
              _tmpMStringAlamat = null;
            } else {
              _tmpMStringAlamat = _cursor.getString(_cursorIndexOfMStringAlamat);
            }
            final String _tmpMStringKetinggian;
            if (_cursor.isNull(_cursorIndexOfMStringKetinggian)) {
              _tmpMStringKetinggian = null;
            } else {
              _tmpMStringKetinggian = _cursor.getString(_cursorIndexOfMStringKetinggian);
            }
            final String _tmpMStringLatitude;
            if (_cursor.isNull(_cursorIndexOfMStringLatitude)) {
              _tmpMStringLatitude = null;
            } else {
              _tmpMStringLatitude = _cursor.getString(_cursorIndexOfMStringLatitude);
            }
            final String _tmpMStringLongitude;
            if (_cursor.isNull(_cursorIndexOfMStringLongitude)) {
              _tmpMStringLongitude = null;
            } else {
              _tmpMStringLongitude = _cursor.getString(_cursorIndexOfMStringLongitude);
            }
            final String _tmpMStringTipeLokasi;
            if (_cursor.isNull(_cursorIndexOfMStringTipeLokasi)) {
              _tmpMStringTipeLokasi = null;
            } else {
              _tmpMStringTipeLokasi = _cursor.getString(_cursorIndexOfMStringTipeLokasi);
            }
            _item = new DbLokasiStasiunGPS(_tmpUid,_tmpMStringNama,_tmpMStringAlamat,_tmpMStringKetinggian,_tmpMStringLatitude,_tmpMStringLongitude,_tmpMStringTipeLokasi);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the query object to Room's shared pool. It must not be touched after this
          // line.
          _statement.release();
        }
      }
    }, continuation);
  }
}
