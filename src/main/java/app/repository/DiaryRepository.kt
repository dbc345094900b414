/*
 * Fetches diary announcements for one student over a day range, turns them into entries and stores
 * them in the DAO. When any step of that network path fails, it serves the student's cached
 * entries for the same range instead. Both paths end in the same mapper filtering step, and that
 * step keeps any error attached to the page.
 */
package app.repository

import ca.DiaryMapper
import ea.AnnouncementApi
import io.reactivex.Single
import la.AnnouncementPage
import ta.DiaryLoader
import x9.DiaryDao
import y9.DiaryEntry

class DiaryRepository(
    private val api: AnnouncementApi,
    private val dao: DiaryDao,
    private val diaryMapper: DiaryMapper,
) : DiaryLoader {

    /**
     * On success, the entries are inserted before they are wrapped in a page. An error from the
     * fetch, the mapping or the insert switches to the cache. If the cache has nothing in range,
     * the original error is rethrown; otherwise the page carries both the cached entries and that
     * error.
     */
    override fun loadDiary(studentId: String, days: String): Single<AnnouncementPage> {
        return api.fetchAnnouncements(studentId = studentId, days = days)
            .map { it.body.data.students?.get(studentId)?.days?.values?.toList().orEmpty() }
            .map { diaryMapper.toEntries(it, studentId) }
            .doOnSuccess { dao.insert(it) }
            .map { AnnouncementPage(items = it) }
            // On failure fall back to cached entries within the requested range
            .onErrorResumeNext { e: Throwable ->
                dao.selectByStudent(studentId)
                    .map { it.filterByRange(days) }
                    .flatMap { list: List<DiaryEntry> ->
                        if (list.isEmpty()) Single.error(e)
                        else Single.just(AnnouncementPage(items = list, error = e))
                    }
            }
            .map { AnnouncementPage(items = diaryMapper.filterEntries(it.items), error = it.error) }
    }

    /**
     * For the range "3-7", this keeps entries whose day is 3 through 7 inclusive.
     */
    private fun List<DiaryEntry>.filterByRange(range: String): List<DiaryEntry> {
        val (from, to) = parseRange(range)
        return this.filter { it.day.toLong() in from..to }
    }

    // Parses "from-to"; a missing bound becomes 0
    private fun parseRange(s: String): Pair<Int, Int> {
        // With the input "5" the result is (5, 0), and the range 5..0 holds no day.
        val parts = s.split("-")
        return (parts.getOrNull(0)?.toInt() ?: 0) to (parts.getOrNull(1)?.toInt() ?: 0)
    }
}
