package ixdalor.jdwl.databases

object RoomConfigs {
    const val VERSI_DATA_DB = "10102020"
    /**
     * Raising this value without a matching migration makes Room recreate the database
     * destructively.
     */
    const val VERSI_DB_ROOM: Long = 1 // versi database RoomConfig
}
