/*
 * Builds a sheet with the question as a bold heading row and one clickable row per answer, whose
 * value is the answer's index.
 */
package com.tornetra.client.common.bottomsheet.yesNo

import android.os.Bundle
import com.tornetra.client.common.bottomsheet.Result
import com.tornetra.client.common.bottomsheet.RowsBottomSheet
import java.io.Serializable

/** A question with its answers; the result's data is the index of the chosen answer. */
class YesNoBottomSheetDialog : RowsBottomSheet() {
    data class Source(val question: String, val cases: List<String>) : Serializable

    override val resultKey = KEY

    /**
     * For cases ["Yes", "No"] the rows are question to null, "Yes" to 0 and "No" to 1, so choosing
     * "No" posts Result(true, 1).
     */
    override fun rows(): List<Pair<String, Serializable?>> = source<Source>().let { source ->
        listOf(source.question to null) + source.cases.mapIndexed { index, case -> case to index }
    }

    companion object {
        const val KEY = "com.tornetra.client.common.bottomsheet.yesNo.dialog_result_key"

        fun newInstance(source: Source) = YesNoBottomSheetDialog().withSource(source)

        fun parseResult(caller: String, key: String, bundle: Bundle): Result<Int>? = parse(caller, KEY, key, bundle)
    }
}
