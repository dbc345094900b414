/*
 * Declares Retrofit endpoints for the diary, groups, vendors, file upload, school search and
 * sign-in, plus the classes their JSON is read into. A diary reply nests as body.data.students,
 * keyed by student id, then a days map whose entries hold their lessons.
 */
package ea

import com.tornetra.data.model.response.ApiResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import y9.VendorEntity
import z9.LoginResult

/**
 * fetchAnnouncements reads the diary endpoint and is parsed into DiaryBody.
 */
interface AnnouncementApi {
    /** The diary of the student for the days "yyyyMMdd-yyyyMMdd". */
    @GET("diary")
    fun fetchAnnouncements(@Query("studentId") studentId: String, @Query("days") days: String): Single<Envelope<DiaryBody>>

    /**
     * The groups reply passes through ApiResponse, so its data type depends on the reply's type
     * field.
     */
    @GET("groups")
    fun getGroups(): Single<Envelope<ApiResponse>>

    /** The schools of the user the token belongs to. */
    @GET("user/vendors")
    fun getVendors(@Header("Authorization") token: String): Single<VendorsResponse>
}

interface FilesApi {
    /**
     * Retrofit resolves the link against the base URL, so a full address replaces that URL
     * entirely.
     */
    @POST
    fun uploadFile(@Url link: String, @Body body: MultipartBody): Single<UploadFileResponse>
}

interface GlobalApi {
    @GET("schools/search")
    fun searchSchools(@Query("q") searchString: String): Single<SchoolSearchResponse>

    /** Exchanges the state sign-in's code for the user's session. */
    @FormUrlEncoded
    @POST("auth/gos")
    fun signIn(@Field("code") code: String): Single<LoginResult>
}

/**
 * Generic wrapper whose body field holds the typed reply.
 */
class Envelope<T>(val body: T)

class DiaryBody(val data: DiaryData)

class DiaryData(val students: Map<String, StudentDays>?)

class StudentDays(val days: Map<String, DayDto>?)

class DayDto(val day: Int, val lessons: List<LessonDto>?)

class LessonDto(val subject: String?, val homework: String?, val mark: String?)

class VendorsResponse(val vendors: List<VendorEntity>?)

class SchoolSearchResponse(val schools: List<SchoolDto>)

class SchoolDto(val id: String?, val name: String?, val city: String?)

/**
 * Gson leaves either field null when the reply lacks it.
 */
class UploadFileResponse(val attachId: String?, val fileHash: String?)
