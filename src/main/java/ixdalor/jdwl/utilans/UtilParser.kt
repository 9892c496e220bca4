package ixdalor.jdwl.utilans

import kotlin.random.Random

/**
 * Pembantu parser database.
 */
object UtilParser {

    /**
     * Setiap pembacaan memberi uid acak baru (63 bit, positif) untuk kunci utama baris Room.
     */
    val randomIdDatabase: Long
        get() = Random.nextLong(1L, Long.MAX_VALUE)
}
