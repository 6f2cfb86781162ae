/*
 * Runs one of several callbacks on two captured objects, for RxJava pipelines, a media3 listener
 * set and an Action. apply saves units, either as a background insert transaction built from
 * updates or through the course repository. accept publishes a forum selection, logs a failed
 * offline submission, or turns a download error into a task state. invoke passes an analytics
 * event to a listener, subscribe queues a Realm write, and run resolves a downloader's index file
 * before loading its page. Beyond its three final fields the class keeps no state; the callbacks
 * change the captured objects instead.
 */
package k1;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import auth.ApiError;
import auth.ErrorProvider;
import app.courses.InsertTimedItems;
import app.courses.KoinSchedulers;
import app.courses.RealmTransactionRunner;
import app.courses.RealmWriteTask;
import courses.RealmWriter;
import app.courses.UnitRepository;
import database.TransactionOnSubscribe;
import app.download.PageDownloader;
import app.download.UnitDownloadTask;
import app.discussion.DiscussionSummary;
import forum.model.ForumPost;
import forum.ForumViewModel;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import mapping.UnitUpdateMapper;
import app.course2.Assessment;
import app.repository.CourseRepository;
import response.ResponseError;
import scheduling.SchedulerProvider;
import state.ContextType;
import app.download.ItemProgress;
import state.ProgressResult;
import state.ResultEvent;
import storage.RealmExecutor;
import app.content3.ContentSynchronizer;
import app.util4.AppUtils;

// Grouped lambda bodies: k selects the body, l and m hold the captured values.
public final class r_2 implements ListenerSet.Event, Consumer, Action, Function, ObservableOnSubscribe {
    /**
     * Only apply and accept switch on k; invoke, subscribe and run each have a single body, so the
     * id given for them has no effect.
     */
    public final int k;
    public final Object l;
    public final Object m;

    public r_2(Object first, Object second, int caseId) {
        k = caseId;
        l = first;
        m = second;
    }

    @Override
    public Object apply(Object value) {
        // Any id other than 5 falls to the CourseRepository body. In both bodies the value passed
        // to apply is ignored, and the list comes from m instead.
        switch (k) {
            case 5:
                {
                    UnitRepository repository = (UnitRepository) l;
                    Iterable updates = (List) this.m;
                    // collectionSizeOrDefault uses the list size as the initial capacity and falls
                    // back to 10 only for iterables that are not collections; three updates give a
                    // capacity of 3.
                    ArrayList entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(updates, 10));
                    for (Assessment update : (Iterable<Assessment>) updates) {
                        // Each update is mapped with a null second argument, and the input order
                        // is kept.
                        entities.add(UnitUpdateMapper.toEntity(update, null));
                    }
                    InsertTimedItems transaction = new InsertTimedItems(entities);
                    SchedulerProvider schedulers = (SchedulerProvider) new KoinSchedulers().schedulersLazy.getValue();
                    TransactionOnSubscribe onSubscribe = new TransactionOnSubscribe(transaction);
                    // Observable.create defers the transaction until subscription. Both
                    // subscribeOn and observeOn use the background concurrent scheduler, so
                    // neither the write nor its downstream runs on the subscribing thread.
                    return Observable.create(onSubscribe).subscribeOn(schedulers.getBackgroundConcurrent()).observeOn(schedulers.getBackgroundConcurrent());
                }
            default:
                {
                    CourseRepository repository = (CourseRepository) l;
                    List units = (List) this.m;
                    return repository.unitStore.saveUnits(units);
                }
        }
    }

    @Override
    public void accept(Object value) {
        switch (k) {
            case 1:
                {
                    ForumViewModel viewModel = (ForumViewModel) l;
                    DiscussionSummary item = (DiscussionSummary) this.m;
                    int viewType = ForumViewModel.Item.VIEW_TYPE;
                    ForumPost post;
                    // The selection is published as a pair of the post's group description and
                    // group name, both read through a single access to item.post.
                    viewModel.selections.accept(new Pair<>((post = item.post).groupDescription, post.groupName));
                    return;
                }
            case 2:
                {
                    ContentSynchronizer synchronizer = (ContentSynchronizer) l;
                    Function0 onDone = (Function0) this.m;
                    Throwable error = (Throwable) value;
                    synchronizer.log.error("Error submitting units viewed while offline (2). " + error, null);
                    // onDone may be null; when present it runs after the error is logged, so the
                    // caller's completion step still happens despite the failure.
                    if (onDone != null) {
                        onDone.invoke();
                    }
                    return;
                }
            default:
                {
                    UnitDownloadTask task = (UnitDownloadTask) l;
                    FlowableEmitter emitter = (FlowableEmitter) this.m;
                    Throwable error = (Throwable) value;
                    ApiError apiError = null;
                    // A paused task ends quietly with state 7 and a single onComplete; the
                    // completed flag keeps the emitter from being completed twice.
                    if (task.paused) {
                        task.status.setState(7);
                        if (!task.completed) {
                            task.completed = true;
                            emitter.onComplete();
                        }
                    } else {
                        ItemProgress status = task.status;
                        // apiError is set only for an HttpError whose provider is non-null;
                        // network and other errors leave it null. Every failure of a task that is
                        // not paused ends in state 10.
                        if (error instanceof ResponseError.HttpError) {
                            ErrorProvider provider = ((ResponseError.HttpError) error).error;
                            if (provider != null) {
                                apiError = provider.getError();
                            }
                        } else if (!(error instanceof ResponseError.NetworkError)) {
                            boolean responseError = error instanceof ResponseError;
                        }
                        status.setState(10);
                        ProgressResult.ErrorResult result = new ProgressResult.ErrorResult(apiError);
                        task.fail(emitter, new ResultEvent(result));
                    }
                    return;
                }
        }
    }

    @Override
    public void invoke(Object listener) {
        // ListenerSet calls invoke for each registered listener, so one instance delivers the same
        // event time and captured event to all of them.
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) l;
        c1.f_2 event = (c1.f_2) this.m;
        ((AnalyticsListener) listener).M(eventTime, event);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        RealmWriter writer = (RealmWriter) l;
        ContextType context = (ContextType) this.m;
        RealmWriteTask task = new RealmWriteTask(writer, context, emitter);
        // The thread check comes before RealmExecutor.execute, so it judges the subscribing thread
        // rather than the executor's.
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!");
        RealmExecutor.execute(new RealmTransactionRunner(task));
    }

    @Override
    public void run() {
        PageDownloader downloader = (PageDownloader) l;
        FlowableEmitter emitter = (FlowableEmitter) this.m;
        String indexPath = downloader.getIndexPath();
        String absolutePath;
        try {
            File file = downloader.fileUtil.getFile(indexPath);
            if (file != null) {
                absolutePath = file.getAbsolutePath();
            } else {
                absolutePath = null;
            }
            // A missing file leaves absolutePath null, so checkNotNull throws. The catch then
            // reports the error through downloader.fail, and run returns before any page work.
            Intrinsics.checkNotNull(absolutePath);
            // currentUrl changes only when the path resolves; loadPage below reads it back from
            // the downloader.
            downloader.currentUrl = absolutePath;
        } catch (Throwable error) {
            downloader.fail(emitter, error);
            return;
        }
        downloader.enumerateMatches(emitter, absolutePath, false);
        // stopped is read after enumerateMatches returns, and loadPage runs only when it is still
        // false.
        if (!downloader.stopped) {
            downloader.loadPage(emitter, downloader.currentUrl);
        }
    }
}
