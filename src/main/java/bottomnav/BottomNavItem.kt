package bottomnav

/**
 * An entry of the bottom bar or the drawer. A default item opens the screen named by its key, or
 * is an action (isAction) handled by key.
 */
sealed class BottomNavItem {
    data class BottomNavItemDefault(
        val key: String,
        val titleRes: Int,
        val iconResource: Int,
        val badge: String = "",
        val selected: Boolean = false,
        val isAction: Boolean = false
    ) : BottomNavItem()

    data class BottomSecondaryNavItem(
        val key: String,
        val titleRes: Int,
        val isActive: Boolean
    ) : BottomNavItem()
}
