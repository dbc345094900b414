package inject

/** Builds the screen's presenter when Moxy asks for it. */
fun interface PresenterProvider<T> {
    fun get(): T
}
