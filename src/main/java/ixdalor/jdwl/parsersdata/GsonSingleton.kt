package ixdalor.jdwl.parsersdata

import com.google.gson.Gson

/**
 * One Gson for the whole app.
 */
object GsonSingleton {
    val gson: Gson = Gson()
}
