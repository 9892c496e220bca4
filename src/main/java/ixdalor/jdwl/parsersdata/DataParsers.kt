package ixdalor.jdwl.parsersdata

import android.content.Context
import android.location.Address
import android.location.Geocoder
import ixdalor.jdwl.R
import ixdalor.jdwl.models.lokasistasiun.MsgHasilGeocoder
import ixdalor.jdwl.models.modelvideo.VideoItemKreator
import ixdalor.jdwl.models.modelvideo.VideoKAModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.TimeZone

/**
 * Class ini merupakan data parser semua jenis data yang bekerja bukan dengan ui.
 */


class DataParsers(

        private var mContext: Context? = null

) {

    private var mGeocoder: Geocoder? = null

    private var mAddressListPengguna: List<Address> = ArrayList()

    private var mStringGeocoderAlamat: String = ""
    private var mStringGeocoderNamaKota: String = ""
    private var mStringAlamatGabungan: String = ""

    /**
     * Untuk geocoder data Lat & Lang yang akan diubah menjadi nama alamat sebenarnya.
     */
    fun getDataGeocoderLocation(latitude: String, longitude: String): MsgHasilGeocoder {

        //Inisialisasi geocoder
        mGeocoder = Geocoder(mContext, Locale.ENGLISH)

        var dlat: Double = 0.0
        var dlong: Double = 0.0

        try {

            // Unparseable text becomes 0.0, so the lookup then runs at 0,0.
            dlat = latitude.toDoubleOrNull() ?: 0.0
            dlong = longitude.toDoubleOrNull() ?: 0.0

        } catch (e: Exception) {

            e.printStackTrace()

        }

        try {

            // Blocking lookup. An IOException from an unavailable service lands in the catch
            // below.
            mAddressListPengguna = mGeocoder?.getFromLocation(dlat, dlong, 1).orEmpty()

            mStringGeocoderAlamat = ""
            mStringGeocoderNamaKota = ""

            // An empty result skips this block, so the address and city fields stay empty.
            if (mAddressListPengguna.count() > 0) {

                //Jumlah nilai alamat geocoder
                val intMaxAlamatGeocoder = mAddressListPengguna[0].maxAddressLineIndex

                // maxAddressLineIndex is the index of the last line, 0 for a one-line address.
                if (intMaxAlamatGeocoder >= 0) {
                    //Tampil alamat utama geocoder location
                    mStringGeocoderAlamat = (mAddressListPengguna[0].getAddressLine(0).orEmpty())

                    //Tampil nama kota/kecamatan geocoder location
                    mStringGeocoderNamaKota = (mAddressListPengguna[0].locality).orEmpty()

                } else {

                    mStringGeocoderAlamat = ""
                    mStringGeocoderNamaKota = ""
                    mStringAlamatGabungan = ""
                }
            }

        } catch (e: Exception) {

            e.printStackTrace()

            mStringGeocoderAlamat = ""
            mStringGeocoderNamaKota = ""
            mStringAlamatGabungan = ""

        }

        //Inisialisasi alamat geocoder gabungan dari alamat jalan dan kecamatan
        mStringAlamatGabungan = if (mStringGeocoderNamaKota.isNotEmpty()) {
            // A city alone is enough, but a street address without a city yields an empty string.
            if (mStringGeocoderAlamat.isNotEmpty()) {
                "$mStringGeocoderAlamat, $mStringGeocoderNamaKota"
            } else {
                mStringGeocoderNamaKota
            }
        } else {
            ""
        }


        return MsgHasilGeocoder().apply {

            mStringAlamatGabungan = this@DataParsers.mStringAlamatGabungan

        }
    }

    /**
     * Method untuk merubah format meter ke dalam km
     * dengan integer
     */
    fun convertKilometerToInteger(strnilaiawal: String, pembulatan: Int): Int {

        //Hitung kilometer
        val dJarak = (strnilaiawal.toDoubleOrNull() ?: 0.0) / 1000
        val intHasil: Int

        intHasil = try {

            // toInt drops any fraction the scale keeps, so the result is always whole km toward
            // zero: "1999" at scale 2 gives 1.99, then 1.
            val destinationRounded = BigDecimal(dJarak).setScale(pembulatan, RoundingMode.DOWN)

            destinationRounded.toInt()

        } catch (e: Exception) {

            e.printStackTrace()

            0
        }

        return intHasil

    }

    /**
     * Method untuk pembulatan bilangan ke atas
     * dengan integer
     */
    fun convertPembulatanBilanganKeAtas(stringNilaiAwal: String, intJumlahPembulatan: Int): Int {

        val intHasilPembulatan: Int = try {

            // UP rounds away from zero, so at scale 0 "2.1" gives 3 and "-2.1" gives -3. At scale
            // 1 "2.11" becomes 2.2, then toInt gives 2.
            val destinationRounded = BigDecimal(stringNilaiAwal.toDoubleOrNull() ?: 0.0).setScale(intJumlahPembulatan, RoundingMode.UP)

            destinationRounded.toInt()

        } catch (e: Exception) {

            e.printStackTrace()

            0
        }

        return intHasilPembulatan

    }

    fun convertPembulatanBilangan(stringNilaiAwal: String, intJumlahPembulatan: Int): Int {

        val intHasilPembulatan: Int = try {

            // Same UP rounding as convertPembulatanBilanganKeAtas, so both give equal results.
            val destinationRounded = BigDecimal(stringNilaiAwal.toDoubleOrNull() ?: 0.0).setScale(intJumlahPembulatan, RoundingMode.UP)

            destinationRounded.toInt()

        } catch (e: Exception) {

            e.printStackTrace()

            0
        }

        return intHasilPembulatan

    }

    /**
     * Method untuk merubah format tanggal dari integer menjadi dd/MM/yyyy
     * dengan string
     */
    fun convertTanggalTahunBulanHari(intTahun: Int, intBulan: Int, intTanggal: Int): String {

        var stringtgl: String

        try {

            val locale = Locale("id")

            val cal = Calendar.getInstance(TimeZone.getDefault(), locale)

            // Calendar months start at 0, so (2018, 0, 1) formats as "01/01/2018". A lenient
            // Calendar rolls overflow forward, so month 12 becomes January of the next year.
            cal.set(intTahun, intBulan, intTanggal) //contoh, January 1, 2018, bulan sebenarnya +1

            val date = cal.time
            val formatku = SimpleDateFormat("dd/MM/yyyy", locale)
            stringtgl = formatku.format(date)


        } catch (e: Exception) {

            e.printStackTrace()

            stringtgl = "-"

        }

        return stringtgl

    }

    /**
     * Method untuk merubah tanggal waktu dari millisecond dan diubah menjadi HH:mm, dd MMMM yyyy
     * dengan string
     * Waktu dan tanggal sudah disesuaikan dengan timezone
     */
    fun convertTanggalJamMenit(stringTanggalMs: String): String {

        var stringtgl: String

        try {

            // Unparseable input becomes 0 ms, which formats as the epoch in the default time zone.
            val milliSeconds = stringTanggalMs.toLongOrNull() ?: 0.toLong()

            val locale = Locale("id")

            val cal = Calendar.getInstance(TimeZone.getDefault(), locale)
            cal.timeInMillis = milliSeconds
            val date = cal.time
            // MMMM with the "id" locale writes Indonesian month names, for example "14:05, 01
            // Januari 2018".
            val formatku = SimpleDateFormat("HH:mm, dd MMMM yyyy", locale)
            stringtgl = formatku.format(date)

        } catch (e: Exception) {

            e.printStackTrace()

            stringtgl = "-"

        }

        return stringtgl

    }

    /**
     * Untuk menentukan gambar acak.
     */

    fun getGambarAcakFoto(): Int {

        val intAcakGambar: Int
        val DrawableList = arrayListOf(
            R.drawable.header1,
            R.drawable.header2b,
            R.drawable.header3a,
            R.drawable.header4a,
            R.drawable.header5a,
            R.drawable.header6,
            R.drawable.header7
        )
        val gambardefault = DrawableList[0]
        val acakrandom = Random()

        intAcakGambar = try {

            DrawableList[acakrandom.nextInt(DrawableList.size)]

        } catch (e: Exception) {

            e.printStackTrace()

            gambardefault

        }

        return intAcakGambar

    }

    /**
     * Untuk membuat list objek.
     * @param stringjsons json string.
     * @return array list objek.
     */
    fun getVideoListItems(stringjsons: String): ArrayList<VideoItemKreator> {

        return try {

            // Malformed JSON, or an empty string for which Gson returns null, ends in the catch
            // and gives an empty list.
            GsonSingleton.gson.fromJson(
                stringjsons,
                VideoKAModel::class.java
            ).videoItemKreators

        } catch (e: Exception) {

            e.printStackTrace()

            ArrayList()
        }

    }

    /**
     * Untuk memisahkan angka ribuan dengan koma.
     * @param angkastr string angka awal.
     * @return string.
     */
    fun formatAngkaPisah(angkastr: String): String {

        return try {

            val angkal = angkastr.toIntOrNull() ?: 0
            // The "id" locale groups digits with periods, so "12345" gives "12.345". Text that is
            // not an Int, including values past Int range, gives "0".
            String.format(Locale("id"), "%,d", angkal)

        } catch (e: Exception) {

            e.printStackTrace()

            "" + angkastr

        }



    }

}
