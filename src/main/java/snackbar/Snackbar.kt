/*
 * Shows an activity's messages as long Material snackbars on its content view. Both message type
 * enums reduce to a single error flag.
 */
package snackbar

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import model.ErrorInfo
import ru.tornetra.nnov.R

typealias MessageType = ErrorInfo

enum class SnackbarNotificationType { INFO, ERROR }

/**
 * Shows messages of one activity as a Material Snackbar; errors get the error colour.
 */
class SnackbarDelegate(private val activity: Activity) {

    /**
     * SnackbarNotificationType and MessageType are separate enums with the same two cases, so each
     * one has its own entry point.
     */
    fun onShow(notification: SnackbarNotificationType, message: String) =
        make(message, notification == SnackbarNotificationType.ERROR)

    fun show(type: MessageType, text: String) = make(text, type == MessageType.ERROR)

    private fun make(text: String, error: Boolean) {
        val bar = Snackbar.make(activity.findViewById<View>(android.R.id.content), text, Snackbar.LENGTH_LONG)
        // An error gets the snackbarError tint; other messages keep the theme's background.
        if (error) bar.setBackgroundTint(ContextCompat.getColor(activity, R.color.snackbarError))
        bar.show()
    }
}
