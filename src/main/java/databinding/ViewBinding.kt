package databinding

import android.view.View

/**
 * The hand-written bindings' common type (AGP's androidx.viewbinding is not on Maven Central).
 */
interface ViewBinding {
    val root: View
}
