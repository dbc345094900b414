/*
 * Extension that adds an RxJava 2 Disposable to a CompositeDisposable.
 */
package rxdispose

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.disposeBy(composite: CompositeDisposable) {
    composite.add(this)
}
