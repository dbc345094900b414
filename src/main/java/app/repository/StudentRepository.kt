/*
 * Reads students from the local DAO and maps them to domain objects, as a single lookup or as a
 * stream of lists.
 */
package app.repository

import ca.StudentMapper
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import la.Student
import x9.StudentDao
import y9.StudentData

class StudentRepository(
    private val studentDao: StudentDao,
    private val studentMapper: StudentMapper
) : ta.StudentRepository {

    override fun getStudent(studentId: String): Maybe<Student> {
        return Single.fromCallable {
            // A missing row becomes StudentData("") instead of null, because a Single cannot emit
            // null.
            studentDao.getStudent(studentId) ?: StudentData("")
        }.filter { !it.phone.isNullOrBlank() } // completes empty when the stored student has no phone
            .map(studentMapper::map)
    }

    override fun getStudents(): Observable<List<Student>> {
        // Each list the DAO emits is mapped as a whole, so observers get the full updated list.
        return studentDao.getStudents().toObservable().map(studentMapper::mapList)
    }
}
