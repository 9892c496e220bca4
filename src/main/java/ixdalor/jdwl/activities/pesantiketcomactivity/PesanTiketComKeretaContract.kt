/*
 * Declares the contract between a booking screen and its presenter. The view sets itself up,
 * receives station, region and passenger-count lists, and opens links. The presenter loads those
 * lists, matches typed origin and destination text, checks the inputs and builds the booking link.
 */
package ixdalor.jdwl.activities.pesantiketcomactivity

interface PesanTiketComKeretaContract {

    interface View {

        fun initViewWidget()

        fun initListener()

        fun initDataAwal()

        fun initTampilan()

        fun getDaftarArrayStasiunPenumpang()

        /**
         * The first list is typed as java.util.ArrayList and the rest as Kotlin's ArrayList, which
         * is an alias of the same class on the JVM.
         */
        fun setDaftarArrayStasiunPenumpang(
            listRegionKA: java.util.ArrayList<String>,
            listStasiunJawa: ArrayList<String>,
            listStasiunSumatera: ArrayList<String>,
            listKodeStasiunJawa: ArrayList<String>,
            listKodeStasiunSumatera: ArrayList<String>,
            listJumlahPenumpangDewasa: ArrayList<String>,
            listJumlahPenumpangBayi: ArrayList<String>
        )

        fun parseListStringHalamanDaftar()

        fun tampilDialogSetelTanggal()

        fun ambilIsianTeks()

        fun openBrowserCustomTabs(stringAlamat: String)

        fun pindahHalamanPesanTiket(alamatTiketPesan: String)

        fun showToastPeringatan(resID: Int)
    }

    interface Presenter {
        fun initSubscriber()

        fun stopSubscriber()

        fun getDaftarArrayStasiunPenumpang()

        fun cocokHurufAsal(namaStasiunIsianAsal: String)

        fun cocokHurufTujuan(namaStasiunIsianTujuan: String)

        fun setKodeRegionArrayStasiun(intKodeRegionKelas: Int)

        /**
         * The departure date and passenger counts are passed as String values, like the station
         * names.
         */
        fun ambilIsianTeks(
            namaStasiunAsal: String,
            namaStasiunTujuan: String,
            tanggalBerangkat: String,
            penumpDewasa: String,
            penumpBayi: String
        )

        fun taskCocokHurufIsian()

        fun cekIsianTeks()

        fun susunAlamatLinkPesanTiket()

        fun showToastPeringatan(resID: Int)
    }
}
