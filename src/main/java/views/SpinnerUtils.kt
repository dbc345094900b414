package views

import android.widget.Spinner

object SpinnerUtils {
    /** With fewer than two entries there is nothing to choose, so the spinner is disabled. */
    fun setCount(spinner: Spinner, count: Int) {
        spinner.isEnabled = count > 1
    }

    /** Positions outside the adapter's range are ignored. */
    fun setPosition(spinner: Spinner, position: Int, animate: Boolean) {
        if (position in 0 until spinner.count) spinner.setSelection(position, animate)
    }
}
