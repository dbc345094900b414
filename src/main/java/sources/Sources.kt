package sources

class ConfigSource

class HistorySource

class TrackingSource

/** Also `repository.AdTargetingSource` (a typealias of this one); app.repository.AdTargetingProvider implements it. */
interface AdTargetingSource {
    fun getTargetingParams(): Map<String, String>
}
