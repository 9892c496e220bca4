package ixdalor.jdwl.parsersdata

import android.location.Location

import ixdalor.jdwl.models.lokasistasiun.KecepatanItems

import kotlin.math.roundToInt

/**
 * Menghitung laju kereta dari dua posisi dan waktunya.
 */
class KecepatanKAParsers {

    /**
     * Jarak awal-akhir (meter) dibagi selang waktu (detik), dalam km/jam dan mil/jam, dibulatkan.
     * Tanpa selang waktu (waktu akhir tidak setelah waktu awal) lajunya 0.
     */
    fun hitungKecepatanKA(locationAwal: Location, locationAkhir: Location,
                          longWaktuAwal: Long, longWaktuAkhir: Long): KecepatanItems {
        val kecepatanItems = KecepatanItems()
        val longSelangWaktu = longWaktuAkhir - longWaktuAwal
        if (longSelangWaktu > 0) {
            val doubleKmh = locationAwal.distanceTo(locationAkhir) / (longSelangWaktu / 1000.0) * 3.6
            kecepatanItems.mIntKecepatanKmh = doubleKmh.roundToInt()
            kecepatanItems.mIntKecepatanMph = (doubleKmh * 0.621371).roundToInt()
        }
        return kecepatanItems
    }
}
