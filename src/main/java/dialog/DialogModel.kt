package dialog

/** A dialog the presenter asks the screen to show. */
sealed class DialogModel {
    data class DialogBottomSheet(val title: String, val message: String) : DialogModel()
}
