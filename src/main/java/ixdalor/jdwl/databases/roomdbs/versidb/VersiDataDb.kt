/*
 * A mutable data holder pairing a Long uid with a String, both with defaults.
 */
package ixdalor.jdwl.databases.roomdbs.versidb

data class VersiDataDb(
    var uid : Long = 0L,
    var stringVersiDb : String = "",
)
