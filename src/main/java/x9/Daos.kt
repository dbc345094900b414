/*
 * Keeps diary lessons, students, user groups and user schools as Gson JSON rows in
 * TornetraDatabase, and reads them back by deserialising that column. List writes run inside
 * db.transaction. Reads that return Single run their query when subscribed, not when called.
 */
package x9

import com.tornetra.data.database.TornetraDatabase
import io.reactivex.Single
import y9.DiaryEntry
import y9.StudentData
import y9.UserGroup
import y9.UserSchoolsEntity

class DiaryDao(private val db: TornetraDatabase) {

    /** Replaces the stored lessons of each student's day that the entries cover. */
    fun insert(entries: List<DiaryEntry>) = db.transaction {
        // Deletes each student-and-day pair once, before any insert, so every lesson of a day
        // survives. For example, two lessons of s1 on one day mean one delete and two inserts,
        // whereas a delete per entry would remove the first lesson again.
        entries.distinctBy { it.studentId to it.day }
            .forEach { db.write("DELETE FROM diary WHERE student_id = ? AND day = ?", it.studentId, it.day) }
        entries.forEach {
            db.write("INSERT INTO diary(student_id, day, json) VALUES (?, ?, ?)", it.studentId, it.day, db.gson.toJson(it))
        }
    }

    fun selectByStudent(studentId: String): Single<List<DiaryEntry>> = Single.fromCallable {
        // Sorted by day and then by rowid, so the lessons of a day keep the order they were
        // written in.
        db.rows(DiaryEntry::class.java, "SELECT json FROM diary WHERE student_id = ? ORDER BY day, rowid", studentId)
    }
}

class StudentDao(private val db: TornetraDatabase) {

    fun insertAll(students: List<StudentData>) = db.transaction {
        students.forEach { db.write("INSERT OR REPLACE INTO students(id, json) VALUES (?, ?)", it.id, db.gson.toJson(it)) }
    }

    /**
     * Runs at once rather than deferred, and returns null when no row matches.
     */
    fun getStudent(studentId: String): StudentData? =
        db.rows(StudentData::class.java, "SELECT json FROM students WHERE id = ?", studentId).firstOrNull()

    fun getStudents(): Single<List<StudentData>> =
        Single.fromCallable { db.rows(StudentData::class.java, "SELECT json FROM students ORDER BY rowid") }
}

class UserGroupDao(private val db: TornetraDatabase) {

    fun insertAll(groups: List<UserGroup>) = db.transaction {
        groups.forEach { db.write("INSERT OR REPLACE INTO user_groups(id, json) VALUES (?, ?)", it.id, db.gson.toJson(it)) }
    }

    fun getAll(): Single<List<UserGroup>> =
        Single.fromCallable { db.rows(UserGroup::class.java, "SELECT json FROM user_groups ORDER BY rowid") }
}

class UserSchoolDao(private val db: TornetraDatabase) {

    fun insert(entity: UserSchoolsEntity) =
        db.write("INSERT OR REPLACE INTO user_schools(user_id, json) VALUES (?, ?)", entity.userID, db.gson.toJson(entity))

    fun loadAll(): Single<List<UserSchoolsEntity>> =
        Single.fromCallable { db.rows(UserSchoolsEntity::class.java, "SELECT json FROM user_schools ORDER BY rowid") }
}
