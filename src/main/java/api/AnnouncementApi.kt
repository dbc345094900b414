/*
 * Retrofit endpoints for announcements, paged by offset and limit or fetched by id. Wrapping the
 * body in Response lets a non-2xx status arrive as a value rather than as an error.
 */
package api

import com.tornetra.data.model.response.ApiResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AnnouncementApi {
    @GET("announcements")
    fun getAnnouncements(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<Response<ApiResponse>>

    @GET("announcements/{id}")
    fun getAnnouncement(@Path("id") id: String): Single<Response<ApiResponse>>
}
