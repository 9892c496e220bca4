/*
 * Declares the calls between the hotel booking screen and its presenter, one interface per side.
 */
package ixdalor.jdwl.activities.pesantiketcomactivity

interface PesanTiketComHotelContract {

    /**
     * Implemented by PesanTiketComHotelActivity, which receives the area list and an address to
     * open.
     */
    interface View{
        fun initViewWidget ()
        fun initDataAwal()
        fun initListener()
        fun initTampilan()
        fun getDataArrayPesanHotel()
        fun setDataArrayPesanHotel(listArrayKotaHotel:ArrayList<String>)
        fun parseArrayStringPesanHotel()
        fun cekIsianTeksTempatHotel()
        fun pindahHalamanPesanTiket(stringAlamat:String)
        fun openBrowserCustomTabs(stringAlamat: String)
        fun showToastPeringatan(intResID:Int)
    }

    /**
     * Covers subscription start and stop, loading the area list, and matching typed text to build
     * an address.
     */
    interface Presenter{
        fun initSubscriber()
        fun stopSubscriber()
        fun getDataArrayPesanHotel()
        fun setDataArrayPesanHotel()
        fun setDataIsianNamaDaerah(stringNamaDaerah : String)
        fun taskCocokHurufIsianPesanHotel()
        fun cocokHurufIsianPesanHotel()
        fun susunAlamatPesanHotel()
        fun showToastPeringatan(intResID:Int)
    }

}
