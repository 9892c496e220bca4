/*
 * Distinct integer codes 1 through 10 naming UI and monitoring state events; as compile-time
 * constants they are inlined at each use site, so changing a value requires recompiling callers.
 */
package ixdalor.jdwl.archcomponents

object StateKonstan {
    const val STATE_SHOWTOAST = 1
    const val STATE_UBAH_STATUSMUADATA = 2
    const val STATE_PINDAHHALAMAN_NOTIFIKASI = 3
    const val STATE_PANTAULIVEDATA_WORKER = 4
    const val STATE_PINDAHHALAMAN_PANTAUMAINMENU = 5
    const val STATE_PINDAHBALIKHALAMANBOOKING = 6
    const val STATE_PINDAHALAMAN_MULAIPANTAU = 7
    const val STATE_CEKPERMISSIONLOKASI = 8
    const val STATE_STARTMULAIKECEPATAN = 9
    const val STATE_SETELTAMPILANKONDISIKECEPATAN = 10
}
