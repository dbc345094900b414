/*
 * Builds drawer rows in code as full-width text views with a start icon, and binds default and
 * secondary items to them with click callbacks to a listener.
 */
package draweritems

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bottomnav.BottomNavItem

/**
 * Shared by both holders; padding and icon spacing are in pixels.
 */
private fun row(parent: ViewGroup) = TextView(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    setPadding(48, 32, 48, 32)
    compoundDrawablePadding = 32
}

class NavItemHolder(parent: ViewGroup, private val listener: Listener) : RecyclerView.ViewHolder(row(parent)) {
    interface Listener {
        fun navigateTo(info: BottomNavItem.BottomNavItemDefault)
    }

    /**
     * The click listener is set on every bind, so a recycled row reports the item it now shows.
     */
    fun bind(item: BottomNavItem.BottomNavItemDefault) = with(itemView as TextView) {
        setText(item.titleRes)
        setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconResource, 0, 0, 0)
        setOnClickListener { listener.navigateTo(item) }
    }
}

class SecondaryNavItemHolder(parent: ViewGroup, private val listener: Listener) : RecyclerView.ViewHolder(row(parent)) {
    interface Listener {
        fun onSecondaryItemSelected(item: BottomNavItem.BottomSecondaryNavItem)
    }

    fun bind(item: BottomNavItem.BottomSecondaryNavItem) = with(itemView as TextView) {
        setText(item.titleRes)
        // An inactive secondary item is drawn at half opacity but stays clickable.
        alpha = if (item.isActive) 1f else 0.5f
        setOnClickListener { listener.onSecondaryItemSelected(item) }
    }
}
