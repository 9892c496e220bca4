/*
 * Converts parsed station location items into Room rows for station GPS data, one row per item in
 * input order, and tags every row with the station type the caller passes in.
 */
package ixdalor.jdwl.parsersdata

import ixdalor.jdwl.databases.roomdbs.lokasistasiun.DbLokasiStasiunGPS
import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunItem
import ixdalor.jdwl.utilans.UtilParser

class DbParserLokasiSt {

    /**
     * Name, latitude, longitude and elevation are copied as strings, without parsing or range
     * checks. The single stringTipeStasiun applies to every row, so stations of different types
     * need separate calls.
     */
    fun parseDbLokasiStasiun(list: ArrayList<LokasiStasiunItem>, stringTipeStasiun: String): ArrayList<DbLokasiStasiunGPS>{
        val listLokasi=  ArrayList<DbLokasiStasiunGPS>()
        list.forEach {
            val lokasiUid = UtilParser.randomIdDatabase
            val lokasiNama = it.mStringNama
            val lokasiLatitude = it.mStringLatitude
            val lokasiLongtitude = it.mStringLongitude
            val lokasiKetinggian = it.mStringKetinggian
            val lokasiModel = DbLokasiStasiunGPS()
            lokasiModel.uid = lokasiUid
            lokasiModel.mStringNama = lokasiNama
            lokasiModel.mStringTipeLokasi = stringTipeStasiun
            // The address is not read from the input item; every row gets the same constant here.
            lokasiModel.mStringAlamat = ""
            lokasiModel.mStringKetinggian = lokasiKetinggian
            lokasiModel.mStringLatitude = lokasiLatitude
            lokasiModel.mStringLongitude = lokasiLongtitude
            listLokasi.add(lokasiModel)
        }

        return listLokasi
    }

}
