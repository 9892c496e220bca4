/*
 * Gson reads the "transit" JSON array into this list of StasiunTransitItem.
 */
package ixdalor.jdwl.models.rekapstasiuntransit

import com.google.gson.annotations.SerializedName

data class StasiunTransitModel(
    @SerializedName("transit") var mStasiunTransitItemList: ArrayList<StasiunTransitItem> = arrayListOf(),
)
