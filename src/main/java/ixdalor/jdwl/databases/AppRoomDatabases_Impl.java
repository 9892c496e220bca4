/*
 * Room database implementation that defines a 32-table SQLite schema: four sets of tabel_namaka,
 * tabel_jadwaltransit and tabel_hargatiket tables, four sets of tabel_namakota and
 * tabel_rekapdaftar tables, and single tables for station locations, booking codes, location
 * tracking and data version. It also hands out one DAO instance per DAO type. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates, drops, validates and opens that schema, and the
 * framework runs those callbacks when the helper first opens the database file. onOpen keeps the
 * live database in mDatabase and starts the invalidation tracker, which createInvalidationTracker
 * set up with the same 32 table names. The twelve DAO getters build their implementations lazily
 * against this instance, and clearAllTables empties all 32 tables in one transaction before
 * compacting the file.
 */
package ixdalor.jdwl.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaJarakJauhDao;
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaJarakJauhDao_Impl;
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaLokalDao;
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaLokalDao_Impl;
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalKABandaraDao;
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalKABandaraDao_Impl;
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalSumateraDao;
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalSumateraDao_Impl;
import ixdalor.jdwl.databases.roomdbs.daodbs.KodeBookingDao;
import ixdalor.jdwl.databases.roomdbs.daodbs.KodeBookingDao_Impl;
import ixdalor.jdwl.databases.roomdbs.daodbs.LokasiStasiunDao;
import ixdalor.jdwl.databases.roomdbs.daodbs.LokasiStasiunDao_Impl;
import ixdalor.jdwl.databases.roomdbs.daodbs.PantauLokasiStasiunDao;
import ixdalor.jdwl.databases.roomdbs.daodbs.PantauLokasiStasiunDao_Impl;
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapJawaJarakJauhDao;
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapJawaJarakJauhDao_Impl;
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapJawaLokalDao;
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapJawaLokalDao_Impl;
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapKABandaraDao;
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapKABandaraDao_Impl;
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapKASumateraDao;
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapKASumateraDao_Impl;
import ixdalor.jdwl.databases.roomdbs.daodbs.VersiDataDatabaseDao;
import ixdalor.jdwl.databases.roomdbs.daodbs.VersiDataDatabaseDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Final implementation of AppRoomDatabases. The RoomDatabase base class calls createOpenHelper and
 * createInvalidationTracker while it is being set up, so schema creation, validation and change
 * tracking all come from this class. Each abstract DAO getter is met by a lazily created *_Impl
 * object that receives this database instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRoomDatabases_Impl extends AppRoomDatabases {
  // Cache for the DAO returned by getJadwalTransitJawaJauhDao, which sets it on its first call. It
  // is volatile so that a thread taking the getter's unsynchronized fast path sees a fully
  // constructed object published by another thread inside the synchronized block. It stays null
  // until that first call.
  private volatile JadwalJawaJarakJauhDao _jadwalJawaJarakJauhDao;

  // Cache for getJadwalTransitJawaLokalDao, filled lazily under the same volatile double-checked
  // rule as the field above.
  private volatile JadwalJawaLokalDao _jadwalJawaLokalDao;

  // Cache for getJadwalTransitSumateraDao. The getter name and the field name differ, so search by
  // getter when tracing usage.
  private volatile JadwalSumateraDao _jadwalSumateraDao;

  // Cache for getJadwalTransitKABandaraDao, null until that getter first runs.
  private volatile JadwalKABandaraDao _jadwalKABandaraDao;

  // Cache for getRekapStasiunSumateraDao. This field's type is RekapKASumateraDao, although the
  // getter name says RekapStasiun.
  private volatile RekapKASumateraDao _rekapKASumateraDao;

  // Cache for getRekapStasiunKABandaraDao, set once inside the synchronized block of that getter.
  private volatile RekapKABandaraDao _rekapKABandaraDao;

  // Cache for getRekapStasiunKAJawaJauhDao, whose type is RekapJawaJarakJauhDao.
  private volatile RekapJawaJarakJauhDao _rekapJawaJarakJauhDao;

  // Cache for getRekapStasiunKAJawaLokalDao, whose type is RekapJawaLokalDao.
  private volatile RekapJawaLokalDao _rekapJawaLokalDao;

  // Cache for getLokasiStasiunDao. It is the only DAO whose getter name matches its type name
  // directly.
  private volatile LokasiStasiunDao _lokasiStasiunDao;

  // Cache for getCatatanKodeBookingDao, whose type is KodeBookingDao.
  private volatile KodeBookingDao _kodeBookingDao;

  // Cache for getPantauLokasiStasiunDao, filled lazily like the others.
  private volatile PantauLokasiStasiunDao _pantauLokasiStasiunDao;

  // Cache for getVersiDataDao, whose type is VersiDataDatabaseDao.
  private volatile VersiDataDatabaseDao _versiDataDatabaseDao;

  // Builds the SupportSQLiteOpenHelper that owns the database file. An anonymous
  // RoomOpenHelper.Delegate carries the whole schema, and RoomOpenHelper acts as the SQLite open
  // callback. That callback is put into a Configuration with the database name, and
  // configuration.sqliteOpenHelperFactory turns it into the actual helper. Nothing here opens the
  // file; the delegate methods run only when the helper is first asked for a database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, which RoomOpenHelper compares with the version stored
    // in the file to choose between create, upgrade and plain open. The first string after the
    // delegate equals the identity hash that createAllTables writes into room_master_table. When a
    // file is opened, a stored hash that matches neither this value nor the second, legacy hash
    // makes RoomOpenHelper refuse the file with an IllegalStateException.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs on a fresh file, or after dropAllTables during a destructive migration. CREATE TABLE
      // IF NOT EXISTS lets a repeat run skip tables that already exist instead of failing. Every
      // column is declared NOT NULL, so inserts from the DAOs must supply a value for each one.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Uses a composite key, PRIMARY KEY(uid, nama_ka). Two rows may share a uid as long as
        // nama_ka differs, which sets this table apart from the tabel_jadwaltransit and
        // tabel_hargatiket tables that key on one id column. The same two-column key is repeated
        // for the jawajauh, jawalokal and bandara variants.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_namaka_sumatera` (`uid` INTEGER NOT NULL, `nama_ka` TEXT NOT NULL, PRIMARY KEY(`uid`, `nama_ka`))");
        // Keyed only on uid_jadwal. urutan_data is an ordinary INTEGER column with no index or
        // uniqueness, so duplicate urutan_data values are accepted. Any ordering must come from an
        // ORDER BY in the DAO queries.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_jadwaltransit_sumatera` (`uid_jadwal` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_ka` TEXT NOT NULL, `jadwal_transit` TEXT NOT NULL, PRIMARY KEY(`uid_jadwal`))");
        // Has five columns keyed on uid_hargatiket. harga_tiket is stored as TEXT rather than a
        // number, so any sorting or arithmetic on prices happens outside SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_hargatiket_sumatera` (`uid_hargatiket` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_ka` TEXT NOT NULL, `kelas_ka` TEXT NOT NULL, `harga_tiket` TEXT NOT NULL, PRIMARY KEY(`uid_hargatiket`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_namaka_jawajauh` (`uid` INTEGER NOT NULL, `nama_ka` TEXT NOT NULL, PRIMARY KEY(`uid`, `nama_ka`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_jadwaltransit_jawajauh` (`uid_jadwal` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_ka` TEXT NOT NULL, `jadwal_transit` TEXT NOT NULL, PRIMARY KEY(`uid_jadwal`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_hargatiket_jawajauh` (`uid_hargatiket` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_ka` TEXT NOT NULL, `kelas_ka` TEXT NOT NULL, `harga_tiket` TEXT NOT NULL, PRIMARY KEY(`uid_hargatiket`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_namaka_jawalokal` (`uid` INTEGER NOT NULL, `nama_ka` TEXT NOT NULL, PRIMARY KEY(`uid`, `nama_ka`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_jadwaltransit_jawalokal` (`uid_jadwal` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_ka` TEXT NOT NULL, `jadwal_transit` TEXT NOT NULL, PRIMARY KEY(`uid_jadwal`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_hargatiket_jawalokal` (`uid_hargatiket` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_ka` TEXT NOT NULL, `kelas_ka` TEXT NOT NULL, `harga_tiket` TEXT NOT NULL, PRIMARY KEY(`uid_hargatiket`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_namaka_bandara` (`uid` INTEGER NOT NULL, `nama_ka` TEXT NOT NULL, PRIMARY KEY(`uid`, `nama_ka`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_jadwaltransit_kabandara` (`uid_jadwal` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_ka` TEXT NOT NULL, `jadwal_transit` TEXT NOT NULL, PRIMARY KEY(`uid_jadwal`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_hargatiket_kabandara` (`uid_hargatiket` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_ka` TEXT NOT NULL, `kelas_ka` TEXT NOT NULL, `harga_tiket` TEXT NOT NULL, PRIMARY KEY(`uid_hargatiket`))");
        // Unlike the tabel_namaka tables, the tabel_namakota tables key only on uid. Inserting a
        // second row with an existing uid conflicts even when nama_kota differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_namakota_sumatera` (`uid` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        // The three tabel_rekapdaftar tables per region (jam, ka, tujuan) share one layout: uid as
        // key, urutan_data, nama_kota, and a single TEXT column holding the list. Any list
        // structure inside that TEXT column is up to the code that writes and reads it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_rekapdaftarjam_sumatera` (`uid` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, `daftar_jam_transit` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_rekapdaftarka_sumatera` (`uid` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, `daftar_ka_transit` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_rekapdaftartujuan_sumatera` (`uid` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, `daftar_tujuan_transit` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_namakota_kabandara` (`uid` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_rekapdaftarjam_kabandara` (`uid` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, `daftar_jam_transit` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_rekapdaftarka_kabandara` (`uid` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, `daftar_ka_transit` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_rekapdaftartujuan_kabandara` (`uid` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, `daftar_tujuan_transit` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_namakota_jawajauh` (`uid` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_rekapdaftarjam_jawajauh` (`uid` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, `daftar_jam_transit` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_rekapdaftarka_jawajauh` (`uid` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, `daftar_ka_transit` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_rekapdaftartujuan_jawajauh` (`uid` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, `daftar_tujuan_transit` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_namakota_jawalokal` (`uid` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_rekapdaftarjam_jawalokal` (`uid` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, `daftar_jam_transit` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_rekapdaftarka_jawalokal` (`uid` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, `daftar_ka_transit` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_rekapdaftartujuan_jawalokal` (`uid` INTEGER NOT NULL, `urutan_data` INTEGER NOT NULL, `nama_kota` TEXT NOT NULL, `daftar_tujuan_transit` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        // Stores altitude, latitude and longitude as TEXT. Any distance or map calculation must
        // parse these strings first, and a malformed value is accepted here because SQLite only
        // checks that it is not null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_lokasi_stasiun` (`uid` INTEGER NOT NULL, `nama_lokasi` TEXT NOT NULL, `alamat_lokasi` TEXT NOT NULL, `ketinggian` TEXT NOT NULL, `latitudes` TEXT NOT NULL, `longitudes` TEXT NOT NULL, `tipe_lokasi` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        // Keyed on the TEXT column kode_booking, the only non-integer primary key in the schema.
        // The departure time is kept three ways: waktu_berangkat_ms as TEXT, long_waktuberangkat
        // as INTEGER, and waktu_berangkat as TEXT. Only the INTEGER column sorts numerically in
        // SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_catatan_kodebooking` (`kode_booking` TEXT NOT NULL, `waktu_berangkat_ms` TEXT NOT NULL, `long_waktuberangkat` INTEGER NOT NULL, `waktu_berangkat` TEXT NOT NULL, `catatan_tambahan` TEXT NOT NULL, PRIMARY KEY(`kode_booking`))");
        // Has fifteen columns keyed on uidbaris. is_servis_jalan and is_pantau_jalan are INTEGER
        // columns, which is how Room stores boolean fields, as 0 or 1. Coordinates and distances
        // are TEXT, matching tabel_lokasi_stasiun.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_pantau_lokasi_stasiun` (`uidbaris` INTEGER NOT NULL, `is_servis_jalan` INTEGER NOT NULL, `is_pantau_jalan` INTEGER NOT NULL, `stringdata_waktumulai_ms` TEXT NOT NULL, `nama_stasiun_awal` TEXT NOT NULL, `latitude_awal` TEXT NOT NULL, `longitude_awal` TEXT NOT NULL, `nama_stasiun_akhir` TEXT NOT NULL, `latitude_akhir` TEXT NOT NULL, `longitude_akhir` TEXT NOT NULL, `latitude_sekarang` TEXT NOT NULL, `longitude_sekarang` TEXT NOT NULL, `string_jarak_awal` TEXT NOT NULL, `string_jarak_sekarang` TEXT NOT NULL, `string_jarak_selisih` TEXT NOT NULL, PRIMARY KEY(`uidbaris`))");
        // Two columns keyed on uid, with versi_data_database held as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabel_versi_data` (`uid` INTEGER NOT NULL, `versi_data_database` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        // Room's bookkeeping table holds a single row with id 42 that stores the schema identity
        // hash. It is not in the entity list, so dropAllTables, createInvalidationTracker and
        // clearAllTables leave it alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with id 42 if it exists, so rerunning
        // createAllTables after a destructive migration refreshes the stored hash without a
        // unique-constraint error. The literal must stay identical to the first hash passed to the
        // RoomOpenHelper constructor, or the next open is rejected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '67791d7c37b90084ed367d90b2c35cfb')");
      }

      // Called by RoomOpenHelper for a destructive migration, just before createAllTables rebuilds
      // the schema. All existing rows in the 32 entity tables are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops tables in the same order they are created. No table declares foreign keys, so the
        // order has no effect on correctness. IF EXISTS keeps the call from failing on a file
        // where some tables were never created.
        _db.execSQL("DROP TABLE IF EXISTS `tabel_namaka_sumatera`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_jadwaltransit_sumatera`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_hargatiket_sumatera`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_namaka_jawajauh`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_jadwaltransit_jawajauh`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_hargatiket_jawajauh`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_namaka_jawalokal`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_jadwaltransit_jawalokal`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_hargatiket_jawalokal`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_namaka_bandara`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_jadwaltransit_kabandara`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_hargatiket_kabandara`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_namakota_sumatera`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_rekapdaftarjam_sumatera`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_rekapdaftarka_sumatera`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_rekapdaftartujuan_sumatera`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_namakota_kabandara`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_rekapdaftarjam_kabandara`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_rekapdaftarka_kabandara`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_rekapdaftartujuan_kabandara`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_namakota_jawajauh`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_rekapdaftarjam_jawajauh`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_rekapdaftarka_jawajauh`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_rekapdaftartujuan_jawajauh`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_namakota_jawalokal`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_rekapdaftarjam_jawalokal`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_rekapdaftarka_jawalokal`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_rekapdaftartujuan_jawalokal`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_lokasi_stasiun`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_catatan_kodebooking`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_pantau_lokasi_stasiun`");
        _db.execSQL("DROP TABLE IF EXISTS `tabel_versi_data`");
        // mCallbacks is null when no RoomDatabase.Callback was registered on the builder, so the
        // null check avoids a NullPointerException in that common case.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each registered callback is told about the destructive migration after all 32 tables
            // are gone and before createAllTables runs, so a callback sees an empty schema at this
            // point.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a newly created file. Registered callbacks get the database
      // here so they can seed rows into tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The loop uses an index and cached size, so callbacks are invoked in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on each open, after any create or migration and after the identity check, which
      // guarantees the schema is in place before anything below touches it.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database in the base class field that RoomDatabase uses to report
        // whether the database is open. It is set before the tracker starts so later code sees a
        // non-null handle.
        mDatabase = _db;
        // Initializes the InvalidationTracker from createInvalidationTracker on this connection,
        // setting up its tracking table and statements. It runs before the user onOpen callbacks
        // so that writes made inside them are tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // User onOpen callbacks run last, once mDatabase and invalidation tracking are both in
            // place.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. DBUtil.dropFtsSyncTriggers removes Room's FTS content-sync
      // triggers so that migrations can alter tables without those triggers firing. This schema
      // declares no FTS tables, so there may be none to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each of the 32 tables, in creation order, with what the open file actually
      // contains. It stops at the first table that differs and returns a failed result whose
      // message names that table, its entity class, and the expected and found layouts.
      // RoomOpenHelper then throws, so a migration that leaves any column wrong blocks the
      // database from opening.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column arguments are name, declared type, notNull, primary-key position,
        // default value and origin. Positions 1 and 2 here mirror PRIMARY KEY(uid, nama_ka) in
        // createAllTables; a position of 0 means the column is not part of the key. The map's
        // initial capacity of 2 matches its column count.
        final HashMap<String, TableInfo.Column> _columnsTabelNamakaSumatera = new HashMap<String, TableInfo.Column>(2);
        _columnsTabelNamakaSumatera.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelNamakaSumatera.put("nama_ka", new TableInfo.Column("nama_ka", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets record that this table declares no foreign keys and no indices. The other 31
        // tables carry the same empty sets.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelNamakaSumatera = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelNamakaSumatera = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelNamakaSumatera = new TableInfo("tabel_namaka_sumatera", _columnsTabelNamakaSumatera, _foreignKeysTabelNamakaSumatera, _indicesTabelNamakaSumatera);
        final TableInfo _existingTabelNamakaSumatera = TableInfo.read(_db, "tabel_namaka_sumatera");
        // TableInfo.equals compares the table name, the column map and the foreign-key sets. Any
        // difference in a column's name, type, nullability or key position produces a failed
        // ValidationResult instead of an exception thrown from here.
        if (! _infoTabelNamakaSumatera.equals(_existingTabelNamakaSumatera)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_namaka_sumatera(ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb).\n"
                  + " Expected:\n" + _infoTabelNamakaSumatera + "\n"
                  + " Found:\n" + _existingTabelNamakaSumatera);
        }
        // Only uid_jadwal has primary-key position 1; the other three columns use 0, matching the
        // single-column PRIMARY KEY(uid_jadwal) in createAllTables. Changing the key in one place
        // without the other makes validation fail on every open after a migration.
        final HashMap<String, TableInfo.Column> _columnsTabelJadwaltransitSumatera = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelJadwaltransitSumatera.put("uid_jadwal", new TableInfo.Column("uid_jadwal", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelJadwaltransitSumatera.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelJadwaltransitSumatera.put("nama_ka", new TableInfo.Column("nama_ka", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelJadwaltransitSumatera.put("jadwal_transit", new TableInfo.Column("jadwal_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelJadwaltransitSumatera = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelJadwaltransitSumatera = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelJadwaltransitSumatera = new TableInfo("tabel_jadwaltransit_sumatera", _columnsTabelJadwaltransitSumatera, _foreignKeysTabelJadwaltransitSumatera, _indicesTabelJadwaltransitSumatera);
        final TableInfo _existingTabelJadwaltransitSumatera = TableInfo.read(_db, "tabel_jadwaltransit_sumatera");
        if (! _infoTabelJadwaltransitSumatera.equals(_existingTabelJadwaltransitSumatera)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_jadwaltransit_sumatera(ixdalor.jdwl.databases.roomdbs.sumateradb.JadwalTransitSumateraDb).\n"
                  + " Expected:\n" + _infoTabelJadwaltransitSumatera + "\n"
                  + " Found:\n" + _existingTabelJadwaltransitSumatera);
        }
        // Five columns with uid_hargatiket as the sole key. kelas_ka and harga_tiket are TEXT, so
        // a DAO change that stores them as numbers would also require changing this expected
        // layout.
        final HashMap<String, TableInfo.Column> _columnsTabelHargatiketSumatera = new HashMap<String, TableInfo.Column>(5);
        _columnsTabelHargatiketSumatera.put("uid_hargatiket", new TableInfo.Column("uid_hargatiket", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketSumatera.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketSumatera.put("nama_ka", new TableInfo.Column("nama_ka", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketSumatera.put("kelas_ka", new TableInfo.Column("kelas_ka", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketSumatera.put("harga_tiket", new TableInfo.Column("harga_tiket", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelHargatiketSumatera = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelHargatiketSumatera = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelHargatiketSumatera = new TableInfo("tabel_hargatiket_sumatera", _columnsTabelHargatiketSumatera, _foreignKeysTabelHargatiketSumatera, _indicesTabelHargatiketSumatera);
        final TableInfo _existingTabelHargatiketSumatera = TableInfo.read(_db, "tabel_hargatiket_sumatera");
        if (! _infoTabelHargatiketSumatera.equals(_existingTabelHargatiketSumatera)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_hargatiket_sumatera(ixdalor.jdwl.databases.roomdbs.sumateradb.HargaTiketSumateraDb).\n"
                  + " Expected:\n" + _infoTabelHargatiketSumatera + "\n"
                  + " Found:\n" + _existingTabelHargatiketSumatera);
        }
        // Same two-column composite key check as for tabel_namaka_sumatera. Key position 2 on
        // nama_ka means a file where only uid is the key will not validate.
        final HashMap<String, TableInfo.Column> _columnsTabelNamakaJawajauh = new HashMap<String, TableInfo.Column>(2);
        _columnsTabelNamakaJawajauh.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelNamakaJawajauh.put("nama_ka", new TableInfo.Column("nama_ka", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelNamakaJawajauh = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelNamakaJawajauh = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelNamakaJawajauh = new TableInfo("tabel_namaka_jawajauh", _columnsTabelNamakaJawajauh, _foreignKeysTabelNamakaJawajauh, _indicesTabelNamakaJawajauh);
        final TableInfo _existingTabelNamakaJawajauh = TableInfo.read(_db, "tabel_namaka_jawajauh");
        if (! _infoTabelNamakaJawajauh.equals(_existingTabelNamakaJawajauh)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_namaka_jawajauh(ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb).\n"
                  + " Expected:\n" + _infoTabelNamakaJawajauh + "\n"
                  + " Found:\n" + _existingTabelNamakaJawajauh);
        }
        // Checks the transit layout for the jawajauh group. This block differs from the Sumatera
        // one only in table name and entity class.
        final HashMap<String, TableInfo.Column> _columnsTabelJadwaltransitJawajauh = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelJadwaltransitJawajauh.put("uid_jadwal", new TableInfo.Column("uid_jadwal", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelJadwaltransitJawajauh.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelJadwaltransitJawajauh.put("nama_ka", new TableInfo.Column("nama_ka", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelJadwaltransitJawajauh.put("jadwal_transit", new TableInfo.Column("jadwal_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelJadwaltransitJawajauh = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelJadwaltransitJawajauh = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelJadwaltransitJawajauh = new TableInfo("tabel_jadwaltransit_jawajauh", _columnsTabelJadwaltransitJawajauh, _foreignKeysTabelJadwaltransitJawajauh, _indicesTabelJadwaltransitJawajauh);
        final TableInfo _existingTabelJadwaltransitJawajauh = TableInfo.read(_db, "tabel_jadwaltransit_jawajauh");
        if (! _infoTabelJadwaltransitJawajauh.equals(_existingTabelJadwaltransitJawajauh)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_jadwaltransit_jawajauh(ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.JadwalTransitJawaJauhDb).\n"
                  + " Expected:\n" + _infoTabelJadwaltransitJawajauh + "\n"
                  + " Found:\n" + _existingTabelJadwaltransitJawajauh);
        }
        // Checks the price layout for the jawajauh group. A five-column mismatch, such as a
        // missing kelas_ka, is reported here by name.
        final HashMap<String, TableInfo.Column> _columnsTabelHargatiketJawajauh = new HashMap<String, TableInfo.Column>(5);
        _columnsTabelHargatiketJawajauh.put("uid_hargatiket", new TableInfo.Column("uid_hargatiket", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketJawajauh.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketJawajauh.put("nama_ka", new TableInfo.Column("nama_ka", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketJawajauh.put("kelas_ka", new TableInfo.Column("kelas_ka", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketJawajauh.put("harga_tiket", new TableInfo.Column("harga_tiket", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelHargatiketJawajauh = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelHargatiketJawajauh = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelHargatiketJawajauh = new TableInfo("tabel_hargatiket_jawajauh", _columnsTabelHargatiketJawajauh, _foreignKeysTabelHargatiketJawajauh, _indicesTabelHargatiketJawajauh);
        final TableInfo _existingTabelHargatiketJawajauh = TableInfo.read(_db, "tabel_hargatiket_jawajauh");
        if (! _infoTabelHargatiketJawajauh.equals(_existingTabelHargatiketJawajauh)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_hargatiket_jawajauh(ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.HargaTiketJawaJauhDb).\n"
                  + " Expected:\n" + _infoTabelHargatiketJawajauh + "\n"
                  + " Found:\n" + _existingTabelHargatiketJawajauh);
        }
        // Checks the composite-key name table for the jawalokal group. The message names the
        // entity class, which helps locate the declaration to change.
        final HashMap<String, TableInfo.Column> _columnsTabelNamakaJawalokal = new HashMap<String, TableInfo.Column>(2);
        _columnsTabelNamakaJawalokal.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelNamakaJawalokal.put("nama_ka", new TableInfo.Column("nama_ka", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelNamakaJawalokal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelNamakaJawalokal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelNamakaJawalokal = new TableInfo("tabel_namaka_jawalokal", _columnsTabelNamakaJawalokal, _foreignKeysTabelNamakaJawalokal, _indicesTabelNamakaJawalokal);
        final TableInfo _existingTabelNamakaJawalokal = TableInfo.read(_db, "tabel_namaka_jawalokal");
        if (! _infoTabelNamakaJawalokal.equals(_existingTabelNamakaJawalokal)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_namaka_jawalokal(ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb).\n"
                  + " Expected:\n" + _infoTabelNamakaJawalokal + "\n"
                  + " Found:\n" + _existingTabelNamakaJawalokal);
        }
        // Checks the transit layout for the jawalokal group, with key position 1 on uid_jadwal
        // only.
        final HashMap<String, TableInfo.Column> _columnsTabelJadwaltransitJawalokal = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelJadwaltransitJawalokal.put("uid_jadwal", new TableInfo.Column("uid_jadwal", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelJadwaltransitJawalokal.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelJadwaltransitJawalokal.put("nama_ka", new TableInfo.Column("nama_ka", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelJadwaltransitJawalokal.put("jadwal_transit", new TableInfo.Column("jadwal_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelJadwaltransitJawalokal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelJadwaltransitJawalokal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelJadwaltransitJawalokal = new TableInfo("tabel_jadwaltransit_jawalokal", _columnsTabelJadwaltransitJawalokal, _foreignKeysTabelJadwaltransitJawalokal, _indicesTabelJadwaltransitJawalokal);
        final TableInfo _existingTabelJadwaltransitJawalokal = TableInfo.read(_db, "tabel_jadwaltransit_jawalokal");
        if (! _infoTabelJadwaltransitJawalokal.equals(_existingTabelJadwaltransitJawalokal)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_jadwaltransit_jawalokal(ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb).\n"
                  + " Expected:\n" + _infoTabelJadwaltransitJawalokal + "\n"
                  + " Found:\n" + _existingTabelJadwaltransitJawalokal);
        }
        // Checks the price layout for the jawalokal group. Because validation stops at the first
        // mismatch, a failure here means all earlier tables have already matched.
        final HashMap<String, TableInfo.Column> _columnsTabelHargatiketJawalokal = new HashMap<String, TableInfo.Column>(5);
        _columnsTabelHargatiketJawalokal.put("uid_hargatiket", new TableInfo.Column("uid_hargatiket", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketJawalokal.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketJawalokal.put("nama_ka", new TableInfo.Column("nama_ka", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketJawalokal.put("kelas_ka", new TableInfo.Column("kelas_ka", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketJawalokal.put("harga_tiket", new TableInfo.Column("harga_tiket", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelHargatiketJawalokal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelHargatiketJawalokal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelHargatiketJawalokal = new TableInfo("tabel_hargatiket_jawalokal", _columnsTabelHargatiketJawalokal, _foreignKeysTabelHargatiketJawalokal, _indicesTabelHargatiketJawalokal);
        final TableInfo _existingTabelHargatiketJawalokal = TableInfo.read(_db, "tabel_hargatiket_jawalokal");
        if (! _infoTabelHargatiketJawalokal.equals(_existingTabelHargatiketJawalokal)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_hargatiket_jawalokal(ixdalor.jdwl.databases.roomdbs.jawalokal.HargaTiketJawaLokalDb).\n"
                  + " Expected:\n" + _infoTabelHargatiketJawalokal + "\n"
                  + " Found:\n" + _existingTabelHargatiketJawalokal);
        }
        // Checks the name table for the bandara group. Its table name uses bandara, while its
        // transit and price tables below use kabandara; edits must keep both spellings exactly as
        // created.
        final HashMap<String, TableInfo.Column> _columnsTabelNamakaBandara = new HashMap<String, TableInfo.Column>(2);
        _columnsTabelNamakaBandara.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelNamakaBandara.put("nama_ka", new TableInfo.Column("nama_ka", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelNamakaBandara = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelNamakaBandara = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelNamakaBandara = new TableInfo("tabel_namaka_bandara", _columnsTabelNamakaBandara, _foreignKeysTabelNamakaBandara, _indicesTabelNamakaBandara);
        final TableInfo _existingTabelNamakaBandara = TableInfo.read(_db, "tabel_namaka_bandara");
        if (! _infoTabelNamakaBandara.equals(_existingTabelNamakaBandara)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_namaka_bandara(ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb).\n"
                  + " Expected:\n" + _infoTabelNamakaBandara + "\n"
                  + " Found:\n" + _existingTabelNamakaBandara);
        }
        // Checks tabel_jadwaltransit_kabandara with the usual single uid_jadwal key.
        final HashMap<String, TableInfo.Column> _columnsTabelJadwaltransitKabandara = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelJadwaltransitKabandara.put("uid_jadwal", new TableInfo.Column("uid_jadwal", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelJadwaltransitKabandara.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelJadwaltransitKabandara.put("nama_ka", new TableInfo.Column("nama_ka", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelJadwaltransitKabandara.put("jadwal_transit", new TableInfo.Column("jadwal_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelJadwaltransitKabandara = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelJadwaltransitKabandara = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelJadwaltransitKabandara = new TableInfo("tabel_jadwaltransit_kabandara", _columnsTabelJadwaltransitKabandara, _foreignKeysTabelJadwaltransitKabandara, _indicesTabelJadwaltransitKabandara);
        final TableInfo _existingTabelJadwaltransitKabandara = TableInfo.read(_db, "tabel_jadwaltransit_kabandara");
        if (! _infoTabelJadwaltransitKabandara.equals(_existingTabelJadwaltransitKabandara)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_jadwaltransit_kabandara(ixdalor.jdwl.databases.roomdbs.kabandara.JadwalTransitKABandaraDb).\n"
                  + " Expected:\n" + _infoTabelJadwaltransitKabandara + "\n"
                  + " Found:\n" + _existingTabelJadwaltransitKabandara);
        }
        // Checks tabel_hargatiket_kabandara. This is the last of the twelve name, transit and
        // price tables.
        final HashMap<String, TableInfo.Column> _columnsTabelHargatiketKabandara = new HashMap<String, TableInfo.Column>(5);
        _columnsTabelHargatiketKabandara.put("uid_hargatiket", new TableInfo.Column("uid_hargatiket", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketKabandara.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketKabandara.put("nama_ka", new TableInfo.Column("nama_ka", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketKabandara.put("kelas_ka", new TableInfo.Column("kelas_ka", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelHargatiketKabandara.put("harga_tiket", new TableInfo.Column("harga_tiket", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelHargatiketKabandara = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelHargatiketKabandara = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelHargatiketKabandara = new TableInfo("tabel_hargatiket_kabandara", _columnsTabelHargatiketKabandara, _foreignKeysTabelHargatiketKabandara, _indicesTabelHargatiketKabandara);
        final TableInfo _existingTabelHargatiketKabandara = TableInfo.read(_db, "tabel_hargatiket_kabandara");
        if (! _infoTabelHargatiketKabandara.equals(_existingTabelHargatiketKabandara)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_hargatiket_kabandara(ixdalor.jdwl.databases.roomdbs.kabandara.HargaTiketKABandaraDb).\n"
                  + " Expected:\n" + _infoTabelHargatiketKabandara + "\n"
                  + " Found:\n" + _existingTabelHargatiketKabandara);
        }
        // The first of the city-name tables. Here nama_kota has key position 0, unlike nama_ka in
        // the tabel_namaka checks, so only uid must be the key.
        final HashMap<String, TableInfo.Column> _columnsTabelNamakotaSumatera = new HashMap<String, TableInfo.Column>(2);
        _columnsTabelNamakotaSumatera.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelNamakotaSumatera.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelNamakotaSumatera = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelNamakotaSumatera = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelNamakotaSumatera = new TableInfo("tabel_namakota_sumatera", _columnsTabelNamakotaSumatera, _foreignKeysTabelNamakotaSumatera, _indicesTabelNamakotaSumatera);
        final TableInfo _existingTabelNamakotaSumatera = TableInfo.read(_db, "tabel_namakota_sumatera");
        if (! _infoTabelNamakotaSumatera.equals(_existingTabelNamakotaSumatera)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_namakota_sumatera(ixdalor.jdwl.databases.roomdbs.rekapsumatera.NamaKotaStasiunSumateraDb).\n"
                  + " Expected:\n" + _infoTabelNamakotaSumatera + "\n"
                  + " Found:\n" + _existingTabelNamakotaSumatera);
        }
        // The rekap tables each expect four columns, with uid at key position 1, and urutan_data,
        // nama_kota and the list column all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTabelRekapdaftarjamSumatera = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelRekapdaftarjamSumatera.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarjamSumatera.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarjamSumatera.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarjamSumatera.put("daftar_jam_transit", new TableInfo.Column("daftar_jam_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelRekapdaftarjamSumatera = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelRekapdaftarjamSumatera = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelRekapdaftarjamSumatera = new TableInfo("tabel_rekapdaftarjam_sumatera", _columnsTabelRekapdaftarjamSumatera, _foreignKeysTabelRekapdaftarjamSumatera, _indicesTabelRekapdaftarjamSumatera);
        final TableInfo _existingTabelRekapdaftarjamSumatera = TableInfo.read(_db, "tabel_rekapdaftarjam_sumatera");
        if (! _infoTabelRekapdaftarjamSumatera.equals(_existingTabelRekapdaftarjamSumatera)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_rekapdaftarjam_sumatera(ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarJamRekapSumatera).\n"
                  + " Expected:\n" + _infoTabelRekapdaftarjamSumatera + "\n"
                  + " Found:\n" + _existingTabelRekapdaftarjamSumatera);
        }
        // Checks the rekap table whose list column is daftar_ka_transit rather than
        // daftar_jam_transit. Only that column name differs from the block above.
        final HashMap<String, TableInfo.Column> _columnsTabelRekapdaftarkaSumatera = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelRekapdaftarkaSumatera.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarkaSumatera.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarkaSumatera.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarkaSumatera.put("daftar_ka_transit", new TableInfo.Column("daftar_ka_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelRekapdaftarkaSumatera = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelRekapdaftarkaSumatera = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelRekapdaftarkaSumatera = new TableInfo("tabel_rekapdaftarka_sumatera", _columnsTabelRekapdaftarkaSumatera, _foreignKeysTabelRekapdaftarkaSumatera, _indicesTabelRekapdaftarkaSumatera);
        final TableInfo _existingTabelRekapdaftarkaSumatera = TableInfo.read(_db, "tabel_rekapdaftarka_sumatera");
        if (! _infoTabelRekapdaftarkaSumatera.equals(_existingTabelRekapdaftarkaSumatera)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_rekapdaftarka_sumatera(ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarKARekapSumatera).\n"
                  + " Expected:\n" + _infoTabelRekapdaftarkaSumatera + "\n"
                  + " Found:\n" + _existingTabelRekapdaftarkaSumatera);
        }
        // Checks the rekap table whose list column is daftar_tujuan_transit. This is the last of
        // the four Sumatera city tables.
        final HashMap<String, TableInfo.Column> _columnsTabelRekapdaftartujuanSumatera = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelRekapdaftartujuanSumatera.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftartujuanSumatera.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftartujuanSumatera.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftartujuanSumatera.put("daftar_tujuan_transit", new TableInfo.Column("daftar_tujuan_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelRekapdaftartujuanSumatera = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelRekapdaftartujuanSumatera = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelRekapdaftartujuanSumatera = new TableInfo("tabel_rekapdaftartujuan_sumatera", _columnsTabelRekapdaftartujuanSumatera, _foreignKeysTabelRekapdaftartujuanSumatera, _indicesTabelRekapdaftartujuanSumatera);
        final TableInfo _existingTabelRekapdaftartujuanSumatera = TableInfo.read(_db, "tabel_rekapdaftartujuan_sumatera");
        if (! _infoTabelRekapdaftartujuanSumatera.equals(_existingTabelRekapdaftartujuanSumatera)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_rekapdaftartujuan_sumatera(ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarTujuanRekapSumatera).\n"
                  + " Expected:\n" + _infoTabelRekapdaftartujuanSumatera + "\n"
                  + " Found:\n" + _existingTabelRekapdaftartujuanSumatera);
        }
        // Checks the kabandara city-name table with the same two-column, uid-keyed layout as
        // tabel_namakota_sumatera.
        final HashMap<String, TableInfo.Column> _columnsTabelNamakotaKabandara = new HashMap<String, TableInfo.Column>(2);
        _columnsTabelNamakotaKabandara.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelNamakotaKabandara.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelNamakotaKabandara = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelNamakotaKabandara = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelNamakotaKabandara = new TableInfo("tabel_namakota_kabandara", _columnsTabelNamakotaKabandara, _foreignKeysTabelNamakotaKabandara, _indicesTabelNamakotaKabandara);
        final TableInfo _existingTabelNamakotaKabandara = TableInfo.read(_db, "tabel_namakota_kabandara");
        if (! _infoTabelNamakotaKabandara.equals(_existingTabelNamakotaKabandara)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_namakota_kabandara(ixdalor.jdwl.databases.roomdbs.rekapbandara.NamaKotaStasiunBandaraDb).\n"
                  + " Expected:\n" + _infoTabelNamakotaKabandara + "\n"
                  + " Found:\n" + _existingTabelNamakotaKabandara);
        }
        // Checks the kabandara rekap table with daftar_jam_transit as its list column.
        final HashMap<String, TableInfo.Column> _columnsTabelRekapdaftarjamKabandara = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelRekapdaftarjamKabandara.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarjamKabandara.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarjamKabandara.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarjamKabandara.put("daftar_jam_transit", new TableInfo.Column("daftar_jam_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelRekapdaftarjamKabandara = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelRekapdaftarjamKabandara = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelRekapdaftarjamKabandara = new TableInfo("tabel_rekapdaftarjam_kabandara", _columnsTabelRekapdaftarjamKabandara, _foreignKeysTabelRekapdaftarjamKabandara, _indicesTabelRekapdaftarjamKabandara);
        final TableInfo _existingTabelRekapdaftarjamKabandara = TableInfo.read(_db, "tabel_rekapdaftarjam_kabandara");
        if (! _infoTabelRekapdaftarjamKabandara.equals(_existingTabelRekapdaftarjamKabandara)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_rekapdaftarjam_kabandara(ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarJamRekapKABandara).\n"
                  + " Expected:\n" + _infoTabelRekapdaftarjamKabandara + "\n"
                  + " Found:\n" + _existingTabelRekapdaftarjamKabandara);
        }
        // Checks the kabandara rekap table with daftar_ka_transit as its list column.
        final HashMap<String, TableInfo.Column> _columnsTabelRekapdaftarkaKabandara = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelRekapdaftarkaKabandara.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarkaKabandara.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarkaKabandara.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarkaKabandara.put("daftar_ka_transit", new TableInfo.Column("daftar_ka_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelRekapdaftarkaKabandara = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelRekapdaftarkaKabandara = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelRekapdaftarkaKabandara = new TableInfo("tabel_rekapdaftarka_kabandara", _columnsTabelRekapdaftarkaKabandara, _foreignKeysTabelRekapdaftarkaKabandara, _indicesTabelRekapdaftarkaKabandara);
        final TableInfo _existingTabelRekapdaftarkaKabandara = TableInfo.read(_db, "tabel_rekapdaftarka_kabandara");
        if (! _infoTabelRekapdaftarkaKabandara.equals(_existingTabelRekapdaftarkaKabandara)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_rekapdaftarka_kabandara(ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarKARekapKABandara).\n"
                  + " Expected:\n" + _infoTabelRekapdaftarkaKabandara + "\n"
                  + " Found:\n" + _existingTabelRekapdaftarkaKabandara);
        }
        // Checks the kabandara rekap table with daftar_tujuan_transit as its list column.
        final HashMap<String, TableInfo.Column> _columnsTabelRekapdaftartujuanKabandara = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelRekapdaftartujuanKabandara.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftartujuanKabandara.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftartujuanKabandara.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftartujuanKabandara.put("daftar_tujuan_transit", new TableInfo.Column("daftar_tujuan_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelRekapdaftartujuanKabandara = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelRekapdaftartujuanKabandara = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelRekapdaftartujuanKabandara = new TableInfo("tabel_rekapdaftartujuan_kabandara", _columnsTabelRekapdaftartujuanKabandara, _foreignKeysTabelRekapdaftartujuanKabandara, _indicesTabelRekapdaftartujuanKabandara);
        final TableInfo _existingTabelRekapdaftartujuanKabandara = TableInfo.read(_db, "tabel_rekapdaftartujuan_kabandara");
        if (! _infoTabelRekapdaftartujuanKabandara.equals(_existingTabelRekapdaftartujuanKabandara)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_rekapdaftartujuan_kabandara(ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarTujuanRekapKABandara).\n"
                  + " Expected:\n" + _infoTabelRekapdaftartujuanKabandara + "\n"
                  + " Found:\n" + _existingTabelRekapdaftartujuanKabandara);
        }
        // Checks the jawajauh city-name table, uid-keyed with nama_kota as plain TEXT.
        final HashMap<String, TableInfo.Column> _columnsTabelNamakotaJawajauh = new HashMap<String, TableInfo.Column>(2);
        _columnsTabelNamakotaJawajauh.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelNamakotaJawajauh.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelNamakotaJawajauh = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelNamakotaJawajauh = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelNamakotaJawajauh = new TableInfo("tabel_namakota_jawajauh", _columnsTabelNamakotaJawajauh, _foreignKeysTabelNamakotaJawajauh, _indicesTabelNamakotaJawajauh);
        final TableInfo _existingTabelNamakotaJawajauh = TableInfo.read(_db, "tabel_namakota_jawajauh");
        if (! _infoTabelNamakotaJawajauh.equals(_existingTabelNamakotaJawajauh)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_namakota_jawajauh(ixdalor.jdwl.databases.roomdbs.rekapjawajauh.NamaKotaStasiunJawaJauh).\n"
                  + " Expected:\n" + _infoTabelNamakotaJawajauh + "\n"
                  + " Found:\n" + _existingTabelNamakotaJawajauh);
        }
        // Checks the jawajauh rekap table with daftar_jam_transit as its list column.
        final HashMap<String, TableInfo.Column> _columnsTabelRekapdaftarjamJawajauh = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelRekapdaftarjamJawajauh.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarjamJawajauh.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarjamJawajauh.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarjamJawajauh.put("daftar_jam_transit", new TableInfo.Column("daftar_jam_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelRekapdaftarjamJawajauh = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelRekapdaftarjamJawajauh = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelRekapdaftarjamJawajauh = new TableInfo("tabel_rekapdaftarjam_jawajauh", _columnsTabelRekapdaftarjamJawajauh, _foreignKeysTabelRekapdaftarjamJawajauh, _indicesTabelRekapdaftarjamJawajauh);
        final TableInfo _existingTabelRekapdaftarjamJawajauh = TableInfo.read(_db, "tabel_rekapdaftarjam_jawajauh");
        if (! _infoTabelRekapdaftarjamJawajauh.equals(_existingTabelRekapdaftarjamJawajauh)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_rekapdaftarjam_jawajauh(ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarJamRekapJawaJauh).\n"
                  + " Expected:\n" + _infoTabelRekapdaftarjamJawajauh + "\n"
                  + " Found:\n" + _existingTabelRekapdaftarjamJawajauh);
        }
        // Checks the jawajauh rekap table with daftar_ka_transit as its list column.
        final HashMap<String, TableInfo.Column> _columnsTabelRekapdaftarkaJawajauh = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelRekapdaftarkaJawajauh.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarkaJawajauh.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarkaJawajauh.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarkaJawajauh.put("daftar_ka_transit", new TableInfo.Column("daftar_ka_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelRekapdaftarkaJawajauh = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelRekapdaftarkaJawajauh = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelRekapdaftarkaJawajauh = new TableInfo("tabel_rekapdaftarka_jawajauh", _columnsTabelRekapdaftarkaJawajauh, _foreignKeysTabelRekapdaftarkaJawajauh, _indicesTabelRekapdaftarkaJawajauh);
        final TableInfo _existingTabelRekapdaftarkaJawajauh = TableInfo.read(_db, "tabel_rekapdaftarka_jawajauh");
        if (! _infoTabelRekapdaftarkaJawajauh.equals(_existingTabelRekapdaftarkaJawajauh)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_rekapdaftarka_jawajauh(ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarKARekapJawaJauh).\n"
                  + " Expected:\n" + _infoTabelRekapdaftarkaJawajauh + "\n"
                  + " Found:\n" + _existingTabelRekapdaftarkaJawajauh);
        }
        // Checks the jawajauh rekap table with daftar_tujuan_transit as its list column.
        final HashMap<String, TableInfo.Column> _columnsTabelRekapdaftartujuanJawajauh = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelRekapdaftartujuanJawajauh.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftartujuanJawajauh.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftartujuanJawajauh.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftartujuanJawajauh.put("daftar_tujuan_transit", new TableInfo.Column("daftar_tujuan_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelRekapdaftartujuanJawajauh = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelRekapdaftartujuanJawajauh = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelRekapdaftartujuanJawajauh = new TableInfo("tabel_rekapdaftartujuan_jawajauh", _columnsTabelRekapdaftartujuanJawajauh, _foreignKeysTabelRekapdaftartujuanJawajauh, _indicesTabelRekapdaftartujuanJawajauh);
        final TableInfo _existingTabelRekapdaftartujuanJawajauh = TableInfo.read(_db, "tabel_rekapdaftartujuan_jawajauh");
        if (! _infoTabelRekapdaftartujuanJawajauh.equals(_existingTabelRekapdaftartujuanJawajauh)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_rekapdaftartujuan_jawajauh(ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarTujuanRekapJawaJauh).\n"
                  + " Expected:\n" + _infoTabelRekapdaftartujuanJawajauh + "\n"
                  + " Found:\n" + _existingTabelRekapdaftartujuanJawajauh);
        }
        // Checks the jawalokal city-name table, the last of the four tabel_namakota tables.
        final HashMap<String, TableInfo.Column> _columnsTabelNamakotaJawalokal = new HashMap<String, TableInfo.Column>(2);
        _columnsTabelNamakotaJawalokal.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelNamakotaJawalokal.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelNamakotaJawalokal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelNamakotaJawalokal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelNamakotaJawalokal = new TableInfo("tabel_namakota_jawalokal", _columnsTabelNamakotaJawalokal, _foreignKeysTabelNamakotaJawalokal, _indicesTabelNamakotaJawalokal);
        final TableInfo _existingTabelNamakotaJawalokal = TableInfo.read(_db, "tabel_namakota_jawalokal");
        if (! _infoTabelNamakotaJawalokal.equals(_existingTabelNamakotaJawalokal)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_namakota_jawalokal(ixdalor.jdwl.databases.roomdbs.rekapjawalokal.NamaKotaStasiunJawaLokal).\n"
                  + " Expected:\n" + _infoTabelNamakotaJawalokal + "\n"
                  + " Found:\n" + _existingTabelNamakotaJawalokal);
        }
        // Checks the jawalokal rekap table with daftar_jam_transit as its list column.
        final HashMap<String, TableInfo.Column> _columnsTabelRekapdaftarjamJawalokal = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelRekapdaftarjamJawalokal.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarjamJawalokal.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarjamJawalokal.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarjamJawalokal.put("daftar_jam_transit", new TableInfo.Column("daftar_jam_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelRekapdaftarjamJawalokal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelRekapdaftarjamJawalokal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelRekapdaftarjamJawalokal = new TableInfo("tabel_rekapdaftarjam_jawalokal", _columnsTabelRekapdaftarjamJawalokal, _foreignKeysTabelRekapdaftarjamJawalokal, _indicesTabelRekapdaftarjamJawalokal);
        final TableInfo _existingTabelRekapdaftarjamJawalokal = TableInfo.read(_db, "tabel_rekapdaftarjam_jawalokal");
        if (! _infoTabelRekapdaftarjamJawalokal.equals(_existingTabelRekapdaftarjamJawalokal)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_rekapdaftarjam_jawalokal(ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarJamRekapJawaLokal).\n"
                  + " Expected:\n" + _infoTabelRekapdaftarjamJawalokal + "\n"
                  + " Found:\n" + _existingTabelRekapdaftarjamJawalokal);
        }
        // Checks the jawalokal rekap table with daftar_ka_transit as its list column.
        final HashMap<String, TableInfo.Column> _columnsTabelRekapdaftarkaJawalokal = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelRekapdaftarkaJawalokal.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarkaJawalokal.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarkaJawalokal.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftarkaJawalokal.put("daftar_ka_transit", new TableInfo.Column("daftar_ka_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelRekapdaftarkaJawalokal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelRekapdaftarkaJawalokal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelRekapdaftarkaJawalokal = new TableInfo("tabel_rekapdaftarka_jawalokal", _columnsTabelRekapdaftarkaJawalokal, _foreignKeysTabelRekapdaftarkaJawalokal, _indicesTabelRekapdaftarkaJawalokal);
        final TableInfo _existingTabelRekapdaftarkaJawalokal = TableInfo.read(_db, "tabel_rekapdaftarka_jawalokal");
        if (! _infoTabelRekapdaftarkaJawalokal.equals(_existingTabelRekapdaftarkaJawalokal)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_rekapdaftarka_jawalokal(ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarKARekapJawaLokal).\n"
                  + " Expected:\n" + _infoTabelRekapdaftarkaJawalokal + "\n"
                  + " Found:\n" + _existingTabelRekapdaftarkaJawalokal);
        }
        // Checks the jawalokal rekap table with daftar_tujuan_transit as its list column. This is
        // the last table in the recap groups.
        final HashMap<String, TableInfo.Column> _columnsTabelRekapdaftartujuanJawalokal = new HashMap<String, TableInfo.Column>(4);
        _columnsTabelRekapdaftartujuanJawalokal.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftartujuanJawalokal.put("urutan_data", new TableInfo.Column("urutan_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftartujuanJawalokal.put("nama_kota", new TableInfo.Column("nama_kota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelRekapdaftartujuanJawalokal.put("daftar_tujuan_transit", new TableInfo.Column("daftar_tujuan_transit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelRekapdaftartujuanJawalokal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelRekapdaftartujuanJawalokal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelRekapdaftartujuanJawalokal = new TableInfo("tabel_rekapdaftartujuan_jawalokal", _columnsTabelRekapdaftartujuanJawalokal, _foreignKeysTabelRekapdaftartujuanJawalokal, _indicesTabelRekapdaftartujuanJawalokal);
        final TableInfo _existingTabelRekapdaftartujuanJawalokal = TableInfo.read(_db, "tabel_rekapdaftartujuan_jawalokal");
        if (! _infoTabelRekapdaftartujuanJawalokal.equals(_existingTabelRekapdaftartujuanJawalokal)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_rekapdaftartujuan_jawalokal(ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarTujuanRekapJawaLokal).\n"
                  + " Expected:\n" + _infoTabelRekapdaftartujuanJawalokal + "\n"
                  + " Found:\n" + _existingTabelRekapdaftartujuanJawalokal);
        }
        // Seven columns, uid-keyed. All six data columns, including the three coordinate-related
        // ones, are expected as NOT NULL TEXT, so storing them as REAL would break validation.
        final HashMap<String, TableInfo.Column> _columnsTabelLokasiStasiun = new HashMap<String, TableInfo.Column>(7);
        _columnsTabelLokasiStasiun.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelLokasiStasiun.put("nama_lokasi", new TableInfo.Column("nama_lokasi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelLokasiStasiun.put("alamat_lokasi", new TableInfo.Column("alamat_lokasi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelLokasiStasiun.put("ketinggian", new TableInfo.Column("ketinggian", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelLokasiStasiun.put("latitudes", new TableInfo.Column("latitudes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelLokasiStasiun.put("longitudes", new TableInfo.Column("longitudes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelLokasiStasiun.put("tipe_lokasi", new TableInfo.Column("tipe_lokasi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelLokasiStasiun = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelLokasiStasiun = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelLokasiStasiun = new TableInfo("tabel_lokasi_stasiun", _columnsTabelLokasiStasiun, _foreignKeysTabelLokasiStasiun, _indicesTabelLokasiStasiun);
        final TableInfo _existingTabelLokasiStasiun = TableInfo.read(_db, "tabel_lokasi_stasiun");
        if (! _infoTabelLokasiStasiun.equals(_existingTabelLokasiStasiun)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_lokasi_stasiun(ixdalor.jdwl.databases.roomdbs.lokasistasiun.DbLokasiStasiunGPS).\n"
                  + " Expected:\n" + _infoTabelLokasiStasiun + "\n"
                  + " Found:\n" + _existingTabelLokasiStasiun);
        }
        // Expects kode_booking as a TEXT primary key at position 1 and long_waktuberangkat as
        // INTEGER. A change to the type of either one must be made here, in createAllTables and in
        // a migration together.
        final HashMap<String, TableInfo.Column> _columnsTabelCatatanKodebooking = new HashMap<String, TableInfo.Column>(5);
        _columnsTabelCatatanKodebooking.put("kode_booking", new TableInfo.Column("kode_booking", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelCatatanKodebooking.put("waktu_berangkat_ms", new TableInfo.Column("waktu_berangkat_ms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelCatatanKodebooking.put("long_waktuberangkat", new TableInfo.Column("long_waktuberangkat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelCatatanKodebooking.put("waktu_berangkat", new TableInfo.Column("waktu_berangkat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelCatatanKodebooking.put("catatan_tambahan", new TableInfo.Column("catatan_tambahan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelCatatanKodebooking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelCatatanKodebooking = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelCatatanKodebooking = new TableInfo("tabel_catatan_kodebooking", _columnsTabelCatatanKodebooking, _foreignKeysTabelCatatanKodebooking, _indicesTabelCatatanKodebooking);
        final TableInfo _existingTabelCatatanKodebooking = TableInfo.read(_db, "tabel_catatan_kodebooking");
        if (! _infoTabelCatatanKodebooking.equals(_existingTabelCatatanKodebooking)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_catatan_kodebooking(ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket).\n"
                  + " Expected:\n" + _infoTabelCatatanKodebooking + "\n"
                  + " Found:\n" + _existingTabelCatatanKodebooking);
        }
        // The widest check, with fifteen columns. The map capacity of 15 matches that count, and
        // uidbaris is the only key column.
        final HashMap<String, TableInfo.Column> _columnsTabelPantauLokasiStasiun = new HashMap<String, TableInfo.Column>(15);
        _columnsTabelPantauLokasiStasiun.put("uidbaris", new TableInfo.Column("uidbaris", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("is_servis_jalan", new TableInfo.Column("is_servis_jalan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("is_pantau_jalan", new TableInfo.Column("is_pantau_jalan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("stringdata_waktumulai_ms", new TableInfo.Column("stringdata_waktumulai_ms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("nama_stasiun_awal", new TableInfo.Column("nama_stasiun_awal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("latitude_awal", new TableInfo.Column("latitude_awal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("longitude_awal", new TableInfo.Column("longitude_awal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("nama_stasiun_akhir", new TableInfo.Column("nama_stasiun_akhir", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("latitude_akhir", new TableInfo.Column("latitude_akhir", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("longitude_akhir", new TableInfo.Column("longitude_akhir", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("latitude_sekarang", new TableInfo.Column("latitude_sekarang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("longitude_sekarang", new TableInfo.Column("longitude_sekarang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("string_jarak_awal", new TableInfo.Column("string_jarak_awal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("string_jarak_sekarang", new TableInfo.Column("string_jarak_sekarang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelPantauLokasiStasiun.put("string_jarak_selisih", new TableInfo.Column("string_jarak_selisih", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelPantauLokasiStasiun = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelPantauLokasiStasiun = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelPantauLokasiStasiun = new TableInfo("tabel_pantau_lokasi_stasiun", _columnsTabelPantauLokasiStasiun, _foreignKeysTabelPantauLokasiStasiun, _indicesTabelPantauLokasiStasiun);
        final TableInfo _existingTabelPantauLokasiStasiun = TableInfo.read(_db, "tabel_pantau_lokasi_stasiun");
        if (! _infoTabelPantauLokasiStasiun.equals(_existingTabelPantauLokasiStasiun)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_pantau_lokasi_stasiun(ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun.DbPantauLokasiStasiun).\n"
                  + " Expected:\n" + _infoTabelPantauLokasiStasiun + "\n"
                  + " Found:\n" + _existingTabelPantauLokasiStasiun);
        }
        // Checks the data-version table, the last of the 32 comparisons.
        final HashMap<String, TableInfo.Column> _columnsTabelVersiData = new HashMap<String, TableInfo.Column>(2);
        _columnsTabelVersiData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabelVersiData.put("versi_data_database", new TableInfo.Column("versi_data_database", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabelVersiData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabelVersiData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabelVersiData = new TableInfo("tabel_versi_data", _columnsTabelVersiData, _foreignKeysTabelVersiData, _indicesTabelVersiData);
        final TableInfo _existingTabelVersiData = TableInfo.read(_db, "tabel_versi_data");
        if (! _infoTabelVersiData.equals(_existingTabelVersiData)) {
          return new RoomOpenHelper.ValidationResult(false, "tabel_versi_data(ixdalor.jdwl.databases.roomdbs.versidb.VersiDataDb).\n"
                  + " Expected:\n" + _infoTabelVersiData + "\n"
                  + " Found:\n" + _existingTabelVersiData);
        }
        // Reached only when all 32 tables matched. A null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs to run after migrations. The FTS triggers removed in onPreMigrate have no
      // FTS tables here that would need them recreated.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "67791d7c37b90084ed367d90b2c35cfb", "c0adfd8a6a71f8252b97b36b12d85237");
    // The name comes from the Room builder. For an in-memory builder it is null, which makes the
    // SQLite helper open an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration decides the SQLite implementation. The
    // RoomOpenHelper callback passed in runs the delegate's create, upgrade and open steps when
    // the helper first opens a database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that lets observers such as LiveData or Flow queries learn which tables
  // changed. The table-name arguments must match the entity tables exactly; a table left out here
  // would never notify its observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // An empty shadow-table map, because no FTS tables exist whose internal tables would need
    // mapping back to an entity.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // An empty view map, because the schema declares no database views that depend on tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same 32 names, in the same order, as createAllTables. Room assigns each name a
    // tracking slot for its change triggers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tabel_namaka_sumatera","tabel_jadwaltransit_sumatera","tabel_hargatiket_sumatera","tabel_namaka_jawajauh","tabel_jadwaltransit_jawajauh","tabel_hargatiket_jawajauh","tabel_namaka_jawalokal","tabel_jadwaltransit_jawalokal","tabel_hargatiket_jawalokal","tabel_namaka_bandara","tabel_jadwaltransit_kabandara","tabel_hargatiket_kabandara","tabel_namakota_sumatera","tabel_rekapdaftarjam_sumatera","tabel_rekapdaftarka_sumatera","tabel_rekapdaftartujuan_sumatera","tabel_namakota_kabandara","tabel_rekapdaftarjam_kabandara","tabel_rekapdaftarka_kabandara","tabel_rekapdaftartujuan_kabandara","tabel_namakota_jawajauh","tabel_rekapdaftarjam_jawajauh","tabel_rekapdaftarka_jawajauh","tabel_rekapdaftartujuan_jawajauh","tabel_namakota_jawalokal","tabel_rekapdaftarjam_jawalokal","tabel_rekapdaftarka_jawalokal","tabel_rekapdaftartujuan_jawalokal","tabel_lokasi_stasiun","tabel_catatan_kodebooking","tabel_pantau_lokasi_stasiun","tabel_versi_data");
  }

  // Deletes all rows from the 32 entity tables while keeping their structure and
  // room_master_table. It blocks on I/O and must not run on the main thread.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, before
    // any database work starts.
    super.assertNotMainThread();
    // getWritableDatabase opens the file if needed, which can run the delegate's create or migrate
    // steps first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the RoomDatabase transaction wrapper instead of calling _db directly, so the
      // invalidation tracker records the affected tables when the transaction ends.
      super.beginTransaction();
      // The order of the deletes does not matter because no table has foreign keys. Removing a
      // table from createAllTables requires removing its DELETE here too, or this statement fails
      // on a missing table.
      _db.execSQL("DELETE FROM `tabel_namaka_sumatera`");
      _db.execSQL("DELETE FROM `tabel_jadwaltransit_sumatera`");
      _db.execSQL("DELETE FROM `tabel_hargatiket_sumatera`");
      _db.execSQL("DELETE FROM `tabel_namaka_jawajauh`");
      _db.execSQL("DELETE FROM `tabel_jadwaltransit_jawajauh`");
      _db.execSQL("DELETE FROM `tabel_hargatiket_jawajauh`");
      _db.execSQL("DELETE FROM `tabel_namaka_jawalokal`");
      _db.execSQL("DELETE FROM `tabel_jadwaltransit_jawalokal`");
      _db.execSQL("DELETE FROM `tabel_hargatiket_jawalokal`");
      _db.execSQL("DELETE FROM `tabel_namaka_bandara`");
      _db.execSQL("DELETE FROM `tabel_jadwaltransit_kabandara`");
      _db.execSQL("DELETE FROM `tabel_hargatiket_kabandara`");
      _db.execSQL("DELETE FROM `tabel_namakota_sumatera`");
      _db.execSQL("DELETE FROM `tabel_rekapdaftarjam_sumatera`");
      _db.execSQL("DELETE FROM `tabel_rekapdaftarka_sumatera`");
      _db.execSQL("DELETE FROM `tabel_rekapdaftartujuan_sumatera`");
      _db.execSQL("DELETE FROM `tabel_namakota_kabandara`");
      _db.execSQL("DELETE FROM `tabel_rekapdaftarjam_kabandara`");
      _db.execSQL("DELETE FROM `tabel_rekapdaftarka_kabandara`");
      _db.execSQL("DELETE FROM `tabel_rekapdaftartujuan_kabandara`");
      _db.execSQL("DELETE FROM `tabel_namakota_jawajauh`");
      _db.execSQL("DELETE FROM `tabel_rekapdaftarjam_jawajauh`");
      _db.execSQL("DELETE FROM `tabel_rekapdaftarka_jawajauh`");
      _db.execSQL("DELETE FROM `tabel_rekapdaftartujuan_jawajauh`");
      _db.execSQL("DELETE FROM `tabel_namakota_jawalokal`");
      _db.execSQL("DELETE FROM `tabel_rekapdaftarjam_jawalokal`");
      _db.execSQL("DELETE FROM `tabel_rekapdaftarka_jawalokal`");
      _db.execSQL("DELETE FROM `tabel_rekapdaftartujuan_jawalokal`");
      _db.execSQL("DELETE FROM `tabel_lokasi_stasiun`");
      _db.execSQL("DELETE FROM `tabel_catatan_kodebooking`");
      _db.execSQL("DELETE FROM `tabel_pantau_lokasi_stasiun`");
      _db.execSQL("DELETE FROM `tabel_versi_data`");
      // Marks the transaction to commit. If any DELETE throws first, this line is skipped and
      // endTransaction rolls back, leaving every table unchanged.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both the success and the failure path so the transaction is always closed.
      super.endTransaction();
      // A full WAL checkpoint copies pending write-ahead-log pages into the main file so the
      // VACUUM below can reclaim the freed space. The cursor is closed at once because only the
      // side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction still
      // open, compaction is skipped rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy initialization. The volatile read lets later calls return without locking,
  // and the second null check inside synchronized(this) stops two threads that both saw null from
  // each building an instance. Every caller therefore receives the same
  // JadwalJawaJarakJauhDao_Impl, created with this database.
  @Override
  public JadwalJawaJarakJauhDao getJadwalTransitJawaJauhDao() {
    if (_jadwalJawaJarakJauhDao != null) {
      return _jadwalJawaJarakJauhDao;
    } else {
      synchronized(this) {
        if(_jadwalJawaJarakJauhDao == null) {
          _jadwalJawaJarakJauhDao = new JadwalJawaJarakJauhDao_Impl(this);
        }
        return _jadwalJawaJarakJauhDao;
      }
    }
  }

  // Same lazy pattern for the JadwalJawaLokalDao. Locking on this means all twelve getters share
  // one monitor, so initializations of different DAOs wait on each other.
  @Override
  public JadwalJawaLokalDao getJadwalTransitJawaLokalDao() {
    if (_jadwalJawaLokalDao != null) {
      return _jadwalJawaLokalDao;
    } else {
      synchronized(this) {
        if(_jadwalJawaLokalDao == null) {
          _jadwalJawaLokalDao = new JadwalJawaLokalDao_Impl(this);
        }
        return _jadwalJawaLokalDao;
      }
    }
  }

  // Returns the single JadwalSumateraDao for this database, creating it on the first call under
  // the shared lock.
  @Override
  public JadwalSumateraDao getJadwalTransitSumateraDao() {
    if (_jadwalSumateraDao != null) {
      return _jadwalSumateraDao;
    } else {
      synchronized(this) {
        if(_jadwalSumateraDao == null) {
          _jadwalSumateraDao = new JadwalSumateraDao_Impl(this);
        }
        return _jadwalSumateraDao;
      }
    }
  }

  // Returns the single JadwalKABandaraDao, built at most once no matter how many threads call
  // concurrently.
  @Override
  public JadwalKABandaraDao getJadwalTransitKABandaraDao() {
    if (_jadwalKABandaraDao != null) {
      return _jadwalKABandaraDao;
    } else {
      synchronized(this) {
        if(_jadwalKABandaraDao == null) {
          _jadwalKABandaraDao = new JadwalKABandaraDao_Impl(this);
        }
        return _jadwalKABandaraDao;
      }
    }
  }

  // Returns the RekapKASumateraDao, created on the first call. The getter name says RekapStasiun
  // even though the type says RekapKA.
  @Override
  public RekapKASumateraDao getRekapStasiunSumateraDao() {
    if (_rekapKASumateraDao != null) {
      return _rekapKASumateraDao;
    } else {
      synchronized(this) {
        if(_rekapKASumateraDao == null) {
          _rekapKASumateraDao = new RekapKASumateraDao_Impl(this);
        }
        return _rekapKASumateraDao;
      }
    }
  }

  // Returns the single RekapKABandaraDao, held in its volatile field after the first call.
  @Override
  public RekapKABandaraDao getRekapStasiunKABandaraDao() {
    if (_rekapKABandaraDao != null) {
      return _rekapKABandaraDao;
    } else {
      synchronized(this) {
        if(_rekapKABandaraDao == null) {
          _rekapKABandaraDao = new RekapKABandaraDao_Impl(this);
        }
        return _rekapKABandaraDao;
      }
    }
  }

  // Returns the RekapJawaJarakJauhDao through the same double-checked path.
  @Override
  public RekapJawaJarakJauhDao getRekapStasiunKAJawaJauhDao() {
    if (_rekapJawaJarakJauhDao != null) {
      return _rekapJawaJarakJauhDao;
    } else {
      synchronized(this) {
        if(_rekapJawaJarakJauhDao == null) {
          _rekapJawaJarakJauhDao = new RekapJawaJarakJauhDao_Impl(this);
        }
        return _rekapJawaJarakJauhDao;
      }
    }
  }

  // Returns the RekapJawaLokalDao, constructed lazily under synchronized(this).
  @Override
  public RekapJawaLokalDao getRekapStasiunKAJawaLokalDao() {
    if (_rekapJawaLokalDao != null) {
      return _rekapJawaLokalDao;
    } else {
      synchronized(this) {
        if(_rekapJawaLokalDao == null) {
          _rekapJawaLokalDao = new RekapJawaLokalDao_Impl(this);
        }
        return _rekapJawaLokalDao;
      }
    }
  }

  // Returns the single LokasiStasiunDao, created when first requested.
  @Override
  public LokasiStasiunDao getLokasiStasiunDao() {
    if (_lokasiStasiunDao != null) {
      return _lokasiStasiunDao;
    } else {
      synchronized(this) {
        if(_lokasiStasiunDao == null) {
          _lokasiStasiunDao = new LokasiStasiunDao_Impl(this);
        }
        return _lokasiStasiunDao;
      }
    }
  }

  // Returns the KodeBookingDao for booking-code records. The first call constructs it while
  // holding the shared lock.
  @Override
  public KodeBookingDao getCatatanKodeBookingDao() {
    if (_kodeBookingDao != null) {
      return _kodeBookingDao;
    } else {
      synchronized(this) {
        if(_kodeBookingDao == null) {
          _kodeBookingDao = new KodeBookingDao_Impl(this);
        }
        return _kodeBookingDao;
      }
    }
  }

  // Returns the single PantauLokasiStasiunDao, created on demand and cached.
  @Override
  public PantauLokasiStasiunDao getPantauLokasiStasiunDao() {
    if (_pantauLokasiStasiunDao != null) {
      return _pantauLokasiStasiunDao;
    } else {
      synchronized(this) {
        if(_pantauLokasiStasiunDao == null) {
          _pantauLokasiStasiunDao = new PantauLokasiStasiunDao_Impl(this);
        }
        return _pantauLokasiStasiunDao;
      }
    }
  }

  // Returns the VersiDataDatabaseDao, the last of the twelve lazily built DAOs. It follows the
  // same volatile, double-checked construction as the other getters.
  @Override
  public VersiDataDatabaseDao getVersiDataDao() {
    if (_versiDataDatabaseDao != null) {
      return _versiDataDatabaseDao;
    } else {
      synchronized(this) {
        if(_versiDataDatabaseDao == null) {
          _versiDataDatabaseDao = new VersiDataDatabaseDao_Impl(this);
        }
        return _versiDataDatabaseDao;
      }
    }
  }
}
