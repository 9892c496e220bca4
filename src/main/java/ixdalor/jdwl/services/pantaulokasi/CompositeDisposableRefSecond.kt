/*
 * Binds to a single ServiceLokasiStPantau and exposes its mCompositeDisposable as a readable and
 * writable property reference.
 */
package ixdalor.jdwl.services.pantaulokasi

import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CompositeDisposableRefSecond(pantau: ServiceLokasiStPantau) : MutablePropertyReference0Impl(pantau,
    ServiceLokasiStPantau::class.java, "mCompositeDisposable", "getMCompositeDisposable()Lio/reactivex/rxjava3/disposables/CompositeDisposable;", 0) {
    override fun get(): Any? {
        return (receiver as ServiceLokasiStPantau).mCompositeDisposable
    }

    /**
     * The value must be a non-null CompositeDisposable; anything else, including null, makes the
     * cast throw.
     */
    override fun set(value: Any?) {
        ((receiver as ServiceLokasiStPantau).mCompositeDisposable) = (value as CompositeDisposable)
    }
}
