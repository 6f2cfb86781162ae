/*
 * Packs several unrelated small callbacks into one class, where a kind code fixed at construction
 * picks the branch each interface method runs and two captured objects are cast to whatever that
 * branch expects. Its branches turn progress updates into an insert request on the IO scheduler,
 * save a fetched message list into a folder, record refresh parameters before notifying, report
 * offline-submission errors, forward listener events and drive an emitter task. A kind no case
 * names falls to that method's default branch. Captured values that do not match the branch's
 * casts fail with ClassCastException only when the callback runs.
 */
package app.callbacks2;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.MediaLoadData;
import com.ixnolor.android.core.platform.data.entities.generated.message.MessagesResponseJson;

import app.content2.ContentClassifier;
import app.player.ui.Source;
import app.player.ui.TextProvider;
import app.messages.MessageFolder;
import app.util4.g1_2;
import app.callbacks2.b_2;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import presenters.QuestionResultHtml;
import app.feedback.QuestionResultsProvider;
import refresh.SyncScheduler;
import remote.OfflineCompletionSubmitter;
import app.repository.MessageRepository;
import rxutil.RequestSubscriber;
import scheduling.SchedulerProvider;
import tasks.EmitterTask;
import tasks.UploadTask;
import app.course2.CompletionStatus;
import app.course2.ContentKind;
import app.course2.CourseUnit;
import app.course2.Progress;
import app.course2.QuizSettings;
import app.courses.InsertCourses;
import app.courses.KoinSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageCallbacks
        implements ListenerSet.Event, Consumer, Function, Action {
    /**
     * One kind can mean different things in different methods, because each switch checks its own
     * case values and sends everything else to its default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The kind comes last among the arguments, after the two captured objects.
     */
    public MessageCallbacks(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // Only second is read here, and first is ignored.
            case 7: {
                List unitViewedUpdates = (List) this.second;
                // The list is pre-sized to the input's size if it is a Collection, or to 10
                // otherwise.
                ArrayList updates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unitViewedUpdates, 10));
                for (Progress update : (List<Progress>) unitViewedUpdates) {
                    // Each update is converted one for one by g1_2.f0 with a null second argument,
                    // so updates keeps the input order and length.
                    updates.add(g1_2.f0(update, null));
                }
                InsertCourses request = new InsertCourses(updates);
                // A new KoinSchedulers instance is created on every call, and its lazy provider is
                // read for the schedulers.
                SchedulerProvider schedulers = (SchedulerProvider) new KoinSchedulers().schedulersLazy.getValue();
                RequestSubscriber subscriber = new RequestSubscriber(request);
                // Subscription and observation both use the IO scheduler, so downstream operators
                // do not run on the caller's thread.
                return Observable.create(subscriber).subscribeOn(schedulers.getIo()).observeOn(schedulers.getIo());
            }
            // For any other kind, obj must be the messages response, first the message repository
            // and second the target folder.
            default: {
                MessageRepository this$0 = (MessageRepository) this.first;
                MessageFolder folder = (MessageFolder) this.second;
                MessagesResponseJson json = (MessagesResponseJson) obj;
                List messages = json.getMessages();
                // A response with no message list is treated as empty, so storing and saving still
                // run, with zero messages.
                if (messages == null) {
                    messages = CollectionsKt.emptyList();
                }
                this$0.storeMessages(messages);
                // Each emission of the save is flat-mapped through a kind 6
                // MessageFolderCallbacks, with errors not delayed and no concurrency limit.
                return this$0.dbMessages.saveMessages(messages, folder)
                        .flatMap(new MessageFolderCallbacks(this$0, folder, 6), false, Integer.MAX_VALUE);
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            // lastRefreshParams is assigned before onRefresh is called, so it already holds these
            // parameters while the listener runs.
            case 2: {
                SyncScheduler this$0 = (SyncScheduler) this.first;
                SyncScheduler.RefreshParams refreshParams = (SyncScheduler.RefreshParams) this.second;
                SyncScheduler.RefreshResult result = (SyncScheduler.RefreshResult) obj;
                this$0.lastRefreshParams = refreshParams;
                Function1 onRefresh = this$0.onRefresh;
                // onRefresh is optional, and with none set the result is dropped after the
                // parameters are recorded.
                if (onRefresh != null) {
                    onRefresh.invoke(result.value);
                }
                return;
            }
            // For any other kind, obj is the submission failure. It is reported with its toString
            // appended, then the callback runs if one was given.
            default: {
                OfflineCompletionSubmitter this$0 = (OfflineCompletionSubmitter) this.first;
                Function0 callback = (Function0) this.second;
                Throwable th = (Throwable) obj;
                this$0.logger.report("Error submitting units completed while offline (2). " + th, null);
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
        }
    }

    /**
     * obj is the listener. Kind 0 hands the string to Q and any other kind hands the media load
     * data to d, both with the captured event time.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                b_2.a_2 eventTime = (b_2.a_2) this.first;
                String value = (String) this.second;
                ((b_2) obj).Q(eventTime, value);
                return;
            }
            default: {
                b_2.a_2 eventTime = (b_2.a_2) this.first;
                MediaLoadData data = (MediaLoadData) this.second;
                ((b_2) obj).d(eventTime, data);
                return;
            }
        }
    }

    /**
     * Kind 5 and every other kind both call emit with the captured emitter; they differ only in
     * the task type first is cast to.
     */
    @Override
    public void run() {
        switch (this.kind) {
            case 5: {
                EmitterTask this$0 = (EmitterTask) this.first;
                FlowableEmitter emitter = (FlowableEmitter) this.second;
                this$0.emit(emitter);
                return;
            }
            default: {
                UploadTask this$0 = (UploadTask) this.first;
                FlowableEmitter emitter = (FlowableEmitter) this.second;
                this$0.emit(emitter);
                return;
            }
        }
    }
}
