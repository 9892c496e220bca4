package ixdalor.jdwl.databases

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import ixdalor.jdwl.JadwalKaApp
import ixdalor.jdwl.databases.roomdbs.jawalokal.HargaTiketJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket
import ixdalor.jdwl.databases.roomdbs.versidb.VersiDataDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DatabaseAppIssue2Test {

    @Test
    fun appStartsAndItsDatabaseKeepsRows() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<JadwalKaApp>()
        assertSame(app, JadwalKaApp.appInstances)
        val db = AppRoomDatabases.getDatabaseApp(app)

        val kode = DbKodeBookingTiket("KXB7QA", "1700000000000", 1700000000000L, "14-11-2023 05:13", "gerbong 3")
        db.getCatatanKodeBookingDao().insertKodeBooking(kode)
        assertEquals(listOf(kode), db.getCatatanKodeBookingDao().getAllKodeBookingById("KXB7QA"))

        db.getVersiDataDao().insertVersiDataDb(VersiDataDb(1L, "5"))
        assertEquals(listOf(VersiDataDb(1L, "5")), db.getVersiDataDao().getVersiDataDb())

        val jadwalDao = db.getJadwalTransitJawaLokalDao()
        val ka = NamaKAJawaLokalDb(11L, "Serayu",
            mutableListOf(JadwalTransitJawaLokalDb(21L, 0, "Serayu", "Pasar Senen 09:15"),
                JadwalTransitJawaLokalDb(22L, 1, "Serayu", "Purwokerto 17:40")),
            mutableListOf(HargaTiketJawaLokalDb(31L, 0, "Serayu", "Ekonomi", "67000")))
        val lain = NamaKAJawaLokalDb(12L, "Kutojaya")
        assertEquals(2, jadwalDao.deleteUpdateAllNamaJadwalHargaKAJawaLokal(listOf(ka, lain)).size)
        assertEquals(ka, jadwalDao.getDataJadwalHargaTiketKA("Serayu"))
        assertEquals(listOf("Kutojaya", "Serayu"), jadwalDao.getAllNamaKAJawaLokal().map { it.mStringNamaKeretaApi })
    }
}
