package ixdalor.jdwl.services.pantaulokasi

import io.reactivex.rxjava3.functions.Action

/**
 * Stateless no-op Action kept as one shared instance.
 */
internal object PublishSubjectStopAction : Action {
    override fun run() {
        //tidak melakukan aksi apapun
    }
}//akhir object
