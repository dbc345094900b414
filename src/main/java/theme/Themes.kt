package theme

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/** Keeps the chosen day/night theme and applies it to the app. */
class Themes(context: Context) {
    enum class Theme(val nightMode: Int) {
        SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
        DARK(AppCompatDelegate.MODE_NIGHT_YES)
    }

    private val prefs = context.getSharedPreferences("themes", Context.MODE_PRIVATE)

    /** An unknown stored name counts as SYSTEM. */
    val current: Theme
        get() = Theme.entries.firstOrNull { it.name == prefs.getString(KEY, null) } ?: Theme.SYSTEM

    fun setTheme(theme: Theme) {
        prefs.edit().putString(KEY, theme.name).apply()
        apply()
    }

    fun apply() = AppCompatDelegate.setDefaultNightMode(current.nightMode)

    private companion object {
        const val KEY = "theme"
    }
}
