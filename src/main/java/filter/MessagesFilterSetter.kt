package filter

/** Holds the text filter of the messages list. */
class MessagesFilterSetter {
    var current = ""
        private set

    fun setFilter(filter: String) {
        current = filter
    }
}
