/*
 * Lists the schools of a SchoolSelectionSource as rows whose value is the School itself, so the
 * posted result carries its id, name and selection flag. parseResult returns that result only for
 * KEY.
 */
package com.tornetra.client.common.bottomsheet.schoolSelection

import android.os.Bundle
import com.tornetra.client.common.bottomsheet.Result
import com.tornetra.client.common.bottomsheet.RowsBottomSheet
import java.io.Serializable

/** The user's schools, the selected one marked; the result's data is the chosen school. */
class SchoolSelectionBottomSheetDialog : RowsBottomSheet() {
    data class School(val id: String, val name: String, val isSelected: Boolean) : Serializable

    data class SchoolSelectionSource(val schools: List<School>) : Serializable

    override val resultKey = KEY

    /**
     * Every school becomes a clickable row because its value is never null. An empty list gives an
     * empty sheet with nothing to choose.
     */
    override fun rows(): List<Pair<String, Serializable?>> =
        source<SchoolSelectionSource>().schools.map { (if (it.isSelected) "✓ " else "") + it.name to it }

    companion object {
        const val KEY = "com.tornetra.client.common.bottomsheet.school_selection.dialog_result_key"

        fun newInstance(info: SchoolSelectionSource) = SchoolSelectionBottomSheetDialog().withSource(info)

        fun parseResult(caller: String, key: String, bundle: Bundle): Result<School>? = parse(caller, KEY, key, bundle)
    }
}
