package screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.tornetra.nnov.R
import screentitle.TitledFragment

/**
 * The screens the main activity shows in its fragment container, in the bottom bar's order.
 */
enum class Screen(val titleRes: Int, val iconRes: Int) {
    Dashboard(R.string.screen_dashboard, R.drawable.ic_nav_diary),
    UpdatesMain(R.string.screen_updates, R.drawable.ic_nav_updates),
    MessagesMain(R.string.screen_messages, R.drawable.ic_nav_messages),
    AnnouncementsMain(R.string.screen_announcements, R.drawable.ic_nav_feed);

    fun createFragment(): Fragment = ScreenFragment().apply {
        arguments = Bundle().apply { putString(ScreenFragment.KEY, name) }
    }
}

/**
 * The placeholder page of a Screen: its title in the middle.
 */
class ScreenFragment : Fragment(), TitledFragment {
    override val titleRes: Int
        get() = Screen.valueOf(requireArguments().getString(KEY)!!).titleRes

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(titleRes)
            gravity = Gravity.CENTER
        }

    companion object {
        const val KEY = "screen"
    }
}
