/*
 * Holds one target object and one int, so a single instance can act as a media listener event, an
 * Rx subscribe source or an Rx filter. Which of the three methods is called decides how target and
 * index are read. An instance therefore only works through the method that matches its target's
 * type.
 */
package app.callbacks2;

import androidx.media3.common.util.ListenerSet;
import app.content2.ContentClassifier;
import app.course2.AccessState;
import app.repository.CourseRepository;
import app.storage.Lesson2;
import courses.unitlist.UnitListController;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Predicate;
import kotlin.collections.CollectionsKt;
import nullable.Nullable;

/**
 * The target's type depends on the method called: c needs an EventTime, d a CourseRepository and e a
 * UnitListController. Both d and e read index as a lesson id.
 */
public final class IndexedCallback implements ListenerSet.Event, Predicate, ObservableOnSubscribe {
    public final Object target;
    public final int index;

    public IndexedCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void invoke(Object o) {
        AnalyticsListener.EventTime t = (AnalyticsListener.EventTime) target;
        int i = index;
        AnalyticsListener l = (AnalyticsListener) o;
        l.onDrmSessionAcquired(t);
        // Each listener receives the one-argument overload first and then the overload that also
        // carries index.
        l.onDrmSessionAcquired(t, i);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        CourseRepository repository = (CourseRepository) target;
        int lessonId = index;
        // Only the first lesson the lookup returns is used, and an empty result leaves lesson
        // null.
        Lesson2 lesson = CollectionsKt.firstOrNull(repository.dbCourses.findLessonById(lessonId));
        // A missing lesson and one classified as an empty child or group both emit an empty
        // Nullable. Either way subscribers get one value and then completion.
        if (lesson == null || ContentClassifier.isEmptyChild(lesson) || ContentClassifier.isEmptyGroup(lesson)) {
            Nullable result = new Nullable<>(null);
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            Nullable result = new Nullable<>(lesson);
            emitter.onNext(result);
            emitter.onComplete();
        }
    }

    @Override
    public boolean test(Object o) {
        UnitListController controller = (UnitListController) target;
        int lessonId = index;
        AccessState state = (AccessState) o;
        boolean result;
        // A null pendingIndex lets any id through. A set one passes only the equal id:
        // pendingIndex 5 rejects lesson 4 and passes lesson 5.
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
