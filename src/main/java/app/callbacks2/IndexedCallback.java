package app.callbacks2;

import app.content2.ContentClassifier;
import app.course2.AccessState;
import app.repository.CourseRepository;
import app.storage.Lesson2;
import courses.unitlist.UnitListController;
import app.callbacks2.b_2;
import nullable.Nullable;

/**
 * The target's type depends on the method called: c needs a b_2.a_2, d a CourseRepository and e a
 * UnitListController. Both d and e read index as a lesson id.
 */
public final class IndexedCallback implements f1.n_2.a_2, lm.h_2, hm.l_2 {
    public final Object target;
    public final int index;

    public IndexedCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void c(Object o) {
        b_2.a_2 t = (b_2.a_2) target;
        int i = index;
        b_2 l = (b_2) o;
        l.T(t);
        l.k(t, i);
    }

    @Override
    public void d(hm.k_2 emitter) {
        CourseRepository repository = (CourseRepository) target;
        int lessonId = index;
        Lesson2 lesson = rn.p_2.r0(repository.dbCourses.findLessonById(lessonId));
        // Missing, empty-child and empty-group lessons all emit an empty Nullable. Either way
        // exactly one value is emitted before completion.
        if (lesson == null || ContentClassifier.isEmptyChild(lesson) || ContentClassifier.isEmptyGroup(lesson)) {
            Nullable result = new Nullable<>(null);
            ((sm.d_2.a_2) emitter).a(result);
            ((sm.d_2.a_2) emitter).onComplete();
        } else {
            Nullable result = new Nullable<>(lesson);
            ((sm.d_2.a_2) emitter).a(result);
            ((sm.d_2.a_2) emitter).onComplete();
        }
    }

    @Override
    public boolean e(Object o) {
        UnitListController controller = (UnitListController) target;
        int lessonId = index;
        AccessState state = (AccessState) o;
        boolean result;
        // With no pending index every state passes. A pending index blocks all other lesson ids
        // until its own id arrives.
        if (controller.pendingIndex != null && controller.pendingIndex.intValue() != lessonId) {
            result = false;
        } else {
            // Consume the pending index once it has matched
            controller.pendingIndex = null;
            result = true;
        }
        return result;
    }
}
