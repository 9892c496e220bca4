package ixdalor.jdwl.models.lokasistasiun

/**
 * The comparator item defaults to null, so readers must check it first.
 */
data class MsgFragFragPetaLokasi(
        // Kode
        var mIntKodebus: Int = 0,
        // Pesan bus
        var mStringPesanBus: String = "",
        // Objek custom dari LokasiStasiunkomparator
        var mDaftarLokasiDekatKomp: LokasiStasiunItemComparator? = null
)
