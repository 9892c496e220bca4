/*
 * Broadcasts strings through a PublishSubject; subscribers get only values sent after subscribing,
 * and nothing is replayed.
 */
package ixdalor.jdwl.busjava

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxBus {
    private val bus: PublishSubject<String> = PublishSubject.create()

    fun sendBus(stringData: String) {
        bus.onNext(stringData)
    }

    fun toObservables(): Observable<String> {
        return bus
    }
}
