/*
 * Holds one lookup result: the Int intKodeKelasStasiun next to four station-name records, each
 * from a separate database package.
 */
package ixdalor.jdwl.models.livedatas

import ixdalor.jdwl.databases.roomdbs.rekapbandara.NamaKotaStasiunBandaraDb
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.NamaKotaStasiunJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.NamaKotaStasiunJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.NamaKotaStasiunSumateraDb

data class ResultCariNamaStasiunKA(
    var intKodeKelasStasiun: Int = 0,
    var namaKotaStasiunJawaJauh: NamaKotaStasiunJawaJauh = NamaKotaStasiunJawaJauh(),
    var namaKotaStasiunJawaLokal: NamaKotaStasiunJawaLokal = NamaKotaStasiunJawaLokal(),
    var namaKotaStasiunSumateraDb: NamaKotaStasiunSumateraDb = NamaKotaStasiunSumateraDb(),
    var namaKotaStasiunBandaraDb: NamaKotaStasiunBandaraDb = NamaKotaStasiunBandaraDb()
)
