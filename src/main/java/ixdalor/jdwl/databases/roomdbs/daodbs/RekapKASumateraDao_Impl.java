/*
 * Implements the Room DAO for the Sumatera recap data over four tables: tabel_namakota_sumatera
 * (uid, nama_kota) and three per-city lists, tabel_rekapdaftarjam_sumatera,
 * tabel_rekapdaftarka_sumatera and tabel_rekapdaftartujuan_sumatera, each keyed by nama_kota and
 * ordered by urutan_data. The constructor builds the insert adapters, one uid-based delete adapter
 * and five reusable delete statements once, all tied to the RoomDatabase it is given, and every
 * suspend method then reuses them. Each write runs through CoroutinesRoom.execute inside an
 * explicit transaction that commits only after setTransactionSuccessful. Reads bind their
 * arguments into a pooled RoomSQLiteQuery on the caller's thread, then map each cursor row into a
 * new entity list. Two methods hand their work to the superclass body wrapped in
 * RoomDatabaseKt.withTransaction.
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

import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarJamRekapSumatera;
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarKARekapSumatera;
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarTujuanRekapSumatera;
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.NamaKotaStasiunSumateraDb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Concrete DAO whose methods all return Object because each is a suspend function seen from Java:
 * the trailing Continuation receives the real result, and the returned value is either that result
 * or the coroutine suspension marker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RekapKASumateraDao_Impl extends RekapKASumateraDao {
  // The one database every adapter, statement and transaction in this class is bound to; all reads
  // and writes go through it.
  private final RoomDatabase __db;

  // Writes NamaKotaStasiunSumateraDb rows with INSERT OR REPLACE, so a row whose uid already
  // exists is removed and written again rather than failing.
  private final EntityInsertionAdapter<NamaKotaStasiunSumateraDb> __insertionAdapterOfNamaKotaStasiunSumateraDb;

  // Same replace-on-conflict insert for the jam list; it binds four columns in the order uid,
  // urutan_data, nama_kota, daftar_jam_transit.
  private final EntityInsertionAdapter<DaftarJamRekapSumatera> __insertionAdapterOfDaftarJamRekapSumatera;

  // Replace-on-conflict insert for the KA list, with the same column order as the jam adapter but
  // daftar_ka_transit in the fourth slot.
  private final EntityInsertionAdapter<DaftarKARekapSumatera> __insertionAdapterOfDaftarKARekapSumatera;

  // Replace-on-conflict insert for the tujuan list; daftar_tujuan_transit fills the fourth slot.
  private final EntityInsertionAdapter<DaftarTujuanRekapSumatera> __insertionAdapterOfDaftarTujuanRekapSumatera;

  // Deletes a NamaKotaStasiunSumateraDb by its uid alone; nama_kota on the passed object plays no
  // part in which row goes.
  private final EntityDeletionOrUpdateAdapter<NamaKotaStasiunSumateraDb> __deletionAdapterOfNamaKotaStasiunSumateraDb;

  // Compiled once and reused across calls through acquire and release; each of these four wipes
  // one whole table with no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNamaKotaStasiun;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRekapDaftarJam;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRekapDaftarKA;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRekapDaftarTujuan;

  // Takes one argument, matched against nama_kota with LIKE, so it can remove several rows at
  // once.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNamaKotaByName;

  // Only builds the helper objects; nothing runs against the database here, and each statement is
  // compiled lazily when first acquired.
  public RekapKASumateraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNamaKotaStasiunSumateraDb = new EntityInsertionAdapter<NamaKotaStasiunSumateraDb>(__db) {
      @Override
      public String createQuery() {
        // The placeholders follow the column list, so bind must fill slot 1 with uid and slot 2
        // with nama_kota.
        return "INSERT OR REPLACE INTO `tabel_namakota_sumatera` (`uid`,`nama_kota`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NamaKotaStasiunSumateraDb value) {
        stmt.bindLong(1, value.getUid());
        // bindString does not accept null, so a missing name is stored as SQL NULL instead.
        if (value.getMStringNamaKota() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMStringNamaKota());
        }
      }
    };
    this.__insertionAdapterOfDaftarJamRekapSumatera = new EntityInsertionAdapter<DaftarJamRekapSumatera>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tabel_rekapdaftarjam_sumatera` (`uid`,`urutan_data`,`nama_kota`,`daftar_jam_transit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DaftarJamRekapSumatera value) {
        stmt.bindLong(1, value.getUid());
        // urutan_data is what the read queries below sort by, so it decides the order in which the
        // list comes back.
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
    this.__insertionAdapterOfDaftarKARekapSumatera = new EntityInsertionAdapter<DaftarKARekapSumatera>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tabel_rekapdaftarka_sumatera` (`uid`,`urutan_data`,`nama_kota`,`daftar_ka_transit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DaftarKARekapSumatera value) {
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
    this.__insertionAdapterOfDaftarTujuanRekapSumatera = new EntityInsertionAdapter<DaftarTujuanRekapSumatera>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tabel_rekapdaftartujuan_sumatera` (`uid`,`urutan_data`,`nama_kota`,`daftar_tujuan_transit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DaftarTujuanRekapSumatera value) {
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
    this.__deletionAdapterOfNamaKotaStasiunSumateraDb = new EntityDeletionOrUpdateAdapter<NamaKotaStasiunSumateraDb>(__db) {
      @Override
      public String createQuery() {
        // One placeholder, filled from the entity's uid; a uid matching no row deletes nothing and
        // raises no error.
        return "DELETE FROM `tabel_namakota_sumatera` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NamaKotaStasiunSumateraDb value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAllNamaKotaStasiun = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_namakota_sumatera";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRekapDaftarJam = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_rekapdaftarjam_sumatera";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRekapDaftarKA = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_rekapdaftarka_sumatera";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRekapDaftarTujuan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tabel_rekapdaftartujuan_sumatera";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNamaKotaByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE without % or _ in the argument matches the whole name, ignoring ASCII case, so
        // "medan" also removes "Medan"; a caller passing "Med%" removes every name starting with
        // Med.
        final String _query = "DELETE FROM tabel_namakota_sumatera WHERE nama_kota LIKE ?";
        return _query;
      }
    };
  }

  // Inserts or replaces the whole list in one transaction and hands back the new row ids in the
  // order of the input list.
  @Override
  public Object insertNamaKotaStasiun(final List<NamaKotaStasiunSumateraDb> namakota_stasiun,
      final Continuation<? super List<Long>> $completion) {
    // The true flag asks Room to run the callable on its transaction executor, keeping this write
    // off the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // An explicit transaction makes the batch all-or-nothing: if any row throws, none of the
        // earlier rows in the list stay written.
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfNamaKotaStasiunSumateraDb.insertAndReturnIdsList(namakota_stasiun);
          // Marking success before endTransaction is what makes endTransaction commit; skipping it
          // would roll the batch back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs even when the insert throws, so the transaction is always closed, and without the
          // success mark it rolls back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transactional batch insert as insertNamaKotaStasiun, applied to the jam list table.
  @Override
  public Object insertRekapDaftarJam(final List<DaftarJamRekapSumatera> daftarjam,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDaftarJamRekapSumatera.insertAndReturnIdsList(daftarjam);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transactional batch insert, applied to the KA list table.
  @Override
  public Object insertRekapDaftarKA(final List<DaftarKARekapSumatera> daftarka,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDaftarKARekapSumatera.insertAndReturnIdsList(daftarka);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transactional batch insert, applied to the tujuan list table.
  @Override
  public Object insertRekapDaftarTujuan(final List<DaftarTujuanRekapSumatera> daftartujuan,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDaftarTujuanRekapSumatera.insertAndReturnIdsList(daftartujuan);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose uid equals namakota's uid and completes with Unit; the row count is not
  // reported.
  @Override
  public Object deleteNamaKotaById(final NamaKotaStasiunSumateraDb namakota,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the uid into the DELETE and runs it once for this single entity.
          __deletionAdapterOfNamaKotaStasiunSumateraDb.handle(namakota);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the body inherited from RekapKASumateraDao inside one suspending transaction, so whatever
  // that body does against this database commits or rolls back together.
  @Override
  public Object getAllDataRekapTransitNamaKotaStasiun(final String namaKota,
      final Continuation<? super NamaKotaStasiunSumateraDb> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super NamaKotaStasiunSumateraDb>, Object>() {
      @Override
      public Object invoke(Continuation<? super NamaKotaStasiunSumateraDb> arg0) {
        // Calling super is needed because this class overrides the method; calling it unqualified
        // would re-enter this wrapper and recurse without end.
        return RekapKASumateraDao_Impl.super.getAllDataRekapTransitNamaKotaStasiun(namaKota, arg0);
      }
    }, $completion);
  }

  // Same wrapping as above: the inherited body runs with the continuation Room supplies inside
  // withTransaction, and its ArrayList of ids reaches $completion only after the transaction ends.
  @Override
  public Object deleteUpdateAllNamaNamaKotaStasiunRekap(
      final List<NamaKotaStasiunSumateraDb> namakota_stasiun,
      final Continuation<? super ArrayList<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super ArrayList<Long>>, Object>() {
      @Override
      public Object invoke(Continuation<? super ArrayList<Long>> arg0) {
        return RekapKASumateraDao_Impl.super.deleteUpdateAllNamaNamaKotaStasiunRekap(namakota_stasiun, arg0);
      }
    }, $completion);
  }

  // Empties tabel_namakota_sumatera in one transaction; on an empty table the DELETE simply
  // removes nothing.
  @Override
  public Object deleteAllNamaKotaStasiun(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction starts and handed back in the
        // finally block, so a later call can reuse the compiled form.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNamaKotaStasiun.acquire();
        __db.beginTransaction();
        try {
          // The number of deleted rows is returned by executeUpdateDelete but not kept; callers
          // only learn that the call finished.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction and runs on failure too, so the shared statement
          // never stays held.
          __preparedStmtOfDeleteAllNamaKotaStasiun.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the jam list table with the same acquire, transaction, release pattern.
  @Override
  public Object deleteAllRekapDaftarJam(final Continuation<? super Unit> $completion) {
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

  // Empties the KA list table with the same pattern.
  @Override
  public Object deleteAllRekapDaftarKA(final Continuation<? super Unit> $completion) {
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

  // Empties the tujuan list table with the same pattern.
  @Override
  public Object deleteAllRekapDaftarTujuan(final Continuation<? super Unit> $completion) {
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

  // Deletes every nama_kota row matching stringnamakota under LIKE rules, within one transaction.
  @Override
  public Object deleteNamaKotaByName(final String stringnamakota,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNamaKotaByName.acquire();
        int _argIndex = 1;
        // A null name binds SQL NULL; LIKE NULL never evaluates true, so nothing is deleted in
        // that case.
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

  // Reads every stored city row, sorted by name without regard to case.
  @Override
  public Object getAllNamaKotaStasiun(
      final Continuation<? super List<NamaKotaStasiunSumateraDb>> $completion) {
    // LOWER makes the sort ignore ASCII case: "medan", "Aceh", "binjai" come back as Aceh, binjai,
    // medan. A NULL nama_kota sorts before all names.
    final String _sql = "SELECT * FROM tabel_namakota_sumatera ORDER BY LOWER(nama_kota) ASC";
    // No placeholders, so the pooled query is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // False means no transaction is wrapped around the read; it is a single SELECT.
    return CoroutinesRoom.execute(__db, false, new Callable<List<NamaKotaStasiunSumateraDb>>() {
      @Override
      public List<NamaKotaStasiunSumateraDb> call() throws Exception {
        // The final false leaves the cursor unwrapped and null means the query cannot be
        // cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so a schema missing uid or nama_kota makes this throw
          // instead of reading the wrong column.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfMStringNamaKota = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          // Sizing the list from getCount avoids regrowing it while rows are added.
          final List<NamaKotaStasiunSumateraDb> _result = new ArrayList<NamaKotaStasiunSumateraDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NamaKotaStasiunSumateraDb _item;
            // This entity is filled through its no-argument constructor and setters, unlike the
            // three list entities below.
            _item = new NamaKotaStasiunSumateraDb();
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
          // Returning the query to the pool after the cursor closes means _statement must not be
          // touched once call() has returned.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds city rows whose nama_kota either equals namaKota exactly or matches it as a LIKE
  // pattern; the result is unsorted.
  @Override
  public Object getNamaKotaStasiunById(final String namaKota,
      final Continuation<? super List<NamaKotaStasiunSumateraDb>> $completion) {
    // The same value fills both placeholders: for "medan" the = branch catches only "medan", while
    // the LIKE branch also catches "MEDAN"; a value holding % widens the match further.
    final String _sql = "SELECT * FROM tabel_namakota_sumatera WHERE nama_kota = ? OR nama_kota LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding happens here on the caller's thread, before the work moves to Room's executor; a
    // null binds NULL to both slots and finds no rows.
    if (namaKota == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKota);
    }
    // Slot 2 is the LIKE argument, set to the very same string as slot 1.
    _argIndex = 2;
    if (namaKota == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKota);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<NamaKotaStasiunSumateraDb>>() {
      @Override
      public List<NamaKotaStasiunSumateraDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfMStringNamaKota = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          final List<NamaKotaStasiunSumateraDb> _result = new ArrayList<NamaKotaStasiunSumateraDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NamaKotaStasiunSumateraDb _item;
            _item = new NamaKotaStasiunSumateraDb();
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

  // Reads the jam list for one city in urutan_data order.
  @Override
  public Object getAllRekapDaftarJamByNamaKota(final String namaKota,
      final Continuation<? super List<DaftarJamRekapSumatera>> $completion) {
    // Unlike the KA and tujuan lookups, which use LIKE, this compares nama_kota with = and so is
    // case-sensitive: "Medan" will not find rows stored as "MEDAN".
    final String _sql = "SELECT * FROM tabel_rekapdaftarjam_sumatera WHERE nama_kota = ? ORDER BY urutan_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (namaKota == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKota);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<DaftarJamRekapSumatera>>() {
      @Override
      public List<DaftarJamRekapSumatera> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUid_urutan = CursorUtil.getColumnIndexOrThrow(_cursor, "urutan_data");
          final int _cursorIndexOfStringNamaKotaStasiun = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          final int _cursorIndexOfStringJamTransit = CursorUtil.getColumnIndexOrThrow(_cursor, "daftar_jam_transit");
          final List<DaftarJamRekapSumatera> _result = new ArrayList<DaftarJamRekapSumatera>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DaftarJamRekapSumatera _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final int _tmpUid_urutan;
            // urutan_data is read as an int to match the constructor's second parameter.
            _tmpUid_urutan = _cursor.getInt(_cursorIndexOfUid_urutan);
            final String _tmpStringNamaKotaStasiun;
            _tmpStringNamaKotaStasiun = _cursor.getString(_cursorIndexOfStringNamaKotaStasiun);
            final String _tmpStringJamTransit;
            _tmpStringJamTransit = _cursor.getString(_cursorIndexOfStringJamTransit);
            // The constructor takes uid, urutan_data, nama_kota and the transit string in that
            // order; swapping cursor indexes here would silently mix fields.
            _item = new DaftarJamRekapSumatera(_tmpUid,_tmpUid_urutan,_tmpStringNamaKotaStasiun,_tmpStringJamTransit);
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

  // Reads the KA list for one city in urutan_data order, matching nama_kota with LIKE.
  @Override
  public Object getAllRekapDaftarKAByNamaKota(final String namaKota,
      final Continuation<? super List<DaftarKARekapSumatera>> $completion) {
    // LIKE ignores ASCII case, so "medan" returns rows stored under "Medan"; a null argument
    // returns an empty list.
    final String _sql = "SELECT * FROM tabel_rekapdaftarka_sumatera WHERE nama_kota LIKE ? ORDER BY urutan_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (namaKota == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKota);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<DaftarKARekapSumatera>>() {
      @Override
      public List<DaftarKARekapSumatera> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUid_urutan = CursorUtil.getColumnIndexOrThrow(_cursor, "urutan_data");
          final int _cursorIndexOfStringNamaKotaStasiun = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          final int _cursorIndexOfStringNamaKATransit = CursorUtil.getColumnIndexOrThrow(_cursor, "daftar_ka_transit");
          final List<DaftarKARekapSumatera> _result = new ArrayList<DaftarKARekapSumatera>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DaftarKARekapSumatera _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final int _tmpUid_urutan;
            _tmpUid_urutan = _cursor.getInt(_cursorIndexOfUid_urutan);
            final String _tmpStringNamaKotaStasiun;
            _tmpStringNamaKotaStasiun = _cursor.getString(_cursorIndexOfStringNamaKotaStasiun);
            final String _tmpStringNamaKATransit;
            _tmpStringNamaKATransit = _cursor.getString(_cursorIndexOfStringNamaKATransit);
            // Built straight from the four cursor values, with daftar_ka_transit in the fourth
            // place.
            _item = new DaftarKARekapSumatera(_tmpUid,_tmpUid_urutan,_tmpStringNamaKotaStasiun,_tmpStringNamaKATransit);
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

  // Reads the tujuan list for one city in urutan_data order, matching nama_kota with LIKE just as
  // the KA lookup does.
  @Override
  public Object getAllRekapDaftarTujuanByNamaKota(final String namaKota,
      final Continuation<? super List<DaftarTujuanRekapSumatera>> $completion) {
    // With no wildcard in namaKota this behaves like a case-insensitive equality test on
    // nama_kota.
    final String _sql = "SELECT * FROM tabel_rekapdaftartujuan_sumatera WHERE nama_kota LIKE ? ORDER BY urutan_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (namaKota == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKota);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<DaftarTujuanRekapSumatera>>() {
      @Override
      public List<DaftarTujuanRekapSumatera> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUid_urutan = CursorUtil.getColumnIndexOrThrow(_cursor, "urutan_data");
          final int _cursorIndexOfStringNamaKotaStasiun = CursorUtil.getColumnIndexOrThrow(_cursor, "nama_kota");
          final int _cursorIndexOfStringTujuanTransit = CursorUtil.getColumnIndexOrThrow(_cursor, "daftar_tujuan_transit");
          final List<DaftarTujuanRekapSumatera> _result = new ArrayList<DaftarTujuanRekapSumatera>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DaftarTujuanRekapSumatera _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final int _tmpUid_urutan;
            _tmpUid_urutan = _cursor.getInt(_cursorIndexOfUid_urutan);
            final String _tmpStringNamaKotaStasiun;
            _tmpStringNamaKotaStasiun = _cursor.getString(_cursorIndexOfStringNamaKotaStasiun);
            final String _tmpStringTujuanTransit;
            _tmpStringTujuanTransit = _cursor.getString(_cursorIndexOfStringTujuanTransit);
            // Built straight from the four cursor values, with daftar_tujuan_transit in the fourth
            // place.
            _item = new DaftarTujuanRekapSumatera(_tmpUid,_tmpUid_urutan,_tmpStringNamaKotaStasiun,_tmpStringTujuanTransit);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the pooled query keeps the query object from being
          // reused while the cursor still reads from it.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
