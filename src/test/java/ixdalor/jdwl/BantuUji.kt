package ixdalor.jdwl

import org.greenrobot.eventbus.EventBus

/**
 * Gives a test a fresh default EventBus. The app's subscribers are MAIN_ORDERED: the bus hands
 * them one main-looper message at a time, and a message that Robolectric drops from the looper at
 * the end of an earlier test would leave the shared bus waiting for it forever.
 */
fun busBaru() = EventBus::class.java.getDeclaredField("defaultInstance").run {
    isAccessible = true
    set(null, null)
}
