/*
 * Holds a list of items in memory and exposes it through Rx types, so each change runs only when
 * its Completable is subscribed.
 */
package app.repository

import io.reactivex.Completable
import io.reactivex.Single
import ta.ItemStore

class MemoryListStore : ItemStore {
    private var items: List<Any> = mutableListOf()

    /**
     * Clearing runs first, then the given list itself becomes the stored items.
     */
    override fun replaceItems(map: List<Any>): Completable {
        return clearItems().andThen(Completable.fromAction {
            items = map
        })
    }

    override fun loadItems(): Single<List<Any>> = Single.just(items)

    override fun clearItems(): Completable = Completable.fromAction {
        items = mutableListOf()
    }

}
