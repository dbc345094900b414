/*
 * Searches schools through the global API and converts each school in the response with the
 * mapper, keeping the response order.
 */
package app.repository

import ca.SchoolNwMapper
import ea.GlobalApi
import io.reactivex.Single
import la.SchoolModel
import ta.SchoolSearchSource

class SchoolSearchRepository(
    private val globalAppApi: GlobalApi,
    private val mapper: SchoolNwMapper
) : SchoolSearchSource {

    override fun searchSchools(searchString: String): Single<List<SchoolModel>> {
        // Errors from the API call reach the caller unchanged.
        return globalAppApi.searchSchools(searchString)
            .map { response ->
                response.schools.map {
                    mapper.map(it)
                }
            }
    }

}
