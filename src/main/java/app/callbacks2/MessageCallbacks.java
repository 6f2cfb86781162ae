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

/**
 * Like the other callback classes, kind selects the behaviour, and first and second are cast per
 * kind.
 */
public final class MessageCallbacks
        implements ListenerSet.Event, Consumer, Function, Action {
    public final int kind;
    public final Object first;
    public final Object second;

    public MessageCallbacks(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 3: {
                QuestionResultsProvider this$0 = (QuestionResultsProvider) this.first;
                CourseUnit unit = (CourseUnit) this.second;
                List results = (List) obj;
                QuizSettings quizSettings = unit.getQuizSettings();
                // Drops correct answers only when the quiz settings ask for it; without settings,
                // all results are kept.
                if (quizSettings != null ? Intrinsics.areEqual(quizSettings.getShowIncorrectOnly(), Boolean.TRUE) : false) {
                    ArrayList incorrectResults = new ArrayList<>();
                    Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        Object result = iterator.next();
                        if (!((QuestionResultsProvider.ValidationResult) result).isCorrect) {
                            incorrectResults.add(result);
                        }
                    }
                    results = incorrectResults;
                }
                Observable reportHtml;
                // If filtering leaves nothing, for example every answer was right and only
                // incorrect ones are shown, the result is EmptyFailure instead of an empty report.
                if (results.isEmpty()) {
                    reportHtml = Observable.error(Source.Failure.EmptyFailure.INSTANCE);
                } else {
                    String questionsHtml = CollectionsKt.joinToString(results, "", "", "", -1, "...", QuestionResultHtml.INSTANCE);
                    boolean showExplanations;
                    // Coloured per-question links are shown only for tests whose settings enable
                    // explanations.
                    if (ContentClassifier.getContentType(unit) == ContentKind.test) {
                        QuizSettings testSettings = unit.getQuizSettings();
                        showExplanations = testSettings != null
                                ? Intrinsics.areEqual(testSettings.getShowExplanations(), Boolean.TRUE)
                                : false;
                    } else {
                        showExplanations = false;
                    }
                    // The page direction is set to rtl or ltr by the vb.a_2.Y0() check.
                    StringBuilder builder = android.support.v4.media.b_2.k("\n<!DOCTYPE html>\n<html dir=\"")
                            .append(vb.a_2.Y0() ? "rtl" : "ltr").append("\">\n  <head>\n    ")
                            .append(TextProvider.TextProviderDefaults.getHeadContent(this$0.htmlConstants, false, 1, null))
                            .append("\n    ").append(this$0.htmlConstants.getDefaultText())
                            .append("\n    <style>\n      ").append(this$0.htmlConstants.getEmptyText())
                            .append("\n    </style>\n  </head>\n  <body>\n    <div class=\"container-navbar\">\n      <div class=\"navbar\">\n        ");
                    String scoreHtml;
                    // Surveys have no score, so only a spacer of the navbar's line height is
                    // shown.
                    if (ContentClassifier.getContentType(unit) == ContentKind.survey) {
                        scoreHtml = "<span style=\"line-height:52px !important;padding:0 5px\"></span>";
                    } else {
                        boolean completed = unit.getStatus() == CompletionStatus.completed;
                        StringBuilder scoreBuilder = android.support.v4.media.b_2.k("\n<span class=\"score ")
                                .append(this$0.resultColorClass(completed)).append("\">\n    ");
                        Float rating = unit.getRating();
                        // The rating is truncated, not rounded: 87.9 shows "87%". A missing rating
                        // shows "0%".
                        scoreHtml = scoreBuilder.append(rating != null ? (Object) Integer.valueOf((int) rating.floatValue()) : "0")
                                .append("%\n</span>\n").toString();
                    }
                    StringBuilder navbarBuilder = builder.append(scoreHtml).append("\n        ");
                    String questionLinks = "";
                    // Anchors use the zero-based index and labels show it plus one: index 0 links
                    // to "#0" labelled "1".
                    for (QuestionResultsProvider.ValidationResult result : (List<QuestionResultsProvider.ValidationResult>) results) {
                        questionLinks = questionLinks + "<a class=\""
                                + (showExplanations ? this$0.resultColorClass(result.isCorrect) : "color-neutral")
                                + "\" href=\"#" + result.index + "\">" + (result.index + 1) + "</a>";
                    }
                    reportHtml = Observable.just(navbarBuilder.append(questionLinks)
                            .append("\n      </div>\n    </div>\n    <div class=\"container-report\">\n      ")
                            .append(questionsHtml).append("\n    </div>\n  </body>\n</html>\n").toString());
                }
                return reportHtml;
            }
            case 7: {
                List unitViewedUpdates = (List) this.second;
                // The list is presized from the update count; each Progress is converted before
                // being sent as one InsertCourses request.
                ArrayList updates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unitViewedUpdates, 10));
                for (Progress update : (List<Progress>) unitViewedUpdates) {
                    updates.add(g1_2.f0(update, null));
                }
                InsertCourses request = new InsertCourses(updates);
                SchedulerProvider schedulers = (SchedulerProvider) new KoinSchedulers().schedulersLazy.getValue();
                RequestSubscriber subscriber = new RequestSubscriber(request);
                // Both scheduler calls are given the io scheduler.
                return Observable.create(subscriber).subscribeOn(schedulers.getIo()).observeOn(schedulers.getIo());
            }
            default: {
                MessageRepository this$0 = (MessageRepository) this.first;
                MessageFolder folder = (MessageFolder) this.second;
                MessagesResponseJson json = (MessagesResponseJson) obj;
                List messages = json.getMessages();
                // A missing message list in the response is replaced before anything is stored.
                if (messages == null) {
                    messages = CollectionsKt.emptyList();
                }
                // Messages are stored here before the database save, and the save is then chained
                // to the follow-up callback for this folder.
                this$0.storeMessages(messages);
                return this$0.dbMessages.saveMessages(messages, folder)
                        .flatMap(new MessageFolderCallbacks(this$0, folder, 6), false, Integer.MAX_VALUE);
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 2: {
                SyncScheduler this$0 = (SyncScheduler) this.first;
                SyncScheduler.RefreshParams refreshParams = (SyncScheduler.RefreshParams) this.second;
                SyncScheduler.RefreshResult result = (SyncScheduler.RefreshResult) obj;
                // Records the parameters of the refresh that just finished; the listener is
                // optional.
                this$0.lastRefreshParams = refreshParams;
                Function1 onRefresh = this$0.onRefresh;
                if (onRefresh != null) {
                    onRefresh.invoke(result.value);
                }
                return;
            }
            default: {
                OfflineCompletionSubmitter this$0 = (OfflineCompletionSubmitter) this.first;
                Function0 callback = (Function0) this.second;
                Throwable th = (Throwable) obj;
                // The failure is only logged, and the callback still runs so the caller can
                // continue. A null callback is allowed.
                this$0.logger.report("Error submitting units completed while offline (2). " + th, null);
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        // Forwards a listener event with the captured event time and value.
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

    @Override
    public void run() {
        // Kind 5 emits through EmitterTask; every other kind emits through UploadTask.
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
