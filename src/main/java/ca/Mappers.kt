package ca

import ea.DayDto
import ea.SchoolDto
import ea.UploadFileResponse
import com.tornetra.data.model.GroupCard
import la.SchoolItem
import la.SchoolModel
import la.SchoolsEntity
import la.Student
import la.UploadFileResponseEntity
import y9.DiaryEntry
import y9.StudentData
import y9.UserGroup
import y9.UserSchoolsEntity

class DiaryMapper {
    /** One entry per lesson of each day. */
    fun toEntries(days: List<DayDto>, studentId: String): List<DiaryEntry> = days.flatMap { day ->
        day.lessons.orEmpty().map { DiaryEntry(studentId, day.day, it.subject, it.homework, it.mark) }
    }

    /** The lessons that name a subject, by day. */
    fun filterEntries(items: List<Any>): List<DiaryEntry> =
        items.filterIsInstance<DiaryEntry>().filter { !it.subject.isNullOrBlank() }.sortedBy { it.day }
}

class SchoolMapper {
    /** The user's schools with the selected one marked, or null when there are none. */
    fun mapToSchools(data: List<UserSchoolsEntity>, selectedSchoolId: String?): SchoolsEntity? =
        data.flatMap { it.vendors.orEmpty() }.distinctBy { it.id }.takeIf { it.isNotEmpty() }?.let { vendors ->
            SchoolsEntity(vendors.map {
                SchoolItem(it.id, it.code ?: it.id, it.name, it.type, it.city, isSelected = it.id == selectedSchoolId)
            })
        }
}

class SchoolNwMapper {
    fun map(dto: SchoolDto) = SchoolModel(dto.id, dto.name, dto.city)
}

class StudentMapper {
    fun map(data: StudentData) = Student(data.id, data.name, data.phone, data.group)
    fun mapList(list: List<StudentData>) = list.map(::map)
}

class UploadFileResponseMapper {
    fun mapToEntity(response: UploadFileResponse) = UploadFileResponseEntity(response.attachId, response.fileHash)
}

class UserGroupMapper {
    /** The cards that carry an id, as groups to store. */
    fun toDomain(cards: List<GroupCard>?): List<UserGroup> =
        cards.orEmpty().mapNotNull { card -> card.id?.let { UserGroup(it, card.name.orEmpty(), card.members ?: 0) } }

    /** The groups by name, for the page. */
    fun toEntity(list: List<UserGroup>) = list.sortedBy { it.name }
}
