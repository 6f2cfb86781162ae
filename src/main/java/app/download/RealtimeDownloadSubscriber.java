/*
 * Observable source that asks for one unit's content right away. It finds the first course realm
 * for the position and the first course for the unit id, and makes sure a stored status exists and
 * carries the course's quiz version. It then picks a path: report a current download, raise the
 * priority of a running download, or start a new one. Success emits one Unit without completing. A
 * missing realm, course or status ends in a GENERAL error, and a failed start forwards its
 * exception.
 */
package app.download;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import java.util.Objects;

import app.core.util.Logger;
import app.course2.CourseUnit;
import app.course2.DownloadItem;
import app.course2.QuizSettings;
import app.model.CourseRealm;
import app.storage.Course;
import app.storage.Lesson;
import app.storage.LessonRecord;
import app.util3.ContentUtils;
import items.CourseItem;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class RealtimeDownloadSubscriber implements ObservableOnSubscribe {

    public final UnitContentDownloader owner;

    public final int unitId;

    public final CourseUnit unit;

    /**
     * The position keys the course realm lookup, while unitId keys the course and status lookups.
     */
    public final int position;

    public RealtimeDownloadSubscriber(final UnitContentDownloader owner,  final int unitId,
                               final CourseUnit unit, final int position) {
        this.owner = owner;
        this.unitId = unitId;
        this.unit = unit;
        this.position = position;
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) {
        Logger logger = owner.logger;
        StringBuilder builder = new StringBuilder("\u23f0 Requesting download in realtime for: ").append(unitId).append(". ");
        String name = unit.getName();
        // A null unit name is logged as an empty string.
        logger.log(builder.append(name == null ? "" : name).toString(), "UnitContentDownloader");
        CourseRealm courseRealm = CollectionsKt.firstOrNull(owner.courseRepository.findCourseRealms(position));
        Course course = CollectionsKt.firstOrNull(owner.courseRepository.findCourses(unitId));
        String version = null;
        DownloadItem item = null;
        // If either lookup found nothing, item stays null and the source fails below.
        if (courseRealm != null && course != null) {
            Lesson status = CollectionsKt.firstOrNull(owner.statusStore.find(unitId));
            if (status == null) {
                // With no status yet, a download item built from the realm and course is inserted,
                // then read back so that item is the stored copy.
                DownloadItem newItem = owner.createDownloadItem(courseRealm, course);
                owner.statusStore.insert(newItem);
                item = CollectionsKt.firstOrNull(owner.statusStore.find(unitId));
            } else {
                QuizSettings settings = course.getQuizSettings();
                if (settings != null) {
                    // The version comes from the quiz settings, cast to LessonRecord; without
                    // settings it stays null and no version update is made.
                    version = ((LessonRecord) settings).getVersion();
                }
                // store the newer version before reading the status again
                if (version != null && !Objects.equals(status.getVersion(), version)) {
                    VersionStatusUpdate update = new VersionStatusUpdate(version);
                    owner.statusStore.update(status, update);
                    owner.refresh();
                }
                // Read again so item reflects any version update made just above.
                item = CollectionsKt.firstOrNull(owner.statusStore.find(unitId));
            }
        }
        if (item == null) {
            emitter.onError(UnitContentDownloader.DownloadError.GENERAL.toException());
            emitter.isDisposed();
        } else {
            // Computed once and reused by both downloaded checks below.
            boolean outdated = owner.isOutdated(unit, item);
            if (ContentUtils.isDownloaded(item) && !outdated) {
                owner.refresh();
                Unit result = Unit.INSTANCE;
                ObservableEmitter createEmitter = emitter;
                createEmitter.onNext(result);
                createEmitter.isDisposed();
            } else {
                // A downloaded but outdated item is marked outdated before it is fetched again; an
                // item not yet downloaded skips this step.
                if (ContentUtils.isDownloaded(item) && outdated) {
                    OutdatedStatusUpdate update = OutdatedStatusUpdate.INSTANCE;
                    owner.statusStore.update(item, update);
                    owner.refresh();
                }
                CourseItem activeDownload = owner.findActiveDownload(unitId);
                // An existing active download is only raised to high priority, so the unit is not
                // started a second time.
                if (activeDownload != null) {
                    activeDownload.setHighPriority(true);
                    owner.refresh();
                } else {
                    CourseItem startedDownload;
                    try {
                        startedDownload = owner.startDownload(item);
                    } catch (Throwable e) {
                        // A failing start refreshes, sends the error and returns without emitting
                        // a value.
                        owner.refresh();
                        emitter.onError(e);
                        return;
                    }
                    startedDownload.setHighPriority(true);
                    // If the new download already reports state 7 and is no longer among the
                    // active downloads, it is removed and the status moves to post-processing
                    // instead.
                    if (owner.findActiveDownload(unitId) == null && startedDownload.getProgress().state == 7) {
                        owner.removeDownload(unitId);
                        PostProcessStatusUpdate update = PostProcessStatusUpdate.INSTANCE;
                        owner.statusStore.update(item, update);
                        owner.refresh();
                    } else {
                        owner.refresh();
                    }
                }
                // Both branches end by emitting the same single Unit.
                Unit result = Unit.INSTANCE;
                ObservableEmitter createEmitter = emitter;
                createEmitter.onNext(result);
                createEmitter.isDisposed();
            }
        }
    }
}
