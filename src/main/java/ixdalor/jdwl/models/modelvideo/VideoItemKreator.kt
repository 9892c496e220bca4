/*
 * Gson maps the "namacreator" and "video" keys of a JSON object to a creator name and that
 * creator's list of VideoItems.
 */
package ixdalor.jdwl.models.modelvideo

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class VideoItemKreator(
        @SerializedName("namacreator")
        var stringNamaKreator: String = "",
        @SerializedName("video")
        var videoItemsList: ArrayList<VideoItems> = arrayListOf()
)
