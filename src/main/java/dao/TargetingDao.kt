package dao

import com.tornetra.data.database.TornetraDatabase

/** The ad targeting values the backend gave at sign-in (one row). */
class TargetingDao(private val db: TornetraDatabase) {

    fun getTargeting(): Targeting? = db.rows(Targeting::class.java, "SELECT json FROM targeting WHERE id = 1").firstOrNull()

    fun save(targeting: Targeting) = db.write("INSERT OR REPLACE INTO targeting(id, json) VALUES (1, ?)", db.gson.toJson(targeting))
}
