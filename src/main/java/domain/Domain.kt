/*
 * Gives the la page and entity types names in this package and defines the announcement shape the
 * domain uses, whose files list is not nullable.
 */
package domain

import com.tornetra.data.model.AnnouncementFile

typealias AnnouncementPage = la.AnnouncementPage

typealias EntityType = la.EntityType

data class AnnouncementItem(
    val id: String,
    val title: String?,
    val text: String?,
    val date: String?,
    val author: String?,
    val isRead: Boolean,
    val hasItems: Boolean,
    val files: List<AnnouncementFile>,
)
