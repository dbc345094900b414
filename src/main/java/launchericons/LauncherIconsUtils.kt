/*
 * Lets the user switch launcher icons by turning components on and off through PackageManager.
 * getIcons lists the choices, and each key names a component, so isEnabled and setEnabled turn
 * keys into those components before querying or changing them.
 */
package launchericons

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import ru.tornetra.nnov.R

/**
 * The launcher icons are the manifest's activity aliases of MainActivity; the enabled one shows.
 */
class LauncherIconsUtils(private val context: Context) {
    data class Icon(val key: String, val nameId: Int, val iconId: Int, val enabledByDefault: Boolean)

    fun getIcons() = listOf(
        Icon("LauncherDefault", R.string.icon_default, R.drawable.ic_launcher_default, true),
        Icon("LauncherNight", R.string.icon_night, R.drawable.ic_launcher_night, false)
    )

    fun isEnabled(key: String): Boolean {
        val state = context.packageManager.getComponentEnabledSetting(component(key))
        /**
         * A component that was never changed reports DEFAULT, which counts as on only for an icon
         * marked enabledByDefault, such as LauncherDefault.
         */
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
            state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && getIcons().any { it.key == key && it.enabledByDefault }
    }

    /**
     * DONT_KILL_APP keeps the process running while each component's state changes.
     */
    fun setEnabled(states: List<Pair<String, Boolean>>) = states.forEach { (key, enabled) ->
        context.packageManager.setComponentEnabledSetting(
            component(key),
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    private fun component(key: String) = ComponentName(context.packageName, "com.tornetra.client.$key")
}
