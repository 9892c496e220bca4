/*
 * Stores and reads a city or station list and three recap lists (hours, trains, destinations) in a
 * Room database, each recap row keyed by uid with an order value in urutan_data and a city name in
 * nama_kota. The constructor builds every insert adapter, the delete-by-uid adapter and the shared
 * DELETE statements once, all tied to the same RoomDatabase. Each suspend method then hands a
 * Callable to CoroutinesRoom.execute: writes wrap their statement in an explicit transaction, and
 * reads turn a cursor into a list of entities. Two methods run their superclass bodies inside
 * withTransaction, so their several steps commit or roll back together.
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

import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarJamRekapKABandara;
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarKARekapKABandara;
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarTujuanRekapKABandara;
import ixdalor.jdwl.databases.roomdbs.rekapbandara.NamaKotaStasiunBandaraDb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RekapKABandaraDao_Impl extends RekapKABandaraDao {
  // The one database every adapter, shared statement and query in this class runs against, so they
  // all share its connection pool and transactions.
  private final RoomDatabase __db;

  // Writes uid and nama_kota with INSERT OR REPLACE, so a row that clashes on a constraint is
  // replaced rather than making the insert fail.
  private final EntityInsertionAdapter<NamaKotaStasiunBandaraDb> __insertionAdapterOfNamaKotaStasiunBandaraDb;

  private final EntityInsertionAdapter<DaftarJamRekapKABandara> __insertionAdapterOfDaftarJamRekapKABandara;

  private final EntityInsertionAdapter<DaftarKARekapKABandara> __insertionAdapterOfDaftarKARekapKABandara;

  private final EntityInsertionAdapter<DaftarTujuanRekapKABandara> __insertionAdapterOfDaftarTujuanRekapKABandara;

  // Removes rows by uid alone; the other fields of the passed entity are not bound and play no
  // part in the match.
  private final EntityDeletionOrUpdateAdapter<NamaKotaStasiunBandaraDb> __deletionAdapterOfNamaKotaStasiunBandaraDb;

  // SharedSQLiteStatement keeps one compiled statement that callers acquire and release, so
  // repeated wipes of a table reuse it instead of compiling the SQL each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNamaKotaStasiun;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRekapDaftarJam;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRekapDaftarKA;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRekapDaftarTujuan;

  // Matches with LIKE, so in SQLite's default mode ASCII case is ignored and any % or _ in the
  // caller's name acts as a wildcard, which can remove more than one row.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNamaKotaByName;

  public RekapKABandaraDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binding indexes 1 and 2 must follow the column order in the INSERT text: uid first, then
    // nama_kota.
    this.__insertionAdapterOfNamaKotaStasiunBandaraDb = new EntityInsertionAdapter<NamaKotaStasiunBandaraDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tabel_namakota_kabandara` (`uid`,`nama_kota`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NamaKotaStasiunBandaraDb value) {
        stmt.bindLong(1, value.getUid());
        // A null city name is bound as SQL NULL rather than passed to bindString.
        if (value.getMStringNamaKota() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMStringNamaKota());
        }
      }
    };
    // The four bind indexes follow the column list uid, urutan_data, nama_kota,
    // daftar_jam_transit; reordering either side without the other would write values into the
    // wrong columns.
    this.__insertionAdapterOfDaftarJamRekapKABandara = new EntityInsertionAdapter<DaftarJamRekapKABandara>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tabel_rekapdaftarjam_kabandara` (`uid`,`urutan_data`,`nama_kota`,`daftar_jam_transit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DaftarJamRekapKABandara value) {
        stmt.bindLong(1, value.getUid());
        // The value stored in urutan_data is what getAllRekapDaftarJamByNamaKota sorts on when
        // reading rows back.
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
    // Same column layout as the hours table, with daftar_ka_transit as the fourth column; null
    // strings in columns 3 and 4 are stored as NULL.
    this.__insertionAdapterOfDaftarKARekapKABandara = new EntityInsertionAdapter<DaftarKARekapKABandara>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tabel_rekapdaftarka_kabandara` (`uid`,`urutan_data`,`nama_kota`,`daftar_ka_transit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DaftarKARekapKABandara value) {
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
    // Same layout again, with daftar_tujuan_transit as the fourth column and the same null
    // handling for the two text fields.
    this.__insertionAdapterOfDaftarTujuanRekapKABandara = new EntityInsertionAdapter<DaftarTujuanRekapKABandara>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tabel_rekapdaftartujuan_kabandara` (`uid`,`urutan_data`,`nama_kota`,`daftar_tujuan_transit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DaftarTujuanRekapKABandara value) {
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
    // Binds only the uid into the WHERE clause; a uid with no matching row deletes nothing and
    // raises no error.
    this.__deletionAdapterOfNamaKotaStasiunBandaraDb = new EntityDeletionOrUpdateAdapter<NamaKotaStasiunBandaraDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tabel_namakota_kabandara` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NamaKotaStasiunBandaraDb value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    // Clears every row of the city table in one statement; it takes no arguments, so acquire can
    // be used with no binding.
    this.__preparedStmtOfDeleteAllNamaKotaStasiun = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_namakota_kabandara";
        return _query;
      }
    };
    // Clears the hours recap table completely; no filter is applied.
    this.__preparedStmtOfDeleteAllRekapDaftarJam = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_rekapdaftarjam_kabandara";
        return _query;
      }
    };
    // Clears the train recap table completely.
    this.__preparedStmtOfDeleteAllRekapDaftarKA = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_rekapdaftarka_kabandara";
        return _query;
      }
    };
    // Clears the destination recap table completely.
    this.__preparedStmtOfDeleteAllRekapDaftarTujuan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_rekapdaftartujuan_kabandara";
        return _query;
      }
    };
    // The single placeholder is filled by deleteNamaKotaByName before each run.
    this.__preparedStmtOfDeleteNamaKotaByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_namakota_kabandara WHERE nama_kota LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertNamaKotaStasiun(final List<NamaKotaStasiunBandaraDb> stringnamakota,
      final Continuation<? super List<Long>> $completion) {
    // The true flag asks Room to run the Callable on its transaction dispatcher, and the caller
    // suspends until it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls back, so a failing list leaves none of its rows written.
        __db.beginTransaction();
        try {
          // Returns one row id per input element in list order; an empty list yields an empty
          // result and writes nothing.
          final List<Long> _result = __insertionAdapterOfNamaKotaStasiunBandaraDb.insertAndReturnIdsList(stringnamakota);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertRekapDaftarJam(final List<DaftarJamRekapKABandara> daftarjamxlhstasiun,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Same transaction pattern as the city insert: the whole hours list is written or none
          // of it.
          final List<Long> _result = __insertionAdapterOfDaftarJamRekapKABandara.insertAndReturnIdsList(daftarjamxlhstasiun);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertRekapDaftarKA(final List<DaftarKARekapKABandara> daftarmasukka,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole train list is inserted under one transaction and its row ids returned in
          // input order.
          final List<Long> _result = __insertionAdapterOfDaftarKARekapKABandara.insertAndReturnIdsList(daftarmasukka);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertRekapDaftarTujuan(final List<DaftarTujuanRekapKABandara> daftartujuanka,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole destination list is inserted under one transaction and its row ids returned
          // in input order.
          final List<Long> _result = __insertionAdapterOfDaftarTujuanRekapKABandara.insertAndReturnIdsList(daftartujuanka);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteNamaKotaById(final NamaKotaStasiunBandaraDb stringnamakota,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes the row whose uid equals the entity's uid; the returned count of removed rows
          // is not passed back to the caller.
          __deletionAdapterOfNamaKotaStasiunBandaraDb.handle(stringnamakota);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllDataRekapTransitNamaKotaStasiun(final String namaKotaStasiun,
      final Continuation<? super NamaKotaStasiunBandaraDb> $completion) {
    // withTransaction opens a transaction, runs the lambda with its own continuation and commits
    // only when that body finishes without throwing, so every DAO call the superclass body makes
    // shares it.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super NamaKotaStasiunBandaraDb>, Object>() {
      @Override
      public Object invoke(Continuation<? super NamaKotaStasiunBandaraDb> __cont) {
        // The qualified super call reaches the abstract class's own body; calling the method on
        // this would come back to this override and recurse without end.
        return RekapKABandaraDao_Impl.super.getAllDataRekapTransitNamaKotaStasiun(namaKotaStasiun, __cont);
      }
    }, $completion);
  }

  @Override
  public Object deleteUpdateAllNamaNamaKotaStasiunRekap(final List<NamaKotaStasiunBandaraDb> listStasiunRekap,
      final Continuation<? super ArrayList<Long>> $completion) {
    // Wrapping the superclass body in withTransaction means whatever deletes and inserts it
    // performs are committed as one unit or rolled back together on failure.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super ArrayList<Long>>, Object>() {
      @Override
      public Object invoke(Continuation<? super ArrayList<Long>> __cont) {
        // Again goes to the superclass body through the qualified super reference so this override
        // is not re-entered.
        return RekapKABandaraDao_Impl.super.deleteUpdateAllNamaNamaKotaStasiunRekap(listStasiunRekap, __cont);
      }
    }, $completion);
  }

  @Override
  public Object deleteAllNamaKotaStasiun(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken before the transaction opens and is released in finally after
        // endTransaction, so it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNamaKotaStasiun.acquire();
        __db.beginTransaction();
        try {
          // The count of removed rows is not used; running on an empty table succeeds and removes
          // nothing.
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

  @Override
  public Object deleteAllRekapDaftarJam(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, transaction and release order as deleteAllNamaKotaStasiun, applied to the
        // hours table.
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

  @Override
  public Object deleteAllRekapDaftarKA(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, transaction and release order, applied to the train table.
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

  @Override
  public Object deleteAllRekapDaftarTujuan(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, transaction and release order, applied to the destination table.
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
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNamaKotaByName.acquire();
        // The argument is bound before the transaction opens; a null name binds SQL NULL, and LIKE
        // NULL matches no row, so nothing is deleted.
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
          // Releasing after endTransaction lets the next call reuse the compiled statement; its
          // binding is replaced on the next acquire.
          __preparedStmtOfDeleteNamaKotaByName.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllNamaKotaStasiun(final Continuation<? super List<NamaKotaStasiunBandaraDb>> $completion) {
    // LOWER makes the sort ignore ASCII case, so "bandung" comes before "Jakarta" instead of after
    // every capitalised name.
    final String _sql = "SELECT * FROM tabel_namakota_kabandara ORDER BY LOWER(nama_kota) ASC";
    // Acquired with zero arguments because the query has no placeholders; it is released in the
    // Callable's finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs this read outside a transaction on Room's query dispatcher.
    return CoroutinesRoom.execute(__db, false, new Callable<List<NamaKotaStasiunBandaraDb>>() {
      @Override
      public List<NamaKotaStasiunBandaraDb> call() throws Exception {
        // DBUtil.query is told not to copy the cursor and gets no cancellation signal, so rows are
        // read straight from the live cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once before the loop; a missing column throws
          // instead of reading a wrong index.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfMStringNamaKota = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          // The list is sized to the row count up front; an empty table gives an empty list, never
          // null.
          final List<NamaKotaStasiunBandaraDb> _result = new ArrayList<NamaKotaStasiunBandaraDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NamaKotaStasiunBandaraDb _item;
            // This entity is filled through a no-argument constructor and setters, while the recap
            // entities below are built through four-argument constructors.
            _item = new NamaKotaStasiunBandaraDb();
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpMStringNamaKota;
            // A NULL nama_kota comes back from getString as null and is stored as such.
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
  public Object getNamaKotaStasiunById(final String namaKotaStasiun,
      final Continuation<? super List<NamaKotaStasiunBandaraDb>> $completion) {
    // The same name is bound to both placeholders: an exact match, or a LIKE match that ignores
    // ASCII case and honours wildcards. For example "jakarta" finds "Jakarta", and a row that
    // satisfies both tests still appears once.
    final String _sql = "SELECT * FROM tabel_namakota_kabandara WHERE nama_kota = ? OR nama_kota LIKE ?";
    // Two arguments are reserved here because the name fills both placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (namaKotaStasiun == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKotaStasiun);
    }
    _argIndex = 2;
    if (namaKotaStasiun == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKotaStasiun);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<NamaKotaStasiunBandaraDb>>() {
      @Override
      public List<NamaKotaStasiunBandaraDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfMStringNamaKota = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          final List<NamaKotaStasiunBandaraDb> _result = new ArrayList<NamaKotaStasiunBandaraDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NamaKotaStasiunBandaraDb _item;
            _item = new NamaKotaStasiunBandaraDb();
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
  public Object getAllRekapDaftarJamByNamaKota(final String namaKotaStasiun,
      final Continuation<? super List<DaftarJamRekapKABandara>> $completion) {
    // Uses = rather than LIKE, so the city name must match exactly, case included, unlike the
    // train and destination queries below.
    final String _sql = "SELECT * FROM tabel_rekapdaftarjam_kabandara WHERE nama_kota = ? ORDER BY urutan_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (namaKotaStasiun == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKotaStasiun);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<DaftarJamRekapKABandara>>() {
      @Override
      public List<DaftarJamRekapKABandara> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Four column indexes are resolved by name, so the column order of SELECT * does not
          // matter.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUidUrutan = CursorUtil.getColumnIndexOrThrow(_cursor, "urutan_data");
          final int _cursorIndexOfStringNamaKotaStasiun = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          final int _cursorIndexOfStringJamTransit = CursorUtil.getColumnIndexOrThrow(_cursor, "daftar_jam_transit");
          final List<DaftarJamRekapKABandara> _result = new ArrayList<DaftarJamRekapKABandara>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DaftarJamRekapKABandara _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final int _tmpUid_urutan;
            _tmpUid_urutan = _cursor.getInt(_cursorIndexOfUidUrutan);
            final String _tmpStringNamaKotaStasiun;
            _tmpStringNamaKotaStasiun = _cursor.getString(_cursorIndexOfStringNamaKotaStasiun);
            final String _tmpStringJamTransit;
            _tmpStringJamTransit = _cursor.getString(_cursorIndexOfStringJamTransit);
            // Constructor arguments follow the order uid, urutan_data, nama_kota,
            // daftar_jam_transit, the same order the insert adapter binds.
            _item = new DaftarJamRekapKABandara(_tmpUid,_tmpUid_urutan,_tmpStringNamaKotaStasiun,_tmpStringJamTransit);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the statement lets the query object be recycled
          // only after its results are no longer read.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllRekapDaftarKAByNamaKota(final String namaKotaStasiun,
      final Continuation<? super List<DaftarKARekapKABandara>> $completion) {
    // LIKE makes the city filter ignore ASCII case and treat % and _ as wildcards; for example
    // "Solo%" returns rows for "Solo" and "Solo Balapan" together, ordered by urutan_data.
    final String _sql = "SELECT * FROM tabel_rekapdaftarka_kabandara WHERE nama_kota LIKE ? ORDER BY urutan_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (namaKotaStasiun == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKotaStasiun);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<DaftarKARekapKABandara>>() {
      @Override
      public List<DaftarKARekapKABandara> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUidUrutan = CursorUtil.getColumnIndexOrThrow(_cursor, "urutan_data");
          final int _cursorIndexOfStringNamaKotaStasiun = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          final int _cursorIndexOfStringNamaKATransit = CursorUtil.getColumnIndexOrThrow(_cursor, "daftar_ka_transit");
          final List<DaftarKARekapKABandara> _result = new ArrayList<DaftarKARekapKABandara>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DaftarKARekapKABandara _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final int _tmpUid_urutan;
            _tmpUid_urutan = _cursor.getInt(_cursorIndexOfUidUrutan);
            final String _tmpStringNamaKotaStasiun;
            _tmpStringNamaKotaStasiun = _cursor.getString(_cursorIndexOfStringNamaKotaStasiun);
            final String _tmpStringNamaKATransit;
            _tmpStringNamaKATransit = _cursor.getString(_cursorIndexOfStringNamaKATransit);
            // The train entity is built from uid, order, city and train text in the same order the
            // insert adapter writes them.
            _item = new DaftarKARekapKABandara(_tmpUid,_tmpUid_urutan,_tmpStringNamaKotaStasiun,_tmpStringNamaKATransit);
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
  public Object getAllRekapDaftarTujuanByNamaKota(final String namaKotaStasiun,
      final Continuation<? super List<DaftarTujuanRekapKABandara>> $completion) {
    // Filters with LIKE as the train query does, so case and wildcards in the caller's name widen
    // the match the same way.
    final String _sql = "SELECT * FROM tabel_rekapdaftartujuan_kabandara WHERE nama_kota LIKE ? ORDER BY urutan_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (namaKotaStasiun == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKotaStasiun);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<DaftarTujuanRekapKABandara>>() {
      @Override
      public List<DaftarTujuanRekapKABandara> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUidUrutan = CursorUtil.getColumnIndexOrThrow(_cursor, "urutan_data");
          final int _cursorIndexOfStringNamaKotaStasiun = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          final int _cursorIndexOfStringTujuanTransit = CursorUtil.getColumnIndexOrThrow(_cursor, "daftar_tujuan_transit");
          final List<DaftarTujuanRekapKABandara> _result = new ArrayList<DaftarTujuanRekapKABandara>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DaftarTujuanRekapKABandara _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final int _tmpUid_urutan;
            _tmpUid_urutan = _cursor.getInt(_cursorIndexOfUidUrutan);
            final String _tmpStringNamaKotaStasiun;
            _tmpStringNamaKotaStasiun = _cursor.getString(_cursorIndexOfStringNamaKotaStasiun);
            final String _tmpStringTujuanTransit;
            _tmpStringTujuanTransit = _cursor.getString(_cursorIndexOfStringTujuanTransit);
            // The destination entity is built from uid, order, city and destination text, matching
            // the insert adapter's column order.
            _item = new DaftarTujuanRekapKABandara(_tmpUid,_tmpUid_urutan,_tmpStringNamaKotaStasiun,_tmpStringTujuanTransit);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released even when a column lookup throws, so a
          // failed read does not hold either one.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
