package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.appcompat.widget.Toolbar

/**
 * Binding of layout_custom_toolbar: its root is the toolbar, whose id an `<include android:id>`
 * replaces, so bind takes the included view itself.
 */
class LayoutCustomToolbarBinding(override val root: Toolbar) : ViewBinding {
    val customToolbar: Toolbar get() = root

    companion object {
        fun bind(view: View) = LayoutCustomToolbarBinding(view as Toolbar)
    }
}
