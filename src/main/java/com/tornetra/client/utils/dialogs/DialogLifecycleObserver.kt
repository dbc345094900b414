/*
 * Defers a bottom-sheet dialog until the activity is started, then shows it as a padded text of
 * title and message, dismissing any dialog shown before. Its callbacks run only once it is added
 * as an observer of the activity's lifecycle.
 */
package com.tornetra.client.utils.dialogs

import android.app.Dialog
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog.DialogModel

/**
 * Shows a DialogBottomSheet while the activity is started; one asked for earlier waits for onStart.
 * The dialog on screen is dismissed with the activity.
 */
class DialogLifecycleObserver(private val activity: AppCompatActivity) : DefaultLifecycleObserver {
    private var pending: DialogModel.DialogBottomSheet? = null
    private var shown: Dialog? = null

    fun handle(dialog: DialogModel.DialogBottomSheet) {
        // Only the newest request is kept; one still waiting is overwritten.
        pending = dialog
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) showPending()
    }

    override fun onStart(owner: LifecycleOwner) = showPending()

    override fun onDestroy(owner: LifecycleOwner) {
        // Dismissing here keeps the dialog's window from outliving the destroyed activity.
        shown?.dismiss()
    }

    private fun showPending() {
        val model = pending ?: return
        // Cleared before showing, so a later onStart does not show the same dialog again.
        pending = null
        shown?.dismiss()
        shown = BottomSheetDialog(activity).apply {
            setContentView(TextView(context).apply {
                text = "${model.title}\n\n${model.message}"
                // Padding is in pixels, so its size on screen varies with density.
                setPadding(48, 48, 48, 48)
            })
            show()
        }
    }
}
