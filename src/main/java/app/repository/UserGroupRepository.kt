/*
 * Loads announcement receiver groups from the API, caches them in the DAO and falls back to the
 * cache on failure. A cached result is returned with the original error attached; an empty cache
 * passes the error on.
 */
package app.repository

import ca.UserGroupMapper
import com.tornetra.data.model.ReceiverResultModel
import io.reactivex.Single
import ea.AnnouncementApi
import la.AnnouncementPage
import x9.UserGroupDao

class UserGroupRepository(
    private val api: AnnouncementApi,
    private val userGroupDao: UserGroupDao,
    private val mapperGroup: UserGroupMapper
) : ta.UserGroupRepository {

    override fun getUserGroups(): Single<AnnouncementPage> =
        api.getGroups()
            .map { (it.body.data as ReceiverResultModel).cards }
            .map { mapperGroup.toDomain(it) }
            .doOnSuccess { userGroupDao.insertAll(it) }
            .map { AnnouncementPage(mapperGroup.toEntity(it)) }
            .onErrorResumeNext { getCachedGroups(it) }

    private fun getCachedGroups(error: Throwable): Single<AnnouncementPage> =
        userGroupDao.getAll()
            .map { mapperGroup.toEntity(it) }
            .flatMap {
                // Given 0 cached groups, the error is passed on; given 5, a page of 5 is returned
                // carrying the error.
                if (it.isEmpty()) Single.error(error) else Single.just(AnnouncementPage(it, error))
            }
}
