/*
 * Converts between epoch milliseconds and calendar dates using Joda-Time in the device's default
 * time zone. Parse failures become "" or 0L instead of exceptions.
 */
package ixdalor.jdwl.parsersdata

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class TanggalParsers {

    /**
     * The pattern is purely numeric, e.g. "05-03-2021".
     */
    private var mDateTimeFormatterTanggalKodeBookingBaku: DateTimeFormatter =
        DateTimeFormat.forPattern("dd-MM-yyyy").withLocale(Locale("id"))

    // ms ke tanggal baku dd-MM-yyyy
    fun parseTanggalMentahKeBaku(stringLongTanggalMentah: String): String {
        return try {
            // Non-numeric input becomes 0, so it formats as the epoch date instead of reaching the
            // catch.
            val longTanggalMentah = stringLongTanggalMentah.toLongOrNull() ?: 0L
            val dateTimeMentah = DateTime().withMillis(longTanggalMentah)
            return dateTimeMentah.toString(mDateTimeFormatterTanggalKodeBookingBaku)
        } catch (e: Exception) {
            ""
        }
    }

    // parser tanggal ke ms
    fun parseTanggalToMs(intTanggal: Int, intBulan: Int, intTahun: Int): Long {
        return try {
            // The current time of day is kept and months are 1-based; impossible dates such as 31
            // February throw and return 0L.
            val dateTimeTanggal = DateTime().withDate(intTahun, intBulan, intTanggal)
            dateTimeTanggal.millis
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

}
