package app.callbacks2;

import app.content2.ContentClassifier;
import app.course.CourseUnitRepository;
import app.course2.CourseUnit;
import app.course2.DownloadStatus;
import app.media.events.ListenerList;
import app.repository.CourseRepository;
import app.storage.Lesson;
import app.storage.Lesson2;
import app.util3.ContentUtils;
import app.util5.TypeContextImpl;
import collections.CollectionUtils;
import core.GapOption;
import core.Unit;
import nullable.Nullable;
import reactive.ContentSource;
import reactive.Emitter;
import reactive.functions.Mapper;
import reactive.internal.ObservableCreate;

/**
 * The type of owner depends on the entry point: a CourseRepository for apply, an EventTime for
 * invoke and a CourseUnitRepository for subscribe. Index is the course id in apply and subscribe,
 * and the playback state in invoke.
 */
public final class ListenerAdapter implements ListenerList.Event, Mapper, ContentSource {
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
        Lesson2 lesson = CollectionUtils.firstOrNull(courseRepository.dbCourses.findById(i));
        // The incoming unit is ignored. A missing or removed lesson, or one that is restricted and
        // not unlocked, becomes an empty Nullable, never null.
        return (lesson == null || ContentClassifier.isRemoved(lesson) || (ContentClassifier.isRestricted(lesson) && !ContentClassifier.isUnlocked(lesson))) ? new Nullable<>(null) : new Nullable<>(lesson);
    }

    @Override
    public void invoke(Object o) {
        PlaybackAnalyticsListener.EventTime eventTime = (PlaybackAnalyticsListener.EventTime) this.owner;
        int index = this.index;
        ((PlaybackAnalyticsListener) o).onPlaybackState(eventTime, index);
    }

    @Override
    public void subscribe(Emitter emitter) {
        int i = this.index;
        CourseUnitRepository courseUnitRepository = (CourseUnitRepository) this.owner;
        TypeContextImpl.checkParameterNotNull(courseUnitRepository, "this$0");
        Lesson lesson = CollectionUtils.firstOrNull(courseUnitRepository.dbDownloads.findDownloadById(i));
        CourseUnit courseUnit = null;
        // No download record, or one that fails this check, emits a pair of two nulls.
        if (lesson != null && io.realm.l0_2.Za(lesson)) {
            // An incomplete download is emitted without a course unit, and the course store is not
            // read.
            if (!ContentUtils.isComplete(lesson)) {
                GapOption result = new GapOption<>(lesson, null);
                ((ObservableCreate.Producer) emitter).emit(result);
            } else {
                Lesson2 storedLesson = CollectionUtils.firstOrNull(courseUnitRepository.dbCourses.findById(i));
                if (storedLesson != null) {
                    courseUnit = ContentClassifier.toCourseUnit(storedLesson);
                }
                // Each subscribe emits exactly one pair. When the stored unit needs a refresh, the
                // status change is written before emitting, so subscribers see
                // completed_but_refreshing.
                if (courseUnit != null && courseUnitRepository.unitContentDownloader.needsRefresh(courseUnit, lesson)) {
                    lesson.setDownloadStatus(DownloadStatus.completed_but_refreshing);
                    GapOption refreshing = new GapOption<>(lesson, courseUnit);
                    ((ObservableCreate.Producer) emitter).emit(refreshing);
                } else {
                    GapOption current = new GapOption<>(lesson, courseUnit);
                    ((ObservableCreate.Producer) emitter).emit(current);
                }
            }
        } else {
            GapOption empty = new GapOption<>(null, null);
            ((ObservableCreate.Producer) emitter).emit(empty);
        }
    }
}
