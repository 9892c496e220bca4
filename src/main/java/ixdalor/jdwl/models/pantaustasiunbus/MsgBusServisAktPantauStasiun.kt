package ixdalor.jdwl.models.pantaustasiunbus

/**
 * Kodepesan untuk servis aktivitas.
 */
data class MsgBusServisAktPantauStasiun(var mIntKodePesan: Int = 0,
                                        var mStringPesanTambahan: String = "",
                                        var mDataPantauStCatatItem: DataPantauStCatatItem? = null)
