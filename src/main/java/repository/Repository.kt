/*
 * Exposes AdTargetingSource and NotificationRepository in this package through typealiases. It
 * also declares AnnouncementSource, the RxJava 3 contract for syncing, paging, opening and
 * streaming announcements.
 */
package repository

import domain.AnnouncementItem
import domain.AnnouncementPage
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

typealias AdTargetingSource = sources.AdTargetingSource

typealias NotificationRepository = ta.NotificationRepository

interface AnnouncementSource {
    fun syncLatest(): Completable
    fun getUpdates(): Observable<AnnouncementItem>
    fun loadAnnouncements(offset: Int, limit: Int): Single<AnnouncementPage>
    fun loadAnnouncement(id: String): Single<AnnouncementPage>
}
