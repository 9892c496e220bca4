/*
 * Defines the app's single Room database of 32 entity tables and exposes twelve DAOs for version
 * data, station monitoring and location, booking codes, and schedule and summary data for each
 * route group, handing out one shared instance per process. Callers obtain the database through
 * getDatabaseApp, which builds it lazily on the first call under a lock and returns the cached
 * object afterwards; the DAO getters are then called on that instance. Room generates the concrete
 * implementation of the abstract class and its DAO methods.
 */
package ixdalor.jdwl.databases

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaJarakJauhDao
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaLokalDao
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalKABandaraDao
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalSumateraDao
import ixdalor.jdwl.databases.roomdbs.daodbs.KodeBookingDao
import ixdalor.jdwl.databases.roomdbs.daodbs.LokasiStasiunDao
import ixdalor.jdwl.databases.roomdbs.daodbs.PantauLokasiStasiunDao
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapJawaJarakJauhDao
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapJawaLokalDao
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapKABandaraDao
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapKASumateraDao
import ixdalor.jdwl.databases.roomdbs.daodbs.VersiDataDatabaseDao
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket
import ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun.DbPantauLokasiStasiun
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.*
import ixdalor.jdwl.databases.roomdbs.jawalokal.*
import ixdalor.jdwl.databases.roomdbs.kabandara.*
import ixdalor.jdwl.databases.roomdbs.lokasistasiun.DbLokasiStasiunGPS
import ixdalor.jdwl.databases.roomdbs.rekapbandara.*
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.*
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.*
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.*
import ixdalor.jdwl.databases.roomdbs.sumateradb.*
import ixdalor.jdwl.databases.roomdbs.versidb.VersiDataDb

/**
 * The schema version comes from RoomConfigs.VERSI_DB_ROOM, a Long converted to the Int Room
 * requires, currently 1; exportSchema = false means no schema JSON is written at build time, so no
 * schema location is needed. Adding or removing an entity class here changes the schema and needs
 * a version bump, or Room rejects the existing file.
 */
@Database(
    entities = [
        VersiDataDb::class, DbPantauLokasiStasiun::class, DbLokasiStasiunGPS::class,
        DbKodeBookingTiket::class,
        NamaKASumateraDb::class, JadwalTransitSumateraDb::class, HargaTiketSumateraDb::class,
        NamaKAJawaJauhDb::class, JadwalTransitJawaJauhDb::class, HargaTiketJawaJauhDb::class,
        NamaKAJawaLokalDb::class, JadwalTransitJawaLokalDb::class, HargaTiketJawaLokalDb::class,
        NamaKABandaraDb::class, JadwalTransitKABandaraDb::class, HargaTiketKABandaraDb::class,
        NamaKotaStasiunSumateraDb::class, DaftarJamRekapSumatera::class,
        DaftarKARekapSumatera::class, DaftarTujuanRekapSumatera::class,
        NamaKotaStasiunBandaraDb::class, DaftarJamRekapKABandara::class,
        DaftarKARekapKABandara::class, DaftarTujuanRekapKABandara::class,
        NamaKotaStasiunJawaJauh::class, DaftarJamRekapJawaJauh::class,
        DaftarKARekapJawaJauh::class, DaftarTujuanRekapJawaJauh::class,
        NamaKotaStasiunJawaLokal::class, DaftarJamRekapJawaLokal::class,
        DaftarKARekapJawaLokal::class, DaftarTujuanRekapJawaLokal::class
    ],
    version = RoomConfigs.VERSI_DB_ROOM.toInt(), exportSchema = false
)
/**
 * Abstract so Room's annotation processor can generate the subclass that implements every DAO
 * getter below; each getter returns a DAO bound to this database.
 */
abstract class AppRoomDatabases : RoomDatabase() {
    abstract fun getVersiDataDao(): VersiDataDatabaseDao
    abstract fun getPantauLokasiStasiunDao(): PantauLokasiStasiunDao
    abstract fun getLokasiStasiunDao(): LokasiStasiunDao
    abstract fun getCatatanKodeBookingDao(): KodeBookingDao
    abstract fun getJadwalTransitSumateraDao(): JadwalSumateraDao
    abstract fun getRekapStasiunSumateraDao(): RekapKASumateraDao
    abstract fun getJadwalTransitJawaJauhDao(): JadwalJawaJarakJauhDao
    abstract fun getRekapStasiunKAJawaJauhDao(): RekapJawaJarakJauhDao
    abstract fun getJadwalTransitJawaLokalDao(): JadwalJawaLokalDao
    abstract fun getRekapStasiunKAJawaLokalDao(): RekapJawaLokalDao
    abstract fun getJadwalTransitKABandaraDao(): JadwalKABandaraDao
    abstract fun getRekapStasiunKABandaraDao(): RekapKABandaraDao

    companion object {
        /**
         * Volatile so a reference written inside the lock is seen, fully published, by the
         * unlocked fast-path read in other threads.
         */
        @Volatile
        private var INSTANCE: AppRoomDatabases? = null
        private val migrations12: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS tabel_namaka_sumatera")
                database.execSQL("DROP TABLE IF EXISTS tabel_jadwaltransit_sumatera")
                database.execSQL("DROP TABLE IF EXISTS tabel_hargatiket_sumatera")
                database.execSQL("DROP TABLE IF EXISTS tabel_namaka_jawajauh")
                database.execSQL("DROP TABLE IF EXISTS tabel_hargatiket_jawajauh")
                database.execSQL("DROP TABLE IF EXISTS tabel_jadwaltransit_jawajauh")
                database.execSQL("DROP TABLE IF EXISTS tabel_namaka_jawalokal")
                database.execSQL("DROP TABLE IF EXISTS tabel_jadwaltransit_jawalokal")
                database.execSQL("DROP TABLE IF EXISTS tabel_hargatiket_jawalokal")
                database.execSQL("DROP TABLE IF EXISTS tabel_namaka_bandara")
                database.execSQL("DROP TABLE IF EXISTS tabel_jadwaltransit_kabandara")
                database.execSQL("DROP TABLE IF EXISTS tabel_hargatiket_kabandara")
                database.execSQL("DROP TABLE IF EXISTS tabel_namakota_sumatera")
                database.execSQL("DROP TABLE IF EXISTS tabel_rekapdaftarjam_sumatera")
                database.execSQL("DROP TABLE IF EXISTS tabel_rekapdaftarka_sumatera")
                database.execSQL("DROP TABLE IF EXISTS tabel_rekapdaftartujuan_sumatera")
                database.execSQL("DROP TABLE IF EXISTS tabel_namakota_kabandara")
                database.execSQL("DROP TABLE IF EXISTS tabel_rekapdaftarjam_kabandara")
                database.execSQL("DROP TABLE IF EXISTS tabel_rekapdaftarka_kabandara")
                database.execSQL("DROP TABLE IF EXISTS tabel_rekapdaftartujuan_kabandara")
                database.execSQL("DROP TABLE IF EXISTS tabel_namakota_jawajauh")
                database.execSQL("DROP TABLE IF EXISTS tabel_rekapdaftarjam_jawajauh")
                database.execSQL("DROP TABLE IF EXISTS tabel_rekapdaftarka_jawajauh")
                database.execSQL("DROP TABLE IF EXISTS tabel_rekapdaftartujuan_jawajauh")
                database.execSQL("DROP TABLE IF EXISTS tabel_namakota_jawalokal")
                database.execSQL("DROP TABLE IF EXISTS tabel_rekapdaftarjam_jawalokal")
                database.execSQL("DROP TABLE IF EXISTS tabel_rekapdaftarka_jawalokal")
                database.execSQL("DROP TABLE IF EXISTS tabel_rekapdaftartujuan_jawalokal")
                database.execSQL("DROP TABLE IF EXISTS tabel_lokasi_stasiun")
                database.execSQL("DROP TABLE IF EXISTS tabel_catatan_kodebooking")
                database.execSQL("DROP TABLE IF EXISTS tabel_pantau_lokasi_stasiun")
                database.execSQL("DROP TABLE IF EXISTS tabel_versi_data")
            }
        }

        /**
         * Double-checked lazy singleton: the first caller builds and stores the database, and
         * later callers get the same object; for example, if two threads call at once and both
         * miss the fast path, the second to enter the lock finds INSTANCE set and returns it
         * without building a second database.
         */
        fun getDatabaseApp(context: Context): AppRoomDatabases {
            // Copies the volatile field into a local so the null check and the return see the same
            // value.
            val databases = INSTANCE
            if (databases != null) {
                return databases
            }
            synchronized(this) {
                // Second check inside the lock, because another thread may have built the database
                // while this one waited.
                INSTANCE?.let { return it }
                // Uses applicationContext so the singleton holds no reference to whichever
                // Activity or Service happened to call first; db_keretajadwalka is the on-disk
                // database name.
                val databases1 = Room.databaseBuilder(
                        context.applicationContext,
                        AppRoomDatabases::class.java,
                        "db_keretajadwalka"
                )
                        .fallbackToDestructiveMigration()
                        .build()
                // Assigned only after build() returns, so other threads never see a partly built
                // object; Room opens the file lazily on the first query, not here.
                INSTANCE = databases1
                return databases1
            }
        }
    }
}
