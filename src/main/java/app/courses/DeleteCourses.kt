/*
 * Reconciles stored courses from source.courseQuery with the incoming vvv_courses, matching them
 * by courseId. Incoming courses with no stored match are gathered for realm.Q, and matched stored
 * courses take the incoming field values. Stored courses that nothing matched are passed to
 * ContextHelper.deleteAll.
 */
package app.courses

import helpers.ContextHelper
import app.CoreUtils
import app.core.util.ErrorReporter
import app.model.CourseRealm
import io.realm.Realm
import io.realm.l0_2
import kotlin.jvm.internal.Lambda

class DeleteCourses(
    val source: UnitRepository,
    private val vvv_courses: List<CourseRealm>,
) : Lambda<Unit>(1), Function1<Realm, Unit> {

        override fun invoke(realm: Realm) {

            val foundCourses = source.courseQuery(realm).e()
            if(foundCourses.n.e()){
                // Matches are removed from this copy, so it ends up holding only the unmatched
                // stored courses; for example, stored ids 1, 2, 3 with incoming 2, 4 leave 1 and 3
                // here and put 4 in postDeleteRemovees.
                val removablesList = foundCourses.toMutableList()
                val postDeleteRemovees: MutableList<CourseRealm> = mutableListOf()

                vvv_courses.forEach { definitelyRealmVal ->

                    var found = false
                    // The break makes each incoming course remove at most one stored course; a
                    // second incoming course with the same courseId finds nothing left and lands
                    // in postDeleteRemovees.
                    for (removablee in removablesList) {
                        if (removablee.courseId() == definitelyRealmVal.courseId()) {
                            // Delete this from the local list
                            val positio = removablesList.indexOf(removablee)
                            if(positio > -1) {
                                removablesList.removeAt(positio)
                               found = true
                                break
                            }else{
                                ErrorReporter.reportError(source.log, "Could not delete course with id: ${removablee.courseId()}")
                            }
                        }
                    }
                    if(! found) postDeleteRemovees.add(definitelyRealmVal)

                }


                vvv_courses.forEach { vvv_course ->
                    foundCourses.forEach { managedVal ->
                        if(l0_2.Za(managedVal)) {
                            if (l0_2.Za(vvv_course)) {
                                // Copy the field values onto the matching stored course
                                if( managedVal.courseId() == vvv_course.courseId()) {
                                    CoreUtils.copyCourseFields(managedVal, vvv_course)
                                }
                            }

                        }

                    }
                }
                    // Write the courses that were not found among the stored ones
                    realm.Q(postDeleteRemovees)


                // Then handle the stored courses that were left unmatched
                ContextHelper.deleteAll(removablesList) //deletes

            }
        }


    }
