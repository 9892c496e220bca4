/*
 * Gives suspending Room access to three tables: train names, transit schedules and ticket prices.
 * Every call runs through CoroutinesRoom or withTransaction against the shared __db, so callers
 * must invoke it from a coroutine. Writes go through insertion adapters, deletion adapters or
 * shared whole-table statements, each wrapped in begin, mark-successful and end-transaction steps,
 * so a failure rolls the change back. Reads bind their arguments into a pooled RoomSQLiteQuery,
 * walk the cursor and build one entity per row. The two combined operations delegate to the
 * superclass bodies inside one transaction.
 */
package ixdalor.jdwl.databases.roomdbs.daodbs;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ixdalor.jdwl.databases.roomdbs.jawalokal.HargaTiketJawaLokalDb;
import ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb;
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
public final class JadwalJawaLokalDao_Impl extends JadwalJawaLokalDao {
  /**
   * Single database handle shared by every adapter and statement below; all transactions begin and
   * end on it, so nested calls on the same thread join one transaction.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for a whole list of name rows; each entity is bound in turn to one
   * reused statement.
   */
  private final EntityInsertionAdapter<NamaKAJawaLokalDb> __insertionAdapterOfNamaKAJawaLokalDb;

  private final EntityInsertionAdapter<JadwalTransitJawaLokalDb> __insertionAdapterOfJadwalTransitJawaLokalDb;

  private final EntityInsertionAdapter<HargaTiketJawaLokalDb> __insertionAdapterOfHargaTiketJawaLokalDb;

  /**
   * Deletion adapters bind only the key columns named in their WHERE clause; fields outside that
   * clause are ignored when matching.
   */
  private final EntityDeletionOrUpdateAdapter<NamaKAJawaLokalDb> __deletionAdapterOfNamaKAJawaLokalDb;

  private final EntityDeletionOrUpdateAdapter<JadwalTransitJawaLokalDb> __deletionAdapterOfJadwalTransitJawaLokalDb;

  private final EntityDeletionOrUpdateAdapter<HargaTiketJawaLokalDb> __deletionAdapterOfHargaTiketJawaLokalDb;

  /**
   * Shared statements hold one compiled DELETE each; acquire and release must pair so a later
   * caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNamaKAJawaLokal;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllJadwalTransitJawaLokal;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHargaTiketJawaLokal;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNamaKAByName;

  /**
   * Wires every adapter and statement to the same __db, so they all take part in that handle's
   * transactions.
   */
  public JadwalJawaLokalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNamaKAJawaLokalDb = new EntityInsertionAdapter<NamaKAJawaLokalDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing unique or primary key delete
        // the old row first and keep the new one instead of failing.
        return "INSERT OR REPLACE INTO `tabel_namaka_jawalokal` (`uid`,`nama_ka`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NamaKAJawaLokalDb value) {
        // Bind indexes follow the placeholder order in the query: 1 is uid and 2 is nama_ka. A
        // null name is stored as SQL NULL, because bindString cannot take null.
        stmt.bindLong(1, value.getUid());
        if (value.getMStringNamaKeretaApi() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMStringNamaKeretaApi());
        }
      }
    };
    this.__insertionAdapterOfJadwalTransitJawaLokalDb = new EntityInsertionAdapter<JadwalTransitJawaLokalDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tabel_jadwaltransit_jawalokal` (`uid_jadwal`,`urutan_data`,`nama_ka`,`jadwal_transit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JadwalTransitJawaLokalDb value) {
        stmt.bindLong(1, value.getUid());
        // The int order value widens to long for bindLong and is read back with getInt in the
        // schedule query.
        stmt.bindLong(2, value.getUid_urutan());
        if (value.getMStringNamaKA() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMStringNamaKA());
        }
        if (value.getMStringJadwalTransit() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMStringJadwalTransit());
        }
      }
    };
    this.__insertionAdapterOfHargaTiketJawaLokalDb = new EntityInsertionAdapter<HargaTiketJawaLokalDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tabel_hargatiket_jawalokal` (`uid_hargatiket`,`urutan_data`,`nama_ka`,`kelas_ka`,`harga_tiket`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HargaTiketJawaLokalDb value) {
        // Five placeholders map in order to key, order, train name, class and price. Each of the
        // three strings gets its own null check so a missing value becomes NULL.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getUid_urutan());
        if (value.getNamaKeretaApi() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNamaKeretaApi());
        }
        if (value.getMStringKelas() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMStringKelas());
        }
        if (value.getMStringHarga() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMStringHarga());
        }
      }
    };
    this.__deletionAdapterOfNamaKAJawaLokalDb = new EntityDeletionOrUpdateAdapter<NamaKAJawaLokalDb>(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when both uid and nama_ka match. If the entity's name is null, the
        // WHERE clause compares against NULL, which is never true in SQL, so nothing is deleted.
        return "DELETE FROM `tabel_namaka_jawalokal` WHERE `uid` = ? AND `nama_ka` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NamaKAJawaLokalDb value) {
        stmt.bindLong(1, value.getUid());
        if (value.getMStringNamaKeretaApi() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMStringNamaKeretaApi());
        }
      }
    };
    this.__deletionAdapterOfJadwalTransitJawaLokalDb = new EntityDeletionOrUpdateAdapter<JadwalTransitJawaLokalDb>(__db) {
      @Override
      public String createQuery() {
        // Only uid_jadwal is matched, so passing an entity with just its key set is enough to
        // delete the row.
        return "DELETE FROM `tabel_jadwaltransit_jawalokal` WHERE `uid_jadwal` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JadwalTransitJawaLokalDb value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__deletionAdapterOfHargaTiketJawaLokalDb = new EntityDeletionOrUpdateAdapter<HargaTiketJawaLokalDb>(__db) {
      @Override
      public String createQuery() {
        // As with schedules, only the uid_hargatiket key decides which row goes.
        return "DELETE FROM `tabel_hargatiket_jawalokal` WHERE `uid_hargatiket` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HargaTiketJawaLokalDb value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAllNamaKAJawaLokal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_namaka_jawalokal";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllJadwalTransitJawaLokal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_jadwaltransit_jawalokal";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllHargaTiketJawaLokal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_hargatiket_jawalokal";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNamaKAByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE lets the caller pass % or _ wildcards. Without them it still matches ASCII letters
        // regardless of case, so one call can remove several rows whose names differ only in case.
        final String _query = "DELETE FROM tabel_namaka_jawalokal WHERE nama_ka LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertNamaKAJawaLokalList(final List<NamaKAJawaLokalDb> arrListNamaKA,
      Continuation<? super List<Long>> continuation) {
    // The true flag sends the callable to Room's transaction dispatcher, which keeps it off the
    // calling thread. If a transaction is already open on this thread, the callable runs inline
    // inside that transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // Rows are committed only if setTransactionSuccessful runs. If the insert throws,
        // endTransaction in the finally block rolls back every row from this list, so a partial
        // list is never left behind.
        __db.beginTransaction();
        try {
          // Returns one row id per entity, in list order; for a replaced row it is the id of the
          // newly written row. An empty list commits nothing and yields an empty list.
          List<Long> _result = __insertionAdapterOfNamaKAJawaLokalDb.insertAndReturnIdsList(arrListNamaKA);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertJadwalTransitJawaLokal(final List<JadwalTransitJawaLokalDb> arrJadwalTransit,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Same all-or-nothing batch as the name insert, using the four-column schedule adapter.
          List<Long> _result = __insertionAdapterOfJadwalTransitJawaLokalDb.insertAndReturnIdsList(arrJadwalTransit);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertHargaTiketJawaLokal(final List<HargaTiketJawaLokalDb> arrHargaTiket,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Same batch pattern for price rows; conflicting keys replace existing rows.
          List<Long> _result = __insertionAdapterOfHargaTiketJawaLokalDb.insertAndReturnIdsList(arrHargaTiket);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteNamaKAJawaLokalById(final NamaKAJawaLokalDb dataNamaKereta,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's key columns and runs the DELETE. No match is not an error,
          // the call just removes zero rows.
          __deletionAdapterOfNamaKAJawaLokalDb.handle(dataNamaKereta);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteJadwalTransitJawaLokalById(
      final JadwalTransitJawaLokalDb dataJadwalTransitKA, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Only the entity's uid is used; the whole delete sits in its own transaction.
          __deletionAdapterOfJadwalTransitJawaLokalDb.handle(dataJadwalTransitKA);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteHargaTiketJawaLokalById(final HargaTiketJawaLokalDb dataHargaTiketKA,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes by price key alone, committed or rolled back as a unit.
          __deletionAdapterOfHargaTiketJawaLokalDb.handle(dataHargaTiketKA);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getDataJadwalHargaTiketKA(final String strNamaKA,
      Continuation<? super NamaKAJawaLokalDb> continuation) {
    // Runs the parent implementation inside a single database transaction
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super NamaKAJawaLokalDb>, Object>() {
      @Override
      public Object invoke(Continuation<? super NamaKAJawaLokalDb> __cont) {
        // Qualified super calls the base class body rather than this override, which avoids
        // recursion. Any database work that body does on __db joins the surrounding transaction.
        return JadwalJawaLokalDao_Impl.super.getDataJadwalHargaTiketKA(strNamaKA, __cont);
      }
    }, continuation);
  }

  @Override
  public Object deleteUpdateAllNamaJadwalHargaKAJawaLokal(final List<NamaKAJawaLokalDb> arrListNamaKA,
      Continuation<? super ArrayList<Long>> continuation) {
    // Runs the parent implementation inside a single database transaction
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super ArrayList<Long>>, Object>() {
      @Override
      public Object invoke(Continuation<? super ArrayList<Long>> __cont) {
        // The base body runs inside withTransaction, so its steps on __db commit together or roll
        // back together. The resulting id list is passed through unchanged.
        return JadwalJawaLokalDao_Impl.super.deleteUpdateAllNamaJadwalHargaKAJawaLokal(arrListNamaKA, __cont);
      }
    }, continuation);
  }

  @Override
  public Object deleteAllNamaKAJawaLokal(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken from the shared holder before the transaction starts. It is
        // released in finally after endTransaction, so it goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNamaKAJawaLokal.acquire();
        __db.beginTransaction();
        try {
          // Empties the whole name table in one statement; the affected-row count is not passed
          // on.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllNamaKAJawaLokal.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllJadwalTransitJawaLokal(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllJadwalTransitJawaLokal.acquire();
        __db.beginTransaction();
        try {
          // Clears every schedule row. The acquire and release pairing matches the name-table
          // delete.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllJadwalTransitJawaLokal.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllHargaTiketJawaLokal(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHargaTiketJawaLokal.acquire();
        __db.beginTransaction();
        try {
          // Clears every price row under the same transaction and release rules.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllHargaTiketJawaLokal.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteNamaKAByName(final String strNamaKA, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNamaKAByName.acquire();
        // Binding happens inside the callable because the statement is shared and may have been
        // rebound by an earlier caller. A null name binds NULL, and LIKE NULL matches no row.
        int _argIndex = 1;
        if (strNamaKA == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, strNamaKA);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteNamaKAByName.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllNamaKAJawaLokal(Continuation<? super List<NamaKAJawaLokalDb>> continuation) {
    // LOWER makes the sort ignore case for ASCII letters, so "argo" and "Argo" sort next to each
    // other; NULL names come first in ascending order.
    final String _sql = "SELECT * FROM tabel_namaka_jawalokal ORDER BY LOWER(nama_ka) ASC";
    // The 0 is the number of bind arguments. The pooled query is taken at call time and returned
    // by release once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the read on the query dispatcher without opening a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<NamaKAJawaLokalDb>>() {
      @Override
      public List<NamaKAJawaLokalDb> call() throws Exception {
        // Opens the cursor on __db with no cancellation signal; it is closed in finally whether or
        // not mapping succeeds.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking columns up by name keeps the mapping right even if SELECT * returns columns in
          // a different order. A missing column throws instead of reading the wrong data.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfMStringNamaKeretaApi = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_ka");
          // Presizing with getCount avoids regrowing the list; a table with no rows yields an
          // empty list, never null.
          final List<NamaKAJawaLokalDb> _result = new ArrayList<NamaKAJawaLokalDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NamaKAJawaLokalDb _item;
            _item = new NamaKAJawaLokalDb();
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpMStringNamaKeretaApi;
            // The NULL check stops an absent name from turning into anything other than Java null.
            if (_cursor.isNull(_cursorIndexOfMStringNamaKeretaApi)) {
              _tmpMStringNamaKeretaApi = null;
            } else {
              _tmpMStringNamaKeretaApi = _cursor.getString(_cursorIndexOfMStringNamaKeretaApi);
            }
            _item.setMStringNamaKeretaApi(_tmpMStringNamaKeretaApi);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, so the query is never reused
          // while it still backs an open result.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getNamaKAById(final String strNamaKeretaApi, Continuation<? super List<NamaKAJawaLokalDb>> continuation) {
    // The same argument fills both placeholders. An exact hit matches through =, and LIKE adds
    // case-insensitive ASCII matches and caller-supplied wildcards: "argo%" would match "Argo
    // Lawu". A null argument matches nothing.
    final String _sql = "SELECT * FROM tabel_namaka_jawalokal WHERE nama_ka = ? OR nama_ka LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (strNamaKeretaApi == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strNamaKeretaApi);
    }
    // The second placeholder gets the same value; both must be bound because the query was
    // acquired with 2 arguments.
    _argIndex = 2;
    if (strNamaKeretaApi == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strNamaKeretaApi);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<NamaKAJawaLokalDb>>() {
      @Override
      public List<NamaKAJawaLokalDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfMStringNamaKeretaApi = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_ka");
          final List<NamaKAJawaLokalDb> _result = new ArrayList<NamaKAJawaLokalDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NamaKAJawaLokalDb _item;
            _item = new NamaKAJawaLokalDb();
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpMStringNamaKeretaApi;
            if (_cursor.isNull(_cursorIndexOfMStringNamaKeretaApi)) {
              _tmpMStringNamaKeretaApi = null;
            } else {
              _tmpMStringNamaKeretaApi = _cursor.getString(_cursorIndexOfMStringNamaKeretaApi);
            }
            _item.setMStringNamaKeretaApi(_tmpMStringNamaKeretaApi);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllJadwalTransitByNamaKA(final String strNamaKA,
      Continuation<? super List<JadwalTransitJawaLokalDb>> continuation) {
    // Uses = rather than LIKE, so the name must match exactly, including case. Rows come back
    // ordered by urutan_data so the stops keep their stored sequence.
    final String _sql = "SELECT * FROM tabel_jadwaltransit_jawalokal WHERE nama_ka = ? ORDER BY urutan_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (strNamaKA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strNamaKA);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<JadwalTransitJawaLokalDb>>() {
      @Override
      public List<JadwalTransitJawaLokalDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_jadwal");
          final int _cursorIndexOfUidUrutan = CursorUtil.getColumnIndexOrThrow(_cursor, "urutan_data");
          final int _cursorIndexOfMStringNamaKA = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_ka");
          final int _cursorIndexOfMStringJadwalTransit = CursorUtil.getColumnIndexOrThrow(_cursor, "jadwal_transit");
          final List<JadwalTransitJawaLokalDb> _result = new ArrayList<JadwalTransitJawaLokalDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JadwalTransitJawaLokalDb _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final int _tmpUid_urutan;
            // The order column is read as int to fit the entity constructor, the mirror of the
            // widening done on insert.
            _tmpUid_urutan = _cursor.getInt(_cursorIndexOfUidUrutan);
            final String _tmpMStringNamaKA;
            if (_cursor.isNull(_cursorIndexOfMStringNamaKA)) {
              _tmpMStringNamaKA = null;
            } else {
              _tmpMStringNamaKA = _cursor.getString(_cursorIndexOfMStringNamaKA);
            }
            final String _tmpMStringJadwalTransit;
            if (_cursor.isNull(_cursorIndexOfMStringJadwalTransit)) {
              _tmpMStringJadwalTransit = null;
            } else {
              _tmpMStringJadwalTransit = _cursor.getString(_cursorIndexOfMStringJadwalTransit);
            }
            // The constructor takes values in column order: key, order, name, schedule text.
            _item = new JadwalTransitJawaLokalDb(_tmpUid,_tmpUid_urutan,_tmpMStringNamaKA,_tmpMStringJadwalTransit);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllHargaTiketByNamaKA(final String strNamaKA,
      Continuation<? super List<HargaTiketJawaLokalDb>> continuation) {
    // Unlike the schedule lookup, this one matches with LIKE, so case differences in ASCII letters
    // and % wildcards still find price rows; output is ordered by urutan_data.
    final String _sql = "SELECT * FROM tabel_hargatiket_jawalokal WHERE nama_ka LIKE ? ORDER BY urutan_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (strNamaKA == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, strNamaKA);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<HargaTiketJawaLokalDb>>() {
      @Override
      public List<HargaTiketJawaLokalDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_hargatiket");
          final int _cursorIndexOfUidUrutan = CursorUtil.getColumnIndexOrThrow(_cursor, "urutan_data");
          final int _cursorIndexOfNamaKeretaApi = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_ka");
          final int _cursorIndexOfMStringKelas = CursorUtil.getColumnIndexOrThrow(_cursor, "kelas_ka");
          final int _cursorIndexOfMStringHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "harga_tiket");
          final List<HargaTiketJawaLokalDb> _result = new ArrayList<HargaTiketJawaLokalDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HargaTiketJawaLokalDb _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final int _tmpUid_urutan;
            _tmpUid_urutan = _cursor.getInt(_cursorIndexOfUidUrutan);
            final String _tmpNamaKeretaApi;
            if (_cursor.isNull(_cursorIndexOfNamaKeretaApi)) {
              _tmpNamaKeretaApi = null;
            } else {
              _tmpNamaKeretaApi = _cursor.getString(_cursorIndexOfNamaKeretaApi);
            }
            final String _tmpMStringKelas;
            if (_cursor.isNull(_cursorIndexOfMStringKelas)) {
              _tmpMStringKelas = null;
            } else {
              _tmpMStringKelas = _cursor.getString(_cursorIndexOfMStringKelas);
            }
            final String _tmpMStringHarga;
            if (_cursor.isNull(_cursorIndexOfMStringHarga)) {
              _tmpMStringHarga = null;
            } else {
              _tmpMStringHarga = _cursor.getString(_cursorIndexOfMStringHarga);
            }
            // Built through the five-argument constructor in column order: key, order, name,
            // class, price.
            _item = new HargaTiketJawaLokalDb(_tmpUid,_tmpUid_urutan,_tmpNamaKeretaApi,_tmpMStringKelas,_tmpMStringHarga);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
