/*
 * Builds the rows of the theme and launcher icon sheet from the ConfigurationSource passed as its
 * argument: one heading per list, then one row per item whose value is a copy of the source.
 * RowsBottomSheet posts the chosen copy under KEY, and parseResult reads it back for the caller.
 */
package com.tornetra.client.common.bottomsheet.configuration

import android.os.Bundle
import com.tornetra.client.common.bottomsheet.Result
import com.tornetra.client.common.bottomsheet.RowsBottomSheet
import java.io.Serializable
import ru.tornetra.nnov.R

/**
 * Themes and launcher icons, the current ones marked. Choosing one posts a ConfigurationSource
 * holding just the chosen item and the current item of the other list.
 */
class ConfigurationBottomSheetDialog : RowsBottomSheet() {
    data class ConfigurationSource(val theme: ConfigurationSourceTheme, val launcherIcons: LauncherIconsSourceTheme) : Serializable

    data class ConfigurationSourceTheme(val items: List<ConfigurationSourceThemeItem>) : Serializable

    data class ConfigurationSourceThemeItem(val key: String, val name: String, val isSelected: Boolean) : Serializable {
        /** Names equal theme.Themes.Theme's. */
        enum class ThemeType(val nameResource: Int) {
            SYSTEM(R.string.theme_system),
            LIGHT(R.string.theme_light),
            DARK(R.string.theme_dark)
        }
    }

    data class LauncherIconsSourceTheme(val items: List<LauncherIconsSourceThemeItem>) : Serializable

    data class LauncherIconsSourceThemeItem(val key: String, val name: String, val iconId: Int, val isSelected: Boolean) : Serializable

    override val resultKey = KEY

    override fun rows(): List<Pair<String, Serializable?>> {
        val source = source<ConfigurationSource>()
        // These selected-only lists are the unchanged half of every row's value in the other list,
        // so a result never carries the full item lists.
        val theme = ConfigurationSourceTheme(source.theme.items.filter { it.isSelected })
        val icon = LauncherIconsSourceTheme(source.launcherIcons.items.filter { it.isSelected })
        // With themes SYSTEM (selected), LIGHT and DARK and two icons, the rows are: heading,
        // three theme rows, heading, two icon rows. Choosing LIGHT posts theme [LIGHT] with
        // launcherIcons holding only the selected icon.
        return listOf(getString(R.string.configuration_theme) to null) +
            source.theme.items.map { mark(it.isSelected, it.name) to source.copy(theme = ConfigurationSourceTheme(listOf(it)), launcherIcons = icon) } +
            (getString(R.string.configuration_icon) to null) +
            source.launcherIcons.items.map { mark(it.isSelected, it.name) to source.copy(theme = theme, launcherIcons = LauncherIconsSourceTheme(listOf(it))) }
    }

    /**
     * Prefixes a check mark to the current item, so "Dark" becomes "✓ Dark".
     */
    private fun mark(selected: Boolean, name: String) = (if (selected) "✓ " else "") + name

    companion object {
        /**
         * Results are matched by this exact string. It must differ from the keys of other sheets
         * posted to the same fragment manager.
         */
        const val KEY = "com.tornetra.client.common.bottomsheet.evaluationRules.dialog_result_key"

        fun newInstance(source: ConfigurationSource) = ConfigurationBottomSheetDialog().withSource(source)

        fun parseResult(caller: String, key: String, bundle: Bundle): Result<ConfigurationSource>? = parse(caller, KEY, key, bundle)
    }
}
