package com.tornetra.data.model

data class AnnouncementFile(val name: String?, val url: String?)

data class AnnouncementDto(
    val id: String,
    val title: String?,
    val text: String?,
    val date: String?,
    val author: String?,
    val isRead: Boolean,
    val files: List<AnnouncementFile>?,
)

/** A page of announcements: `count` is how many the backend holds in all. */
class AnnouncementList(private val count: Int?, private val items: List<AnnouncementDto>?) {
    fun count() = count
    fun items() = items
}

class AnnouncementSingle(private val announcement: AnnouncementDto) {
    fun announcement() = announcement
}

data class GroupCard(val id: String?, val name: String?, val members: Int?)

class ReceiverResultModel(val cards: List<GroupCard>?)
