/*
 * Handles fetched units in one of two ways, chosen by kind. Kind 0 saves a CourseUnit at the
 * stored position through the owner's dbCourses and wraps it in Nullable. Other kinds take a Pair
 * whose second part is a CourseUnit or null. When that unit is neither server-only, tracked nor
 * external, it is marked synced and replaced by a copy of its first stored lesson. The pair's
 * first part always passes through unchanged.
 */
package app.repository;

import app.content2.ContentClassifier;
import app.course.CourseUnitRepository;
import app.course2.ContentKind;
import app.course2.CourseUnit;
import app.storage.Lesson2;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import nullable.Nullable;

public final class UnitFetchMapper implements Function {
    public final int kind;
    public final Object owner;
    /**
     * Used as the save position for kind 0 and as the unit id for markUnitSynced and
     * getLessonsForUnit in other kinds.
     */
    public final int position;

    public UnitFetchMapper(Object obj, int i, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.position = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                CourseRepository courseRepository = (CourseRepository) this.owner;
                int i = this.position;
                CourseUnit courseUnit = (CourseUnit) obj;
                courseRepository.dbCourses.saveUnit(courseUnit, i);
                return new Nullable(courseUnit);
            default:
                CourseUnitRepository courseUnitRepository = (CourseUnitRepository) this.owner;
                int i2 = this.position;
                Pair pair = (Pair) obj;
                CourseUnit courseUnit2 = (CourseUnit) pair.getSecond();
                if (courseUnit2 != null) {
                    List<ContentKind> contentKinds = ContentClassifier.contentKinds;
                    // Other units are replaced by the locally stored lesson copy
                    if (!ContentClassifier.isServerOnly(courseUnit2) && !ContentClassifier.isTracked(courseUnit2) && !courseUnit2.isExternal()) {
                        // The unit is marked synced before the lesson lookup, and the mark stays
                        // even when no lesson is found.
                        courseUnitRepository.dbCourses.markUnitSynced(i2);
                        Lesson2 lesson2 = (Lesson2) CollectionsKt.firstOrNull(courseUnitRepository.dbCourses.getLessonsForUnit(i2));
                        if (lesson2 != null) {
                            courseUnit2 = ContentClassifier.copyItem(lesson2);
                        } else {
                            // With no stored lesson the unit becomes null, so the pair reaches
                            // downstream with a null second part.
                            courseUnit2 = null;
                        }
                    }
                }
                // A new Pair is built every time, even when the second part was left unchanged.
                return new Pair<>(pair.getFirst(), courseUnit2);
        }
    }
}
