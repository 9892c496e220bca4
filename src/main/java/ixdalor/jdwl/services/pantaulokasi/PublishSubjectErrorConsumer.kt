/*
 * Prints the stack trace of each error it receives; a null Throwable is ignored.
 */
package ixdalor.jdwl.services.pantaulokasi

import io.reactivex.rxjava3.functions.Consumer

internal object PublishSubjectErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t?.printStackTrace()
    }
}//akhir object consumer
