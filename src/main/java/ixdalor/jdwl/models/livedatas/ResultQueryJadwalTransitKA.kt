/*
 * Pairs the Int intKategoriKelasKA with four train-name records, each from a separate database
 * package.
 */
package ixdalor.jdwl.models.livedatas

import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb

data class ResultQueryJadwalTransitKA(
    var intKategoriKelasKA: Int = 0,
    var namaKAJawaJauhDb: NamaKAJawaJauhDb = NamaKAJawaJauhDb(),
    var namaKAJawaLokalDb: NamaKAJawaLokalDb = NamaKAJawaLokalDb(),
    var namaKASumateraDb: NamaKASumateraDb = NamaKASumateraDb(),
    var namaKABandaraDb: NamaKABandaraDb = NamaKABandaraDb()
)
