/*
 * Pairs two captured objects with a kind number so one class serves as a player listener event, an
 * Rx function and a consumer. Only apply reads kind: it either fetches downloads for a captured
 * unit list or installs a reloaded course into a details model. accept pushes download progress to
 * a Flowable emitter, and invoke reports an exception to a playback analytics listener.
 */
package app.callbacks2;

import app.bundle.ParcelMapper;
import app.core.util.AppLogger;
import app.course.progress.UnitData;
import app.course2.CourseUnit;
import app.course3.Course;
import app.coursedetails.CourseDetailsModel;
import app.download.UnitDownloadTask;
import app.download.ItemProgress;
import androidx.media3.common.util.ListenerSet;
import app.progress.ItemState;
import app.repository.CourseRepository;
import app.util5.TypeContextImpl;
import kotlin.collections.CollectionsKt;
import nullable.Nullable;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DecoderEventAdapter implements ListenerSet.Event, Function, Consumer {
    public final Object target;
    public final Object extra;
    public final int kind;
    public DecoderEventAdapter(Object target, Object extra, int methodId) {
        this.kind = methodId;
        this.target = target;
        this.extra = extra;
    }
    @Override
    public Object apply(Object o) {
        switch (kind) {
            default:
                CourseRepository courseRepository = (CourseRepository) target;
                List list = (List) extra;
                // The incoming map is not used; only the captured unit list drives the request.
                Map map = (Map) o;
                TypeContextImpl.checkParameterNotNull(courseRepository, "this$0");
                TypeContextImpl.checkParameterNotNull(list, "$units");
                Observable downloads = courseRepository.serverApi.getDownloads(list);
                ParcelMapper mapper = ParcelMapper.INSTANCE;
                // requireNonNull throws before wrapping if the API returns null; the result maps
                // each item through ParcelMapper.
                Objects.requireNonNull(downloads);
                return new ObservableMap<>(downloads, mapper);
            case 1:
                CourseDetailsModel model = (CourseDetailsModel) target;
                Ref.IntRef nextCount = (Ref.IntRef) extra;
                UnitData unitData = (UnitData) o;
                TypeContextImpl.checkParameterNotNull(model, "this$0");
                TypeContextImpl.checkParameterNotNull(nextCount, "$nextCount");
                // The first reloaded course is logged only once
                if (!model.state.logged) {
                    AppLogger logger = model.logger;
                    TypeContextImpl.checkNotNullMessage(unitData, "reloadedCourse");
                    logger.logCourse(unitData);
                    model.state.logged = true;
                }
                TypeContextImpl.checkNotNullMessage(unitData, "reloadedCourse");
                Course course = new Course(unitData, true);
                // isUpdated is true only while the shared counter equals 1, and the counter is
                // incremented after each call; starting from 0, the second reload is the one
                // marked updated.
                course.isUpdated = nextCount.element == 1;
                model.course = course;
                Iterable<CourseUnit> itemIterator = unitData.getItems();
                // Capacity comes from the item count when the items form a Collection, otherwise
                // 10; a null item list yields an empty list that the guarded loop below never adds
                // to.
                List itemStates = itemIterator != null ? new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemIterator, 10)) : CollectionsKt.emptyList();
                if (itemIterator != null) {
                    for (CourseUnit unit : itemIterator) {
                        TypeContextImpl.checkParameterNotNull(unit, "unit");
                        // Each unit gets a fresh ItemState filled from it, so the states follow
                        // item order.
                        ItemState state = new ItemState(null);
                        state.updateFrom(unit);
                        itemStates.add(state);
                    }
                }
                model.unitStates = itemStates;
                model.loadedCourse = unitData;
                nextCount.element++;
                // The reloaded unit is returned wrapped in Nullable, after every model field above
                // has been set.
                return new Nullable<>(unitData);
        }
    }

    @Override
    public void accept(Object o) {
        UnitDownloadTask task = (UnitDownloadTask) target;
        Emitter subscriber = (FlowableEmitter) extra;
        Integer progress = (Integer) o;
        TypeContextImpl.checkParameterNotNull(task, "this$0");
        TypeContextImpl.checkParameterNotNull(subscriber, "$emitter");
        // State 11 and the new progress are written to the shared status object before emitting; a
        // completed task still gets the update but emits nothing.
        task.status.setState(11);
        ItemProgress status = task.status;
        TypeContextImpl.checkNotNullMessage(progress, "progress");
        status.setProgress(progress);
        if (!task.completed) {
            subscriber.onNext(task.status);
        }
    }

    @Override
    public void invoke(Object o) {
        PlaybackAnalyticsListener.EventTime eventTime = (PlaybackAnalyticsListener.EventTime) target;
        Exception exception = (Exception) extra;
        ((PlaybackAnalyticsListener) o).onExceptionOccurred(eventTime, exception);
    }
}
