/*
 * Gson fills each field from its JSON key (judul, pengarang, deskripsi, link), one object per
 * entry in a creator's "video" array.
 */
package ixdalor.jdwl.models.modelvideo

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and fields missing from the
 * JSON stay empty strings.
 */
data class VideoItems(
        @SerializedName("judul")
        var stringJudul: String = "",
        @SerializedName("pengarang")
        var stringPengarang: String = "",
        @SerializedName("deskripsi")
        var stringDeskripsi: String = "",
        @SerializedName("link")
        var stringLink: String = ""
)
