package navigation

import androidx.appcompat.app.AppCompatActivity
import ru.tornetra.nnov.R
import screens.Screen

/**
 * The app's one navigator, bound to the activity on screen.
 */
class Navigator {
    private var activity: AppCompatActivity? = null
    private val listeners = HashMap<String, (Any?) -> Unit>()

    fun bind(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun unbind(activity: AppCompatActivity) {
        if (this.activity === activity) this.activity = null
    }

    /** Shows the screen's fragment in the main activity's container. */
    fun open(screen: Screen) {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.mainFragmentsContainer, screen.createFragment(), screen.name)
            ?.commit()
    }

    /** A Screen is opened; any other target (CloseScreen, MessageSent) closes the activity on screen. */
    fun navigate(target: Any) {
        if (target is Screen) open(target) else activity?.finish()
    }

    fun setResultListener(key: String, listener: (Any?) -> Unit) {
        listeners[key] = listener
    }

    fun sendResult(key: String, result: Any?) {
        listeners[key]?.invoke(result)
    }
}
