package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import model.ErrorInfo
import snackbar.SnackbarDelegate

/** Copies plain text to the clipboard and confirms it with a snackbar. */
class ClipboardDelegate(
    private val clipboardManager: ClipboardManager,
    private val snackbarDelegate: SnackbarDelegate
) {
    fun copyToClipboard(label: String, text: String, message: String) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))
        snackbarDelegate.show(ErrorInfo.INFO, message)
    }
}
