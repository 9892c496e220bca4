/*
 * Observes Booleans but ignores every item and the completion, and only prints the stack traces of
 * errors.
 */
package ixdalor.jdwl.services.pantaulokasi

import io.reactivex.rxjava3.observers.DisposableObserver

internal class PublishSubjectBooleanObserver : DisposableObserver<Boolean>() {
    override fun onNext(t: Boolean) {

    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {
    }
}
