package ixdalor.jdwl.services.pantaulokasi

import io.reactivex.rxjava3.functions.Consumer

/**
 * Discards every Boolean. Stateless, so one shared instance is enough.
 */
internal object PublishSubjectBooleanConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        //tidak melakukan aksi apapun
    }
}//akhir object
