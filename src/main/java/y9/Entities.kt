/*
 * Records the x9 DAOs store as JSON: diary lessons, students, a user's schools with their vendor
 * entries, and user groups.
 */
package y9

/** One lesson of a student's day; `day` is yyyyMMdd. */
data class DiaryEntry(val studentId: String, val day: Int, val subject: String?, val homework: String?, val mark: String?)

/**
 * Only id is required; the other fields default to null.
 */
data class StudentData(val id: String, val name: String? = null, val phone: String? = null, val group: String? = null)

data class UserSchoolsEntity(val userID: String, val vendors: List<VendorEntity>?)

data class VendorEntity(
    val id: String,
    val name: String?,
    val region: String?,
    val city: String?,
    val url: String?,
    val code: String?,
    val type: String?,
)

data class UserGroup(val id: String, val name: String, val members: Int)
