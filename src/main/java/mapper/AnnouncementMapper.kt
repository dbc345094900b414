/*
 * Maps backend announcements for storage, setting hasItems when they carry files, and maps stored
 * entities to AnnouncementItem.
 */
package mapper

import dao.AnnouncementEntity
import domain.AnnouncementItem

class AnnouncementMapper {
    /**
     * toEntity changes each announcement in place and returns that same object.
     */
    fun toEntities(announcements: List<AnnouncementEntity>) = announcements.map(::toEntity)

    /** The backend's announcement, marked when it has files. */
    fun toEntity(announcement: AnnouncementEntity) = announcement.apply { hasItems = !items().isNullOrEmpty() }

    fun toItems(entities: List<AnnouncementEntity>) = entities.map(::toItem)

    fun toItem(entity: AnnouncementEntity) = entity.run {
        AnnouncementItem(id, title, text, date, author, isRead, hasItems, items().orEmpty())
    }
}
