package rxview

import android.view.MenuItem
import android.view.View
import io.reactivex.Observable

/** Clicks on the view; one listener per view, so the latest subscriber gets them. */
fun View.clicks(): Observable<Unit> = Observable.create { emitter ->
    setOnClickListener { emitter.onNext(Unit) }
    emitter.setCancellable { setOnClickListener(null) }
}

fun MenuItem.itemClicks(): Observable<MenuItem> = Observable.create { emitter ->
    setOnMenuItemClickListener {
        emitter.onNext(it)
        true
    }
    emitter.setCancellable { setOnMenuItemClickListener(null) }
}
