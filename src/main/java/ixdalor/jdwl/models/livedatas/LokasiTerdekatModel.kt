/*
 * Pairs a mutable list of station comparator items with a single Location, and every field can be
 * replaced.
 */
package ixdalor.jdwl.models.livedatas

import android.location.Location
import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunItemComparator

data class LokasiTerdekatModel(
    var listLokasiStasiunComparator: ArrayList<LokasiStasiunItemComparator> = arrayListOf(),
    var locationTerdekat: Location = Location("")
)
