/*
 * Runs one of several callbacks on two captured objects, chosen by the case id in every interface
 * method. apply fetches completion data, either for a list of unit ids or for a folder. accept
 * forwards a page download error to the downloader, or, for id 3, loads a download task's unit and
 * picks one path: fail as unavailable, start from stored content, finish quietly when paused or
 * disabled, download from a known URL, or fetch fresh content first. invoke passes an analytics
 * event time and one captured event to a listener method chosen by id.
 */
package k1;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;

import app.content2.ContentClassifier;
import app.courses.UnitRepository;
import app.download.PageDownloader;
import app.download.UnitDownloadTask;
import entities.LessonEntity;
import folders.Folder;
import app.course2.ContentKind;
import app.course2.CourseUnit;
import app.course2.QuizSettings;
import kotlin.jvm.internal.Intrinsics;
import repository.CourseCompletionRepository;
import state.ProgressResult;
import state.ResultEvent;
import app.unit.UnitContent;
import app.unit.UnitContentRepository;
import units.UnitChecks;
import app.util4.AppUtils;

// Grouped lambda bodies: k selects the body, l and m hold the captured values.
public final class s_2 implements ListenerSet.Event, Consumer, Function {
    public final int k;
    public final Object l;
    public final Object m;

    public s_2(Object first, Object second, int caseId) {
        k = caseId;
        l = first;
        m = second;
    }

    @Override
    public Object apply(Object value) {
        // Id 5 asks the unit repository to update completion for the ids in m; every other id
        // lists the store's items for the folder in m. In both cases the input value is unused.
        switch (k) {
            case 5:
                {
                    UnitRepository repository = (UnitRepository) l;
                    List unitIds = (List) this.m;
                    return repository.updateUnitCompletion(unitIds);
                }
            default:
                {
                    CourseCompletionRepository repository = (CourseCompletionRepository) l;
                    Folder folder = (Folder) this.m;
                    return repository.store.toList(folder);
                }
        }
    }

    @Override
    public void accept(Object value) {
        switch (k) {
            case 3:
                {
                    UnitDownloadTask task = (UnitDownloadTask) l;
                    FlowableEmitter emitter = (FlowableEmitter) this.m;
                    // loadUnit must run before task.unit is read. A null unit fails the task with
                    // state 9 and Unavailable.
                    task.loadUnit();
                    CourseUnit unit = task.unit;
                    if (unit == null) {
                        task.status.setState(9);
                        ProgressResult.Unavailable unavailable = ProgressResult.Unavailable.INSTANCE;
                        task.fail(emitter, new ResultEvent(unavailable));
                    } else {
                        LessonEntity lesson;
                        if (unit instanceof LessonEntity) {
                            lesson = (LessonEntity) unit;
                        } else {
                            lesson = null;
                        }
                        // A lesson for which io.realm.RealmObject.isValid returns false is handled exactly
                        // like a missing unit.
                        if (lesson != null && !io.realm.RealmObject.isValid(lesson)) {
                            task.status.setState(9);
                            ProgressResult.Unavailable unavailable = ProgressResult.Unavailable.INSTANCE;
                            task.fail(emitter, new ResultEvent(unavailable));
                        } else {
                            CourseUnit current = task.unit;
                            // refreshable is false when there is no unit, and that forces refresh
                            // to false below.
                            boolean refreshable = current != null ? ContentClassifier.isRefreshable(current) : false;
                            CourseUnit latest = task.unit;
                            // Decides whether the unit's content has to be fetched again.
                            boolean refresh;
                            // A refresh needs an uncached, refreshable unit. A task that cannot
                            // resume always refreshes. A resumable one refreshes only when its
                            // content kind is expiring, or the unit counts as cached, and the
                            // stored timestamp is also stale.
                            if ((latest != null ? !UnitChecks.isCached(latest) : true) && refreshable) {
                                if (task.resumable) {
                                    CourseUnit resumed = task.unit;
                                    boolean cached = resumed != null ? UnitChecks.isCached(resumed) : false;
                                    CourseUnit kindSource = task.unit;
                                    boolean expiring;
                                    if (kindSource != null) {
                                        List<ContentKind> kinds = ContentClassifier.KINDS;
                                        expiring = ContentClassifier.EXPIRING_KINDS.contains(ContentClassifier.getContentKind(kindSource));
                                    } else {
                                        expiring = false;
                                    }
                                    boolean stale;
                                    if (expiring || cached) {
                                        long now = AppUtils.currentTimeSeconds();
                                        Long timestamp = task.timestamp;
                                        // Stale means more than 600 seconds since task.timestamp.
                                        // A time of 10000 against 9500 gives 500, so no refresh;
                                        // against 9300 it gives 700, so a refresh. A null
                                        // timestamp counts as 0, so any current time above 600 is
                                        // stale.
                                        stale = now - (timestamp != null ? timestamp.longValue() : 0L) > 600L;
                                    } else {
                                        stale = false;
                                    }
                                    refresh = stale;
                                } else {
                                    refresh = true;
                                }
                            } else {
                                refresh = false;
                            }
                            // The branches are tried in order. Content that is not required, or is
                            // already cached, starts at once when no refresh is due.
                            if (!(ContentClassifier.requiresContent(unit) && !UnitChecks.isCached(unit)) && !refresh) {
                                task.resolveAndStart(emitter);
                            } else if (task.paused && !refresh) {
                                task.status.setState(7);
                                if (!task.completed) {
                                    task.completed = true;
                                    emitter.onComplete();
                                }
                            } else if (task.networkAllowed && !task.enabled) {
                                task.status.setState(8);
                                if (!task.completed) {
                                    task.completed = true;
                                    emitter.onComplete();
                                }
                            } else {
                                UnitContent content = task.contentSpec;
                                String url;
                                if (content != null) {
                                    url = content.url;
                                } else {
                                    url = null;
                                }
                                // A known content URL is downloaded directly unless a refresh is
                                // due; otherwise the task enters state 5 and fetches content for
                                // the unit.
                                if (!refresh && url != null) {
                                    task.downloadUnit(emitter, url);
                                } else {
                                    task.status.setState(5);
                                    CourseUnit target = task.unit;
                                    // target is read again from task.unit and must be non-null,
                                    // since checkNotNull throws otherwise.
                                    Intrinsics.checkNotNull(target);
                                    UnitContentRepository repository = task.unitContentUrlUtil;
                                    ContentKind kind = ContentClassifier.getContentKind(target);
                                    String unitId = ContentClassifier.getUnitId(target);
                                    QuizSettings settings = target.getSettings();
                                    String scope = settings != null ? settings.getScope() : null;
                                    QuizSettings eventSettings = target.getSettings();
                                    // The fetch takes the unit's kind, id, settings scope and
                                    // event source, final attempts and result. A missing settings
                                    // object passes null for both scope and event source. Success
                                    // and failure go to the two handlers built with the task and
                                    // emitter.
                                    repository.fetchUnitContent(kind, unitId, scope, eventSettings != null ? eventSettings.getEventSource() : null, target.getFinalAttempts(), target.getResult())
                                            .subscribe(new o_2(task, target, emitter), new d0_2(task, emitter, 4));
                                }
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    PageDownloader downloader = (PageDownloader) l;
                    FlowableEmitter emitter = (FlowableEmitter) this.m;
                    Throwable error = (Throwable) value;
                    // Every error reaching this body is handed to downloader.fail with the
                    // emitter, whatever its type.
                    downloader.fail(emitter, error);
                    return;
                }
        }
    }

    @Override
    public void invoke(Object listener) {
        // Id 0 and id 1 each pick a listener method with its own event type, and any other id uses
        // the third. The id must therefore match the object captured in m, or the cast fails.
        switch (k) {
            case 0:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) l;
                    Exception exception = (Exception) this.m;
                    ((AnalyticsListener) listener).G(eventTime, exception);
                    return;
                }
            case 1:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) l;
                    c1.r0_2 event = (c1.r0_2) this.m;
                    ((AnalyticsListener) listener).g(eventTime, event);
                    return;
                }
            default:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) l;
                    c1.j0_2 event = (c1.j0_2) this.m;
                    ((AnalyticsListener) listener).h(eventTime, event);
                    return;
                }
        }
    }
}
