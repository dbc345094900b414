/*
 * Binds the main screen's views, including the drawer content and four bottom-bar slots built from
 * one shared item layout. Fields are looked up in declaration order when the binding is built.
 * Slot icons and badges are searched inside their slot views, so the slot fields must come before
 * them.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.tornetra.nnov.R

/** Binding of activity_main; the four bottom-bar slots include activity_main_bottom_item. */
class ActivityMainBinding(override val root: View) : ViewBinding {
    val coordinatorLayout: View = root.findViewById(R.id.coordinatorLayout)
    val bottomFiller: View = root.findViewById(R.id.bottomFiller)
    val imageDrawer: ImageView = root.findViewById(R.id.imageDrawer)
    /**
     * Bound by the include's id, which replaces the toolbar's own id.
     */
    val toolbar = LayoutCustomToolbarBinding.bind(root.findViewById(R.id.toolbar))
    /**
     * Wraps the drawer's content view, so its fields are searched only within the drawer.
     */
    val drawerContent = ActivityMainDrawerBinding(root.findViewById(R.id.drawerContent))
    val itemDiary: View = root.findViewById(R.id.itemDiary)
    val itemEducation: View = root.findViewById(R.id.itemEducation)
    val itemMessages: View = root.findViewById(R.id.itemMessages)
    val itemFeed: View = root.findViewById(R.id.itemFeed)
    /**
     * Every slot contains the same bottomItemImage id, and a search from root would stop at the
     * first match, so searching within each slot returns that slot's own image.
     */
    val imageDiary: ImageView = itemDiary.findViewById(R.id.bottomItemImage)
    val imageEducation: ImageView = itemEducation.findViewById(R.id.bottomItemImage)
    val imageMessages: ImageView = itemMessages.findViewById(R.id.bottomItemImage)
    val imageFeed: ImageView = itemFeed.findViewById(R.id.bottomItemImage)
    /**
     * Badges are found the same way, one per slot, by the shared bottomItemBadge id.
     */
    val badgeDiary: TextView = itemDiary.findViewById(R.id.bottomItemBadge)
    val badgeEducation: TextView = itemEducation.findViewById(R.id.bottomItemBadge)
    val badgeMessages: TextView = itemMessages.findViewById(R.id.bottomItemBadge)
    val badgeFeed: TextView = itemFeed.findViewById(R.id.bottomItemBadge)

    companion object {
        // Inflated without a parent; the caller attaches root itself.
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}

/** Binding of activity_main_drawer, the drawer's content. */
class ActivityMainDrawerBinding(override val root: View) : ViewBinding {
    val drawerTopBlock: View = root.findViewById(R.id.drawerTopBlock)
    val avatar: ImageView = root.findViewById(R.id.avatar)
    val userName: TextView = root.findViewById(R.id.userName)
    val userPhotoVKSyncState: View = root.findViewById(R.id.userPhotoVKSyncState)
    val drawerSecondaryItemsRecycler: RecyclerView = root.findViewById(R.id.drawerSecondaryItemsRecycler)
    val layoutLogout: View = root.findViewById(R.id.layoutLogout)
}
