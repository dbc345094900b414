/*
 * Wraps SharedPreferences for int and string values: a missing int reads as 0 and a missing string
 * as null, and each write is applied asynchronously.
 */
package ba

import android.content.SharedPreferences

class PrefManager(private val prefs: SharedPreferences) {
    fun getInt(key: String): Int = prefs.getInt(key, 0)
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    fun getString(key: String): String? = prefs.getString(key, null)
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
