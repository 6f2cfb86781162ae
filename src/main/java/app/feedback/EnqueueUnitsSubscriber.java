package app.feedback;

import app.course2.CourseUnit;
import app.course2.DownloadItem;
import dao.DownloadsDao;
import app.download.UnitContentDownloader;
import app.model.CourseRealm;
import app.repository.CourseRepository;
import app.results.UnitUpdateBatch;
import app.storage.Lesson2;
import app.util3.ContentUtils;
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitDownloadStatusJson;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import kotlin.collections.CollectionsKt;

/**
 * Each method reads the three fields differently. apply takes a repository, a batch and a code. accept
 * takes a downloader, a unit list and a course id. subscribe takes a waveform repository, a URL and a step
 * size.
 */
public final class EnqueueUnitsSubscriber implements ObservableOnSubscribe, Consumer, Function {
    public final int index;
    public final Object owner;
    public final Object argument;

    public EnqueueUnitsSubscriber(Object obj, Object obj2, int i) {
        this.owner = obj;
        this.index = i;
        this.argument = obj2;
    }

    public EnqueueUnitsSubscriber(UnitContentDownloader owner, int index, List argument) {
        this.owner = owner;
        this.index = index;
        this.argument = argument;
    }

    @Override
    public Object apply(Object obj) {
        CourseRepository this$0 = (CourseRepository) this.owner;
        UnitUpdateBatch result = (UnitUpdateBatch) this.argument;
        int action = this.index;
        Throwable it = (Throwable) obj;
        // The requested flag is cleared before the error is recorded. The same batch instance is
        // returned with code and error set.
        this$0.coursesRequested = false;
        result.code = action;
        result.error = it;
        return result;
    }

    @Override
    public void accept(Object obj) {
        UnitContentDownloader this$0 = (UnitContentDownloader) this.owner;
        int courseId = this.index;
        List unitIds = (List) this.argument;
        List<CourseRealm> courses = this$0.contentDao.getCourses(courseId);
        List<Lesson2> units = this$0.contentDao.getUnits(unitIds);
        CourseRealm r0 = CollectionsKt.firstOrNull(courses);
        // Finding no course or no units stops the call after logging, so nothing is saved,
        // enqueued or synced.
        if (r0 == null || units.isEmpty()) {
            this$0.log.error("⛔ No course or units were found for `enqueueUnits`. This should never happen.", "UnitContentDownloader");
            return;
        }
        List contents = CollectionsKt.toMutableList((List) obj);
        ArrayList newItems = new ArrayList();
        Iterator<Lesson2> w1 = units.iterator();
        while (w1.hasNext()) {
            CourseUnit courseUnit = w1.next();
            // A unit gets a new status unless its first matching status exists and is not completed.
            boolean skip = false;
            boolean isCompleted = false;
            String title = null;
            for (Object item : (List) obj) {
                DownloadItem next = (DownloadItem) item;
                // A unit matches a status whose getDownloadedBytes() equals the unit id. The break
                // means only the first such status decides.
                if (courseUnit.getId() == next.getDownloadedBytes()) {
                    if (ContentUtils.isCompleted(next)) {
                        isCompleted = true;
                        title = next.getTitle();
                    } else {
                        skip = true;
                    }
                    break;
                }
            }
            // When a completed status matched, its completed flag and title carry over to the new
            // status. When nothing matched, the new status starts with completed false.
            if (!skip) {
                DownloadItem status = this$0.createUnitStatus(r0, courseUnit);
                UnitDownloadStatusJson json = (UnitDownloadStatusJson) status;
                json.completed = isCompleted;
                if (title != null) {
                    json.title = title;
                }
                contents.add(status);
                newItems.add(status);
            }
        }
        // Statuses are persisted only when at least one was created.
        if (!newItems.isEmpty()) {
            DownloadsDao downloadsDao = this$0.dbDownloads;
            ArrayList downloads = new ArrayList(CollectionsKt.collectionSizeOrDefault(newItems, 10));
            Iterator it = newItems.iterator();
            while (it.hasNext()) {
                downloads.add(ContentUtils.toDownloadJsonDefault((DownloadItem) it.next(), null, 1));
            }
            downloadsDao.saveAll(downloads);
        }
        this$0.log.debug("*** INITIALIZED NEW STATUSES -> " + (!newItems.isEmpty()), "UnitContentDownloader");
        // New statuses enqueue every requested unit id, not only the new ones. With none created,
        // existing statuses are synced. With no statuses at all, nothing follows.
        if (!newItems.isEmpty()) {
            this$0.enqueueDownloads(courseId, unitIds);
        } else if (!((List) obj).isEmpty()) {
            this$0.syncDownloadStatuses((List) obj);
        }
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        WaveformRepository this$0 = (WaveformRepository) this.owner;
        String url = (String) this.argument;
        int action = this.index;
        AmplitudaErrorForwarder errorListener = new AmplitudaErrorForwarder(emitter);
        Callable callableObj = new AudioProcessTask(this$0, url, action, new AmplitudaHandler(this$0, url, emitter), errorListener);
        // Runs the task on the background scheduler and ignores its result.
        Single.fromCallable(callableObj).observeOn(this$0.schedulers.getBackgroundConcurrent()).subscribeOn(this$0.schedulers.getBackgroundConcurrent()).subscribe();
    }
}
