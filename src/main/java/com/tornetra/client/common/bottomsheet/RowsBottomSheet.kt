package com.tornetra.client.common.bottomsheet

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable

/** What a sheet answered: isOk is false when it was cancelled, and data is then not set. */
data class Result<T>(val isOk: Boolean, val data: T)

/**
 * A bottom sheet of text rows. A row with a value posts Result(true, value) under resultKey to
 * the fragment manager that shows the sheet; cancelling posts Result(false, null).
 */
abstract class RowsBottomSheet : BottomSheetDialogFragment() {
    abstract val resultKey: String

    /** Text and value of each row; a row without a value is a heading. */
    abstract fun rows(): List<Pair<String, Serializable?>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            rows().forEach { (text, value) ->
                addView(TextView(context).apply {
                    this.text = text
                    setPadding(48, 32, 48, 32)
                    if (value == null) setTypeface(typeface, Typeface.BOLD)
                    else setOnClickListener { post(bundleOf(OK to true, DATA to value)) }
                })
            }
        }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        post(bundleOf(OK to false))
    }

    private fun post(result: Bundle) = parentFragmentManager.setFragmentResult(resultKey, result)

    /** The source given to newInstance. */
    protected fun <T : Serializable> source(): T = requireArguments().getSerializable(SOURCE) as T

    companion object {
        private const val OK = "isOk"
        private const val DATA = "data"
        const val SOURCE = "source"

        /** Null when the key is not expectedKey. */
        fun <T> parse(caller: String, expectedKey: String, key: String, bundle: Bundle): Result<T>? {
            if (key != expectedKey) return null
            Log.d(caller, "result of $key")
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            return Result(bundle.getBoolean(OK), bundle.getSerializable(DATA) as T)
        }

        fun <S : RowsBottomSheet> S.withSource(source: Serializable): S = apply { arguments = bundleOf(SOURCE to source) }
    }
}
