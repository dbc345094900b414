/*
 * Stores announcements as JSON rows keyed by id, with date copied into its own column for
 * ordering, and reads them back through the database's rows helper.
 */
package dao

import com.tornetra.data.database.TornetraDatabase
import com.tornetra.data.model.AnnouncementFile
import exception.ApiException
import io.reactivex.rxjava3.core.Single

/** An announcement as the backend sends it and the app stores it; `items()` are its attached files. */
class AnnouncementEntity(
    val id: String,
    val title: String?,
    val text: String?,
    val date: String?,
    val author: String?,
    val isRead: Boolean,
    private val files: List<AnnouncementFile>?,
    var hasItems: Boolean = false,
) {
    fun items() = files
}

class AnnouncementDao(private val db: TornetraDatabase) {

    /**
     * One transaction covers the whole list, and an id already present is replaced.
     */
    fun insertAll(list: List<AnnouncementEntity>) = db.transaction { list.forEach(::update) }

    /**
     * date is TEXT, so newest-first holds only when dates sort correctly as strings; equal dates
     * fall back to id order.
     */
    fun getAll(): List<AnnouncementEntity> =
        db.rows(AnnouncementEntity::class.java, "SELECT json FROM announcements ORDER BY date DESC, id")

    fun findById(id: String): AnnouncementEntity? =
        db.rows(AnnouncementEntity::class.java, "SELECT json FROM announcements WHERE id = ?", id).firstOrNull()

    /**
     * INSERT OR REPLACE overwrites the row with the same id, including hasItems, which exists only
     * inside the JSON.
     */
    fun update(entity: AnnouncementEntity) = db.write(
        "INSERT OR REPLACE INTO announcements(id, date, json) VALUES (?, ?, ?)", entity.id, entity.date, db.gson.toJson(entity)
    )

    /** The stored announcement, or ApiException when there is none. */
    fun observeById(id: String): Single<AnnouncementEntity> =
        Single.fromCallable { findById(id) ?: throw ApiException("Объявление $id не сохранено") }
}
