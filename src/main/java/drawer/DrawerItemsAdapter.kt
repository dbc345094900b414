/*
 * Shows drawer items of two kinds in one list, with a view type per kind chosen from the item's
 * class. The listener has to implement both holder listeners, since each holder passes its clicks
 * straight to it.
 */
package drawer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bottomnav.BottomNavItem
import draweritems.NavItemHolder
import draweritems.SecondaryNavItemHolder

/** The drawer's list: default items and secondary items, each with its own holder. */
class DrawerItemsAdapter<L>(private val listener: L) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
        where L : NavItemHolder.Listener, L : SecondaryNavItemHolder.Listener {
    private var items: List<BottomNavItem> = emptyList()

    fun setItems(items: MutableList<BottomNavItem>) {
        this.items = items
        // Rebinds every row, since no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Gives 0 for default items and 1 for every other item; onCreateViewHolder and the casts in
     * onBindViewHolder depend on this same split.
     */
    override fun getItemViewType(position: Int) = if (items[position] is BottomNavItem.BottomNavItemDefault) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) NavItemHolder(parent, listener) else SecondaryNavItemHolder(parent, listener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is BottomNavItem.BottomNavItemDefault -> (holder as NavItemHolder).bind(item)
            is BottomNavItem.BottomSecondaryNavItem -> (holder as SecondaryNavItemHolder).bind(item)
        }
    }
}
