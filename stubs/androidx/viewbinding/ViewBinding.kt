// Stand-in for AndroidX's androidx.viewbinding.ViewBinding (served only by Google's repository, not
// Maven Central): the common type of the hand-written bindings in package databinding.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
