/*
 * Plain data types passed between the app's layers: pages of loaded items with an optional error,
 * notification kinds and count changes, session, profile, school and student records, and an
 * upload result. BuildConfiguration reads from the application info whether the installed app is
 * debuggable.
 */
package la

import android.content.Context
import android.content.pm.ApplicationInfo
import domain.AnnouncementItem
import y9.StudentData

/** A page of items with the error that made it come from the cache, if any. */
data class AnnouncementPage(val items: List<Any>, val error: Throwable? = null) {
    /**
     * Wraps one item as a one-element page, as when a single announcement is opened.
     */
    constructor(item: AnnouncementItem, error: Throwable? = null) : this(listOf(item), error)
}

enum class EntityType { ANNOUNCEMENT, MESSAGE }

data class Notification(val type: EntityType)

/**
 * count is the type's new total after a change, not a delta.
 */
data class NotificationChange(val type: EntityType, val count: Int)

data class AuthState(val message: String?)

class BuildConfiguration(private val context: Context) {
    /**
     * Named infix calls bind tighter than !=, so this reads as (flags and FLAG_DEBUGGABLE) != 0,
     * which is true whenever the debuggable bit is set.
     */
    fun isDebugBuild(): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}

data class SessionData(val userId: String?, val accessToken: String?)

/** The profile as the backend returns it. */
data class Profile(
    val id: String?,
    val name: String?,
    val gender: String?,
    val email: String?,
    val insuranceNumber: String?,
    val group: String?,
    val boss: String?,
    val institution: String?,
    val contractId: String?,
    val ratings: List<Rating>?,
    val students: List<StudentData>?,
)

data class Rating(val subject: String?, val value: String?)

data class UserProfile(val profile: Profile?, val enabled: Boolean = false)

data class SchoolIdentity(val schoolId: String?, val schoolName: String?)

data class SchoolSelection(val groupId: String?, val isSelected: Boolean)

data class SchoolItem(
    val id: String,
    val schoolId: String?,
    val schoolName: String?,
    val groupId: String?,
    val city: String?,
    val isSelected: Boolean,
)

data class SchoolsEntity(val schools: List<SchoolItem> = emptyList())

data class SchoolModel(val id: String?, val name: String?, val city: String?)

data class Student(val id: String, val name: String?, val phone: String?, val group: String?)

data class UploadFileResponseEntity(val attachId: String?, val fileHash: String?)
