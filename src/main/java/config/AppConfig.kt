package config

import android.content.Context
import ru.tornetra.nnov.R

/** The backend's base URL: system property `tornetra.baseUrl`, else the `base_url` resource. */
class AppConfig(context: Context) {
    val baseUrl: String = System.getProperty("tornetra.baseUrl") ?: context.getString(R.string.base_url)
}
