/*
 * Stores a list of nama_kota rows and three recap lists (jam, KA, tujuan) in Room tables, and
 * exposes each operation as a suspend function that takes a Continuation. Writes pass entities
 * through insertion adapters that upsert with INSERT OR REPLACE, remove name rows by uid, or run
 * delete statements that are built once and reused. Reads bind their arguments, run a query on a
 * background executor and map each cursor row into an entity, matching columns by name. Two
 * methods wrap the base class's own logic in withTransaction so that its several steps commit or
 * roll back together. Every adapter and statement is created once in the constructor against one
 * RoomDatabase and shared by all later calls.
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

import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarJamRekapJawaLokal;
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarKARekapJawaLokal;
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarTujuanRekapJawaLokal;
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.NamaKotaStasiunJawaLokal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * DAO over tabel_namakota_jawalokal and three recap tables that are filtered by nama_kota and
 * ordered by urutan_data. Each write runs in its own transaction, and single reads run without
 * one.
 */
public final class RekapJawaLokalDao_Impl extends RekapJawaLokalDao {
  /**
   * The one database that every adapter and statement below is created against; all transactions
   * and queries in this DAO go through it.
   */
  private final RoomDatabase __db;

  /**
   * Insertion adapters, one per entity type, each holding a single INSERT OR REPLACE statement
   * that the insert methods reuse for every element of a list.
   */
  private final EntityInsertionAdapter<NamaKotaStasiunJawaLokal> __insertionAdapterOfNamaKotaStasiunJawaLokal;

  private final EntityInsertionAdapter<DaftarJamRekapJawaLokal> __insertionAdapterOfDaftarJamRekapJawaLokal;

  private final EntityInsertionAdapter<DaftarKARekapJawaLokal> __insertionAdapterOfDaftarKARekapJawaLokal;

  private final EntityInsertionAdapter<DaftarTujuanRekapJawaLokal> __insertionAdapterOfDaftarTujuanRekapJawaLokal;

  /**
   * Deletes name rows by matching uid only, so the other fields of the entity passed in are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<NamaKotaStasiunJawaLokal> __deletionAdapterOfNamaKotaStasiunJawaLokal;

  /**
   * Parameterless delete statements, acquired and released around each call so that a compiled
   * statement is reused when it is not already in use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNamaKotaStasiun;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRekapDaftarJam;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRekapDaftarKA;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRekapDaftarTujuan;

  /**
   * The only shared statement with an argument; the name pattern is bound again on every call
   * before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNamaKotaByName;

  /**
   * Supplies SQL text through createQuery overrides; Room compiles each statement when it is first
   * acquired, not here.
   */
  public RekapJawaLokalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNamaKotaStasiunJawaLokal = new EntityInsertionAdapter<NamaKotaStasiunJawaLokal>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a key or unique constraint
        // first removes the old row, so re-inserting an existing entry overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `tabel_namakota_jawalokal` (`uid`,`nama_kota`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NamaKotaStasiunJawaLokal value) {
        // The uid is bound exactly as held, with no mapping of 0 to NULL, so the caller's value is
        // what gets stored.
        stmt.bindLong(1, value.getUid());
        // A null name is written as SQL NULL rather than raising an error; the same null check
        // guards every string column below.
        if (value.getMStringNamaKota() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMStringNamaKota());
        }
      }
    };
    this.__insertionAdapterOfDaftarJamRekapJawaLokal = new EntityInsertionAdapter<DaftarJamRekapJawaLokal>(__db) {
      @Override
      public String createQuery() {
        // Column order here must match bind positions 1 to 4 below: uid, urutan_data, nama_kota,
        // then the jam text.
        return "INSERT OR REPLACE INTO `tabel_rekapdaftarjam_jawalokal` (`uid`,`urutan_data`,`nama_kota`,`daftar_jam_transit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DaftarJamRekapJawaLokal value) {
        stmt.bindLong(1, value.getUid());
        // getUid_urutan fills urutan_data, the column that the recap reads sort by.
        stmt.bindLong(2, value.getUid_urutan());
        if (value.getStringNamaKotaStasiun() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStringNamaKotaStasiun());
        }
        if (value.getStringJamTransit() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStringJamTransit());
        }
      }
    };
    this.__insertionAdapterOfDaftarKARekapJawaLokal = new EntityInsertionAdapter<DaftarKARekapJawaLokal>(__db) {
      @Override
      public String createQuery() {
        // Same four-column layout as the jam table, with daftar_ka_transit in position 4.
        return "INSERT OR REPLACE INTO `tabel_rekapdaftarka_jawalokal` (`uid`,`urutan_data`,`nama_kota`,`daftar_ka_transit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DaftarKARekapJawaLokal value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getUid_urutan());
        if (value.getStringNamaKotaStasiun() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStringNamaKotaStasiun());
        }
        if (value.getStringNamaKATransit() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStringNamaKATransit());
        }
      }
    };
    this.__insertionAdapterOfDaftarTujuanRekapJawaLokal = new EntityInsertionAdapter<DaftarTujuanRekapJawaLokal>(__db) {
      @Override
      public String createQuery() {
        // Same four-column layout again, with daftar_tujuan_transit in position 4.
        return "INSERT OR REPLACE INTO `tabel_rekapdaftartujuan_jawalokal` (`uid`,`urutan_data`,`nama_kota`,`daftar_tujuan_transit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DaftarTujuanRekapJawaLokal value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getUid_urutan());
        if (value.getStringNamaKotaStasiun() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStringNamaKotaStasiun());
        }
        if (value.getStringTujuanTransit() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStringTujuanTransit());
        }
      }
    };
    this.__deletionAdapterOfNamaKotaStasiunJawaLokal = new EntityDeletionOrUpdateAdapter<NamaKotaStasiunJawaLokal>(__db) {
      @Override
      public String createQuery() {
        // An entity whose uid is not in the table deletes nothing and raises no error.
        return "DELETE FROM `tabel_namakota_jawalokal` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NamaKotaStasiunJawaLokal value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAllNamaKotaStasiun = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears only the name table; the three recap tables keep their rows.
        final String _query = "DELETE FROM tabel_namakota_jawalokal";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRekapDaftarJam = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_rekapdaftarjam_jawalokal";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRekapDaftarKA = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_rekapdaftarka_jawalokal";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRekapDaftarTujuan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_rekapdaftartujuan_jawalokal";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNamaKotaByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE turns the argument into a pattern: % and _ act as wildcards and ASCII case is
        // ignored by default, so 'jak%' removes both 'Jakarta' and 'JAKARTA'.
        final String _query = "DELETE FROM tabel_namakota_jawalokal WHERE nama_kota LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertNamaKotaStasiun(final List<NamaKotaStasiunJawaLokal> stringData,
      Continuation<? super List<Long>> $completion) {
    // The true flag marks this as a write for CoroutinesRoom; the callable runs off the caller's
    // thread, and the suspended caller resumes with its result.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // Order matters: endTransaction commits only if setTransactionSuccessful was reached, so
        // an exception while inserting any element rolls back the whole list.
        __db.beginTransaction();
        try {
          // Yields one row id per element, in list order; a two-element list gives two ids, while
          // an empty list gives an empty list and writes nothing.
          List<Long> _result = __insertionAdapterOfNamaKotaStasiunJawaLokal.insertAndReturnIdsList(stringData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // The finally block closes the transaction even when the insert throws, so the
          // connection is never left inside an open transaction.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Same pattern as the name insert, but for the jam table; each row's urutan_data sets its
   * position in the read by nama_kota.
   */
  @Override
  public Object insertRekapDaftarJam(final List<DaftarJamRekapJawaLokal> stringData,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDaftarJamRekapJawaLokal.insertAndReturnIdsList(stringData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Same pattern for the KA table; the returned ids follow the order of the input list.
   */
  @Override
  public Object insertRekapDaftarKA(final List<DaftarKARekapJawaLokal> stringData,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDaftarKARekapJawaLokal.insertAndReturnIdsList(stringData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Same pattern for the tujuan table; duplicates in the input are written in turn, so a later
   * element replaces an earlier one it conflicts with.
   */
  @Override
  public Object insertRekapDaftarTujuan(final List<DaftarTujuanRekapJawaLokal> stringData,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDaftarTujuanRekapJawaLokal.insertAndReturnIdsList(stringData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteNamaKotaById(final NamaKotaStasiunJawaLokal namaKotaStasiunJawaLokal,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, which is dropped here; the caller gets Unit
          // whether 0 or 1 rows went.
          __deletionAdapterOfNamaKotaStasiunJawaLokal.handle(namaKotaStasiunJawaLokal);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the base class implementation inside a single Room transaction
  @Override
  public Object getAllDataRekapTransitNamaKotaStasiun(final String namaKota,
      Continuation<? super NamaKotaStasiunJawaLokal> $completion) {
    // DAO calls that the base implementation makes on this object run while the transaction is
    // open and join it instead of starting their own, so an exception from any of them rolls back
    // every change.
    return RoomDatabaseKt.withTransaction(__db,
        new Function1<Continuation<? super NamaKotaStasiunJawaLokal>, Object>() {
      @Override
      public Object invoke(Continuation<? super NamaKotaStasiunJawaLokal> __cont) {
        return RekapJawaLokalDao_Impl.super.getAllDataRekapTransitNamaKotaStasiun(namaKota, __cont);
      }
    }, $completion);
  }

  // Runs the base class implementation inside a single Room transaction
  @Override
  public Object deleteUpdateAllNamaNamaKotaStasiunRekap(final List<NamaKotaStasiunJawaLokal> listNamaKota,
      Continuation<? super ArrayList<Long>> $completion) {
    // The ArrayList<Long> built by the base implementation is handed back unchanged once the
    // transaction has committed.
    return RoomDatabaseKt.withTransaction(__db,
        new Function1<Continuation<? super ArrayList<Long>>, Object>() {
      @Override
      public Object invoke(Continuation<? super ArrayList<Long>> __cont) {
        return RekapJawaLokalDao_Impl.super.deleteUpdateAllNamaNamaKotaStasiunRekap(listNamaKota, __cont);
      }
    }, $completion);
  }

  @Override
  public Object deleteAllNamaKotaStasiun(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before beginTransaction and released after endTransaction, so the statement is
        // returned for reuse even if the delete or the commit fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNamaKotaStasiun.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns a row count that is ignored, so emptying an already empty
          // table is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllNamaKotaStasiun.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empties the jam recap table only; the names and the other two recap tables stay.
   */
  @Override
  public Object deleteAllRekapDaftarJam(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRekapDaftarJam.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllRekapDaftarJam.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empties the KA recap table only, using the same acquire, transaction and release order.
   */
  @Override
  public Object deleteAllRekapDaftarKA(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRekapDaftarKA.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllRekapDaftarKA.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empties the tujuan recap table only, using the same acquire, transaction and release order.
   */
  @Override
  public Object deleteAllRekapDaftarTujuan(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRekapDaftarTujuan.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllRekapDaftarTujuan.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteNamaKotaByName(final String stringnamakota,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNamaKotaByName.acquire();
        // The argument is bound before the transaction begins; a null name binds NULL, and because
        // nama_kota LIKE NULL is never true, nothing is deleted.
        int _argIndex = 1;
        if (stringnamakota == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stringnamakota);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteNamaKotaByName.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllNamaKotaStasiun(
      Continuation<? super List<NamaKotaStasiunJawaLokal>> $completion) {
    // LOWER gives a case-insensitive order: 'bogor', 'Bandung', 'Cirebon' come back as Bandung,
    // bogor, Cirebon, and NULL names sort first in ascending order.
    final String _sql = "SELECT * FROM tabel_namakota_jawalokal ORDER BY LOWER(nama_kota) ASC";
    // Zero bind arguments; the pooled query object is released in the finally block below, after
    // the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag marks a read, so Room runs it without opening a write transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<NamaKotaStasiunJawaLokal>>() {
      @Override
      public List<NamaKotaStasiunJawaLokal> call() throws Exception {
        // Asks for no cursor copy and passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping survives a change in the column order of
          // SELECT *; a missing column throws instead of reading the wrong one.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfMStringNamaKota = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          // getCount presizes the list; an empty table yields an empty list, never null.
          final List<NamaKotaStasiunJawaLokal> _result = new ArrayList<NamaKotaStasiunJawaLokal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NamaKotaStasiunJawaLokal _item;
            // Built with the no-arg constructor and filled by setters, unlike the recap types,
            // which take all four values in their constructor.
            _item = new NamaKotaStasiunJawaLokal();
            final long _tmpUid;
            // getLong turns a NULL uid into 0, while getString below returns null for a NULL name.
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpMStringNamaKota;
            _tmpMStringNamaKota = _cursor.getString(_cursorIndexOfMStringNamaKota);
            _item.setMStringNamaKota(_tmpMStringNamaKota);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query object is released, so the pooled statement is
          // not reused while rows are still being read.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getNamaKotaStasiunById(final String namaKota,
      Continuation<? super List<NamaKotaStasiunJawaLokal>> $completion) {
    // Matches by exact equality or by LIKE, so 'bandung' finds 'Bandung' through LIKE's ASCII case
    // folding, and a % or _ in the argument acts as a wildcard; with no ORDER BY, the row order is
    // unspecified.
    final String _sql = "SELECT * FROM tabel_namakota_jawalokal WHERE nama_kota = ? OR nama_kota LIKE ?";
    // Two placeholders, both bound to the same namaKota below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null namaKota binds NULL to both placeholders; both comparisons then yield NULL, so the
    // list comes back empty.
    if (namaKota == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKota);
    }
    _argIndex = 2;
    if (namaKota == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKota);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<NamaKotaStasiunJawaLokal>>() {
      @Override
      public List<NamaKotaStasiunJawaLokal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfMStringNamaKota = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          final List<NamaKotaStasiunJawaLokal> _result = new ArrayList<NamaKotaStasiunJawaLokal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NamaKotaStasiunJawaLokal _item;
            _item = new NamaKotaStasiunJawaLokal();
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpMStringNamaKota;
            _tmpMStringNamaKota = _cursor.getString(_cursorIndexOfMStringNamaKota);
            _item.setMStringNamaKota(_tmpMStringNamaKota);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllRekapDaftarJamByNamaKota(final String namaKota,
      Continuation<? super List<DaftarJamRekapJawaLokal>> $completion) {
    // Uses = rather than LIKE, so unlike the KA and tujuan reads no wildcard applies; rows that
    // share an urutan_data come back in unspecified relative order.
    final String _sql = "SELECT * FROM tabel_rekapdaftarjam_jawalokal WHERE nama_kota = ? ORDER BY urutan_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (namaKota == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKota);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<DaftarJamRekapJawaLokal>>() {
      @Override
      public List<DaftarJamRekapJawaLokal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUidUrutan = CursorUtil.getColumnIndexOrThrow(_cursor, "urutan_data");
          final int _cursorIndexOfStringNamaKotaStasiun = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          final int _cursorIndexOfStringJamTransit = CursorUtil.getColumnIndexOrThrow(_cursor, "daftar_jam_transit");
          final List<DaftarJamRekapJawaLokal> _result = new ArrayList<DaftarJamRekapJawaLokal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DaftarJamRekapJawaLokal _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final int _tmpUid_urutan;
            // getInt reads urutan_data, and a NULL stored there is read as 0.
            _tmpUid_urutan = _cursor.getInt(_cursorIndexOfUidUrutan);
            final String _tmpStringNamaKotaStasiun;
            _tmpStringNamaKotaStasiun = _cursor.getString(_cursorIndexOfStringNamaKotaStasiun);
            final String _tmpStringJamTransit;
            _tmpStringJamTransit = _cursor.getString(_cursorIndexOfStringJamTransit);
            // Recap entities are built in one constructor call from all four column values.
            _item = new DaftarJamRekapJawaLokal(_tmpUid,_tmpUid_urutan,_tmpStringNamaKotaStasiun,_tmpStringJamTransit);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllRekapDaftarKAByNamaKota(final String namaKota,
      Continuation<? super List<DaftarKARekapJawaLokal>> $completion) {
    // LIKE makes namaKota a pattern here: 'sur%' returns the rows of every nama_kota starting with
    // those letters, merged into one urutan_data order across all of them.
    final String _sql = "SELECT * FROM tabel_rekapdaftarka_jawalokal WHERE nama_kota LIKE ? ORDER BY urutan_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (namaKota == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKota);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<DaftarKARekapJawaLokal>>() {
      @Override
      public List<DaftarKARekapJawaLokal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUidUrutan = CursorUtil.getColumnIndexOrThrow(_cursor, "urutan_data");
          final int _cursorIndexOfStringNamaKotaStasiun = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          final int _cursorIndexOfStringNamaKATransit = CursorUtil.getColumnIndexOrThrow(_cursor, "daftar_ka_transit");
          final List<DaftarKARekapJawaLokal> _result = new ArrayList<DaftarKARekapJawaLokal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DaftarKARekapJawaLokal _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final int _tmpUid_urutan;
            _tmpUid_urutan = _cursor.getInt(_cursorIndexOfUidUrutan);
            final String _tmpStringNamaKotaStasiun;
            _tmpStringNamaKotaStasiun = _cursor.getString(_cursorIndexOfStringNamaKotaStasiun);
            final String _tmpStringNamaKATransit;
            _tmpStringNamaKATransit = _cursor.getString(_cursorIndexOfStringNamaKATransit);
            // Each row becomes a new entity; a NULL daftar_ka_transit arrives as a null string.
            _item = new DaftarKARekapJawaLokal(_tmpUid,_tmpUid_urutan,_tmpStringNamaKotaStasiun,_tmpStringNamaKATransit);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Same close-then-release order as the other reads, so the statement goes back to the
          // pool only after the cursor is done.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllRekapDaftarTujuanByNamaKota(final String namaKota,
      Continuation<? super List<DaftarTujuanRekapJawaLokal>> $completion) {
    // Same LIKE matching as the KA read, so a null namaKota returns an empty list and wildcards
    // widen the match to several names.
    final String _sql = "SELECT * FROM tabel_rekapdaftartujuan_jawalokal WHERE nama_kota LIKE ? ORDER BY urutan_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (namaKota == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKota);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<DaftarTujuanRekapJawaLokal>>() {
      @Override
      public List<DaftarTujuanRekapJawaLokal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUidUrutan = CursorUtil.getColumnIndexOrThrow(_cursor, "urutan_data");
          final int _cursorIndexOfStringNamaKotaStasiun = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          final int _cursorIndexOfStringTujuanTransit = CursorUtil.getColumnIndexOrThrow(_cursor, "daftar_tujuan_transit");
          final List<DaftarTujuanRekapJawaLokal> _result = new ArrayList<DaftarTujuanRekapJawaLokal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DaftarTujuanRekapJawaLokal _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final int _tmpUid_urutan;
            _tmpUid_urutan = _cursor.getInt(_cursorIndexOfUidUrutan);
            final String _tmpStringNamaKotaStasiun;
            _tmpStringNamaKotaStasiun = _cursor.getString(_cursorIndexOfStringNamaKotaStasiun);
            final String _tmpStringTujuanTransit;
            _tmpStringTujuanTransit = _cursor.getString(_cursorIndexOfStringTujuanTransit);
            // A NULL daftar_tujuan_transit arrives as a null string, and a NULL uid arrives as 0.
            _item = new DaftarTujuanRekapJawaLokal(_tmpUid,_tmpUid_urutan,_tmpStringNamaKotaStasiun,_tmpStringTujuanTransit);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first, then the query object is returned to Room's pool, on
          // success and on failure alike.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
