package rxutil

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Adds this to [composite]; returns Unit, so it can end an expression body. */
fun Disposable.addTo(composite: CompositeDisposable) {
    composite.add(this)
}
