package unnamed

import android.view.View

/** Makes a filler view as tall as the bottom inset. */
fun View.applyBottomInset(bottom: Int) {
    layoutParams = layoutParams.apply { height = bottom }
}
