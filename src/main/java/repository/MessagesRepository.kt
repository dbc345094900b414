package repository

import io.reactivex.Single
import ta.ItemStore

/** The receivers chosen for the message being written, kept in an item store. */
class MessagesRepository(private val store: ItemStore) {
    data class Receiver(val id: String, val name: String)

    fun getSelectedReceivers(): Single<List<Receiver>> =
        store.loadItems().map { it.filterIsInstance<Receiver>() }
}
