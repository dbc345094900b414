package com.tornetra.data.model

import dao.AnnouncementEntity

data class AnnouncementFile(val name: String?, val url: String?)

/** A page of announcements: `count` is how many the backend holds in all. */
class AnnouncementList(private val count: Int?, private val items: List<AnnouncementEntity>?) {
    fun count() = count
    fun items() = items
}

class AnnouncementSingle(private val announcement: AnnouncementEntity) {
    fun announcement() = announcement
}

data class GroupCard(val id: String?, val name: String?, val members: Int?)

class ReceiverResultModel(val cards: List<GroupCard>?)
