package ixdalor.jdwl.parsersdata

import com.google.gson.Gson

/**
 * One Gson for the whole app, read both as GsonSingleton.gson and as GsonSingleton.getGson().
 */
object GsonSingleton {
    @get:JvmName("gsonInstance")
    val gson: Gson = Gson()

    fun getGson(): Gson = gson
}
