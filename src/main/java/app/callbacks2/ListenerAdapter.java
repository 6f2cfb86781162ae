/*
 * Pairs one captured owner with an int that serves as a lesson id in apply and subscribe and as a
 * playback state in invoke. apply looks up a course lesson and hides unusable ones, while
 * subscribe reports a downloaded lesson's state for that id.
 */
package app.callbacks2;

import app.content2.ContentClassifier;
import app.course.CourseUnitRepository;
import app.course2.CourseUnit;
import app.course2.DownloadStatus;
import androidx.media3.common.util.ListenerSet;
import app.repository.CourseRepository;
import app.storage.Lesson;
import app.storage.Lesson2;
import app.util3.ContentUtils;
import app.util5.TypeContextImpl;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import nullable.Nullable;

public final class ListenerAdapter implements ListenerSet.Event, Function, ObservableOnSubscribe {
    public final Object owner;
    public final int index;
    public ListenerAdapter(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public Object apply(Object o) {
        int i = this.index;
        CourseRepository courseRepository = (CourseRepository) this.owner;
        Unit unit = (Unit) o;
        TypeContextImpl.checkParameterNotNull(courseRepository, "this$0");
        Lesson2 lesson = CollectionsKt.firstOrNull(courseRepository.dbCourses.findById(i));
        // Returns an empty Nullable when no lesson exists, when it is removed, or when it is
        // restricted and not unlocked; a restricted lesson that is unlocked passes.
        return (lesson == null || ContentClassifier.isRemoved(lesson) || (ContentClassifier.isRestricted(lesson) && !ContentClassifier.isUnlocked(lesson))) ? new Nullable<>(null) : new Nullable<>(lesson);
    }

    @Override
    public void invoke(Object o) {
        PlaybackAnalyticsListener.EventTime eventTime = (PlaybackAnalyticsListener.EventTime) this.owner;
        int index = this.index;
        ((PlaybackAnalyticsListener) o).onPlaybackState(eventTime, index);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        int i = this.index;
        CourseUnitRepository courseUnitRepository = (CourseUnitRepository) this.owner;
        TypeContextImpl.checkParameterNotNull(courseUnitRepository, "this$0");
        Lesson lesson = CollectionsKt.firstOrNull(courseUnitRepository.dbDownloads.findDownloadById(i));
        CourseUnit courseUnit = null;
        // isValid is false for a deleted Realm object or a closed Realm, so such a row is reported
        // like a missing one, as (null, null).
        if (lesson != null && io.realm.RealmObject.isValid(lesson)) {
            // An incomplete download is emitted with no unit, skipping the course lookup.
            if (!ContentUtils.isComplete(lesson)) {
                Pair result = new Pair<>(lesson, null);
                emitter.onNext(result);
            } else {
                Lesson2 storedLesson = CollectionsKt.firstOrNull(courseUnitRepository.dbCourses.findById(i));
                if (storedLesson != null) {
                    courseUnit = ContentClassifier.toCourseUnit(storedLesson);
                }
                if (courseUnit != null && courseUnitRepository.unitContentDownloader.needsRefresh(courseUnit, lesson)) {
                    // The status is changed on the lesson before emitting, so the receiver already
                    // sees completed_but_refreshing.
                    lesson.setDownloadStatus(DownloadStatus.completed_but_refreshing);
                    Pair refreshing = new Pair<>(lesson, courseUnit);
                    emitter.onNext(refreshing);
                } else {
                    // Also taken when no course lesson is found, emitting a null unit. Each branch
                    // emits exactly one pair, and this method never completes the emitter.
                    Pair current = new Pair<>(lesson, courseUnit);
                    emitter.onNext(current);
                }
            }
        } else {
            Pair empty = new Pair<>(null, null);
            emitter.onNext(empty);
        }
    }
}
