/*
 * Fetches announcements from the API, passes the reported total to the notification repository,
 * caches the results in the DAO and turns them into page objects. When a request fails, it can
 * fall back to cached data, attaching the error to the page it returns. A single-announcement load
 * also pushes the refreshed item into a publish subject. Only subscribers that are already
 * listening through getUpdates see that item.
 */
package app.repository

import com.tornetra.data.model.AnnouncementList
import com.tornetra.data.model.AnnouncementSingle
import com.tornetra.data.model.response.ApiResponse
import mapper.AnnouncementMapper
import api.AnnouncementApi
import session.UserSession
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import domain.AnnouncementItem
import domain.AnnouncementPage
import domain.EntityType
import exception.ApiException
import repository.AnnouncementSource
import repository.NotificationRepository
import dao.AnnouncementDao

class AnnouncementRepository(
    private val api: AnnouncementApi,
    private val announcementMapper: AnnouncementMapper,
    private val announcementDao: AnnouncementDao,
    private val userSession: UserSession,
    private val notificationRepository: NotificationRepository
) : AnnouncementSource {

    /**
     * A PublishSubject does not replay, so late subscribers miss earlier items; only
     * loadAnnouncement emits into it.
     */
    private val subject = PublishSubject.create<AnnouncementItem>()

    /**
     * Asks for just one item (offset 0, limit 1) to refresh the unread count; a missing count is
     * stored as 0.
     */
    override fun syncLatest(): Completable =
        api.getAnnouncements(0, 1)
            .map { it.body().data() as AnnouncementList }
            .doOnSuccess { notificationRepository.setCount(EntityType.ANNOUNCEMENT, it.count()?.toInt() ?: 0) }
            .ignoreElement()

    override fun getUpdates(): Observable<AnnouncementItem> = subject

    /**
     * The count is recorded before the items are mapped, and the entities are inserted before
     * being turned into items. Because of this order, the cache holds exactly what the page
     * returns. A null item list becomes an empty page.
     */
    override fun loadAnnouncements(offset: Int, limit: Int): Single<AnnouncementPage> =
        api.getAnnouncements(offset, limit)
            .map { it.body().data() as AnnouncementList }
            .doOnSuccess { notificationRepository.setCount(EntityType.ANNOUNCEMENT, it.count()?.toInt() ?: 0) }
            .map { it.items() ?: listOf() }
            .map { announcementMapper.toEntities(it) }
            .doOnSuccess { announcementDao.insertAll(it) }
            .map { announcementMapper.toItems(it) }
            .map { AnnouncementPage(it) }
            .onErrorResumeNext { e ->
                if (limit != 1) {
                    // For any limit other than 1, such as offset 20 and limit 10, the failure
                    // reaches the caller unchanged.
                    Single.error(e)
                } else {
                    // Only a request with limit 1 falls back to the cached announcements
                    Single.fromCallable { announcementDao.getAll() }
                        .map { announcementMapper.toItems(it) }
                        .flatMap { items ->
                            if (items.isEmpty()) Single.error(e)
                            else Single.just(AnnouncementPage(items, e))
                        }
                }
            }

    /**
     * Reads the stored entity before the update below overwrites it. This lets a previously unread
     * announcement trigger notifyUnread.
     */
    override fun loadAnnouncement(id: String): Single<AnnouncementPage> =
        api.getAnnouncement(id)
            .map {
                val response = it.body() as ApiResponse
                val data = response.data() as AnnouncementSingle
                data.announcement()
            }
            .doOnSuccess {
                // An announcement not yet cached counts as not unread, so it gives no
                // notification.
                val entity = announcementDao.findById(id)
                val isUnread = entity != null && !entity.isRead
                if (isUnread) {
                    notificationRepository.notifyUnread(EntityType.ANNOUNCEMENT)
                }
            }
            .map { announcementMapper.toEntity(it) }
            .doOnSuccess {
                val items = it.items()
                // A null or empty item list sets hasItems to false.
                it.hasItems = items != null && items.isNotEmpty()
            }
            .doOnSuccess { announcementDao.update(it) }
            .map { announcementMapper.toItem(it) }
            .doOnSuccess { subject.onNext(it) }
            .map { AnnouncementPage(it) }
            .onErrorResumeNext { e ->
                // Fall back to the stored announcement; if it is missing, report the original error
                announcementDao.observeById(id)
                    .map { AnnouncementPage(announcementMapper.toItem(it), e) }
                    .onErrorResumeNext {
                        // Any failure other than ApiException replaces the original network error.
                        if (it is ApiException) Single.error(e)
                        else Single.error(it)
                    }
            }
}
