package about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.tornetra.nnov.R

/** The "About" sheet. */
class AboutDialog : BottomSheetDialogFragment() {
    /** Added at once, so isAdded is true right after show and a second show can be skipped. */
    override fun show(manager: FragmentManager, tag: String?) = showNow(manager, tag)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(R.string.about_text)
            setPadding(48, 48, 48, 48)
        }
}
