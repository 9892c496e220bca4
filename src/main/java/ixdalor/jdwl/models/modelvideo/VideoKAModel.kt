/*
 * Top of the nesting: the "creatorvideo" array becomes creators, each holding its own video items.
 */
package ixdalor.jdwl.models.modelvideo

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class VideoKAModel(
        @SerializedName("creatorvideo")
        var videoItemKreators: ArrayList<VideoItemKreator> = arrayListOf()
)
