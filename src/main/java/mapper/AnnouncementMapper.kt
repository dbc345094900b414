package mapper

import com.tornetra.data.model.AnnouncementDto
import dao.AnnouncementEntity
import domain.AnnouncementItem

class AnnouncementMapper {
    fun toEntities(dtos: List<AnnouncementDto>) = dtos.map(::toEntity)

    fun toEntity(dto: AnnouncementDto) =
        AnnouncementEntity(dto.id, dto.title, dto.text, dto.date, dto.author, dto.isRead, dto.files, !dto.files.isNullOrEmpty())

    fun toItems(entities: List<AnnouncementEntity>) = entities.map(::toItem)

    fun toItem(entity: AnnouncementEntity) = entity.run {
        AnnouncementItem(id, title, text, date, author, isRead, hasItems, items().orEmpty())
    }
}
