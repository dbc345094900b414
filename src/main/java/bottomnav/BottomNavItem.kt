package bottomnav

/**
 * An entry of the bottom bar or the drawer. A default item opens the screen named by its key, or
 * is an action (isAction) handled by key.
 */
sealed class BottomNavItem {
    abstract val key: String
    abstract val titleRes: Int

    data class BottomNavItemDefault(
        override val key: String,
        override val titleRes: Int,
        val iconResource: Int,
        val badge: String = "",
        val selected: Boolean = false,
        val isAction: Boolean = false
    ) : BottomNavItem()

    data class BottomSecondaryNavItem(
        override val key: String,
        override val titleRes: Int,
        val isActive: Boolean
    ) : BottomNavItem()
}
