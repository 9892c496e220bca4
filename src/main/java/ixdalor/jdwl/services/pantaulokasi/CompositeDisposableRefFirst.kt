/*
 * A mutable property reference bound to one ServiceLokasiStPantau object, whose get and set read
 * and write that object's mCompositeDisposable directly.
 */
package ixdalor.jdwl.services.pantaulokasi

import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CompositeDisposableRefFirst(pantau: ServiceLokasiStPantau) : MutablePropertyReference0Impl(pantau,
    ServiceLokasiStPantau::class.java, "mCompositeDisposable", "getMCompositeDisposable()Lio/reactivex/rxjava3/disposables/CompositeDisposable;", 0) {
    override fun get(): Any? {
        return (receiver as ServiceLokasiStPantau).mCompositeDisposable
    }

    /**
     * The cast throws unless value is a non-null CompositeDisposable, so null cannot be stored
     * through this reference.
     */
    override fun set(value: Any?) {
        ((receiver as ServiceLokasiStPantau).mCompositeDisposable) = (value as CompositeDisposable)
    }
}
