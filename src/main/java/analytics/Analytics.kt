package analytics

import android.util.Log

enum class ScreenType { PORTFOLIO }

/**
 * Records which screens are opened (to the log; no analytics service is reached).
 */
class Analytics {
    fun track(screen: ScreenType) {
        Log.i("Analytics", "screen ${screen.name}")
    }
}
