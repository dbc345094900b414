/*
 * Builds ad targeting parameters from the single stored targeting record, copying each value it
 * has under a fixed key.
 */
package app.repository

import api.AnnouncementApi
import repository.AdTargetingSource
import dao.AdDao
import dao.TargetingDao

class AdTargetingProvider(
    private val api: AnnouncementApi,
    private val adDao: AdDao,
    private val targetingDao: TargetingDao
) : AdTargetingSource {

    /**
     * Keys under which the stored values are put into the targeting map.
     */
    companion object {
        const val ADFOX_PUID1 = "adf_puid1"
        const val ADFOX_PUID2 = "adf_puid2"
        const val ADFOX_PUID3 = "adf_puid3"
        const val ADFOX_PUID4 = "adf_puid4"
        const val ADFOX_PUID5 = "adf_puid5"
        const val ADFOX_PUID6 = "adf_puid6"
        const val ADFOX_PUID7 = "adf_puid7"
        const val ADFOX_PUID13 = "adf_puid13"
    }

    /**
     * Gives an empty map when no record is stored, and leaves out each key whose value is null.
     * For example, a record holding only puid1 and puid13 yields a two-entry map with adf_puid1
     * and adf_puid13.
     */
    override fun getTargetingParams(): Map<String, String> {
        val item = targetingDao.getTargeting()

        return mutableMapOf<String, String>().apply {
            item?.let {
                it.puid1()?.let { put(ADFOX_PUID1, it) }
                it.puid2()?.let { put(ADFOX_PUID2, it) }
                it.puid3()?.let { put(ADFOX_PUID3, it) }
                it.puid4()?.let { put(ADFOX_PUID4, it) }
                it.puid5()?.let { put(ADFOX_PUID5, it) }
                it.puid6()?.let { put(ADFOX_PUID6, it) }
                it.puid7()?.let { put(ADFOX_PUID7, it) }
                it.puid13()?.let { put(ADFOX_PUID13, it) }
            }
        }
    }
}
