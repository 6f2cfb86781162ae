/*
 * Packs another set of small callbacks into one class. Each instance holds a target object and an
 * integer kind, and the multi-branch methods (apply(Object), accept and invoke) cast the target
 * according to kind, with a final else or default branch that takes all remaining values. The
 * three-argument apply, test and onError ignore kind and always use one target type. The callbacks
 * serve forum answers, discussion and profile reloads, web page type detection, test start checks,
 * unit search, upload progress, course synchronisation, player listener events and waveform
 * extraction errors. Kind and target must match, or the casts throw ClassCastException.
 */
package app.callbacks;

import android.net.Uri;

import app.account.InitiateTestResult;
import app.attachments.upload.AttachmentUploader;
import app.bundle.PlaybackParameters;
import app.bundle.Player;
import app.callbacks2.DispatchAdapter;
import app.callbacks2.PlaybackAnalyticsListener;
import app.content.Payload;
import app.content.Record;
import app.content2.ContentClassifier;
import app.content2.StartResult;
import app.content3.ContentSynchronizer;
import app.course.messages.MessageAdapter;
import app.course.progress.UnitData;
import app.course2.CourseUnit;
import app.course2.Gradable;
import app.discussion3.DiscussionFragment;
import app.discussion3.DiscussionListViewModel;
import app.factory.AppRoute;
import app.factory.CategoryScreenFactory;
import app.factory.ListFactory;
import app.fileviewer.FileSource;
import app.mapping2.MessageFolderFragment;
import app.media.MediaSource;
import app.profile.ProfileViewModel;
import app.repository.CourseRepository;
import app.task.BaseFragment;
import app.test.TestStartViewModel;
import app.test2.QuizPresenter;
import unit.SingleUnitViewModel;
import app.upload.AttachedFileInfo;
import app.upload.UploadFailure;
import app.upload.UploadState;
import app.util5.TypeContextImpl;
import app.webviewer.WebViewController;
import kotlin.collections.CollectionsKt;
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson;
import content.Course;
import courses.unitlist.CourseUnitListFragment;
import forum.model.ForumPost;
import kotlin.Pair;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;
import linc.com.amplituda.callback.AmplitudaErrorListener;
import linc.com.amplituda.exceptions.AmplitudaException;
import nullable.Nullable;
import androidx.media3.common.util.ListenerSet;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.subjects.PublishSubject;
import screen.BaseScreen;
import screen.ScreenNavigator;
import kotlin.text.StringsKt;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SwitchCallback implements ListenerSet.Event, Consumer, Function, Predicate, AmplitudaErrorListener, io.reactivex.rxjava3.functions.Function3 {
    public final int kind;
    public final Object target;

    public SwitchCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object apply(Object obj, Object obj2, Object obj3) {
        // Adapts a Kotlin three-argument function to an Rx Function3 by forwarding all three
        // arguments.
        Function3 function3 = (Function3) this.target;
        TypeContextImpl.checkParameterNotNull(function3, "$tmp0");
        return function3.invoke(obj, obj2, obj3);
    }

    @Override
    public Object apply(Object obj) throws IOException {
        int i = this.kind;
        if (i == 4) {
            // Pairs the incoming flag with the captured post's answerId, which may be null.
            ForumPost forumPost = (ForumPost) this.target;
            Boolean bool = (Boolean) obj;
            Integer num = forumPost.answerId;
            return new Pair(bool, num);
        } else if (i == 6) {
            DiscussionListViewModel discussionListViewModel = (DiscussionListViewModel) this.target;
            Nullable nullable = (Nullable) obj;
            TypeContextImpl.checkParameterNotNull(discussionListViewModel, "this$0");
            // The fetch is subscribed on the background scheduler and observed and mapped on the UI
            // scheduler. The incoming Nullable is passed on to the adapter.
            return new ObservableMap(discussionListViewModel.useCase.fetch(false).subscribeOn(discussionListViewModel.schedulers.getBackgroundConcurrent()).observeOn(discussionListViewModel.schedulers.getMain()), new DispatchAdapter(discussionListViewModel, nullable, 3));
        } else if (i == 7) {
            // getOrNull yields null for a position outside the message list, so, for example,
            // position 5 in a list of three gives an empty Nullable rather than an exception. A
            // null position fails the not-null check first.
            MessageFolderFragment messageFolderFragment = (MessageFolderFragment) this.target;
            Integer num2 = (Integer) obj;
            TypeContextImpl.checkParameterNotNull(messageFolderFragment, "this$0");
            MessageAdapter messageAdapter = messageFolderFragment.adapter;
            TypeContextImpl.checkNotNullMessage(num2, "position");
            return new Nullable(CollectionsKt.getOrNull(messageAdapter.messages, num2.intValue()));
        } else if (i == 8) {
            // The input is ignored. A fresh profile fetch is limited to its first emission by
            // take(1) and then mapped through MultiCallback kind 8.
            ProfileViewModel profileViewModel = (ProfileViewModel) this.target;
            TypeContextImpl.checkParameterNotNull(profileViewModel, "this$0");
            return new ObservableMap(profileViewModel.repository.fetchProfile(true).take(1), new MultiCallback(profileViewModel, 8));
        } else if (i == 9) {
            WebViewController webViewController = (WebViewController) this.target;
            TypeContextImpl.checkParameterNotNull(webViewController, "this$0");
            // String.valueOf turns a null url into the text "null", which new URL rejects, so that
            // case also ends in the null-url result below.
            String valueOf2 = String.valueOf(webViewController.state.url);
            URL url = null;
            // Any failure while parsing, not only a malformed address, is swallowed here and
            // handled as a missing URL.
            try {
                url = new URL(valueOf2);
            } catch (Throwable unused) {
                // a malformed address leaves url null
            }
            boolean z = false;
            if (url == null) {
                return new WebViewController.UrlIsHtml(null, false);
            }
            // When content checking is on, the connection's Content-Type header is read, which can
            // mean network I/O. An IOException from openConnection propagates, as the throws
            // clause declares.
            if (webViewController.state.checkContentType) {
                URLConnection openConnection = url.openConnection();
                String contentType = openConnection != null ? openConnection.getContentType() : null;
                if (contentType != null) {
                    // The match ignores case and may appear anywhere in the header, so "Text/HTML;
                    // charset=utf-8" counts as HTML. A missing header leaves the flag false.
                    z = StringsKt.contains(contentType, "text/html", true);
                }
            } else {
                z = true;
            }
            // Storing a non-null value here makes CompositeCallback kind 4's predicate fail for
            // this controller from then on.
            webViewController.state.isHtml = z;
            return new WebViewController.UrlIsHtml(valueOf2, z);
        } else if (i == 11) {
            // The input is ignored, and every emission becomes a successful completion result for
            // the captured request.
            SingleUnitViewModel.UnitCompletionRequest unitCompletionRequest = (SingleUnitViewModel.UnitCompletionRequest) this.target;
            TypeContextImpl.checkParameterNotNull(unitCompletionRequest, "$completionInfo");
            return new SingleUnitViewModel.UnitCompletionResult(unitCompletionRequest, true);
        } else if (i == 12) {
            TestStartViewModel testStartViewModel = (TestStartViewModel) this.target;
            InitiateTestResult initiateTestResult = (InitiateTestResult) obj;
            TypeContextImpl.checkParameterNotNull(testStartViewModel, "this$0");
            // There are three outcomes. A missing unit or a unit whose questions are still in
            // random order publishes a Failure and maps to false; otherwise the test is initiated
            // and the result is true.
            CourseUnit courseUnit = initiateTestResult.unit;
            Boolean started;
            if (courseUnit == null) {
                testStartViewModel.logger.error("Test initiation returned no error, but also no unit.", null);
                testStartViewModel.resultRelay.onNext(new StartResult.Failure(null));
                started = Boolean.FALSE;
            } else if (ContentClassifier.hasRandomOrder(courseUnit)) {
                testStartViewModel.logger.error("Test was supposed to be initiated, but still contains randomized questions.", null);
                testStartViewModel.resultRelay.onNext(new StartResult.Failure(null));
                started = Boolean.FALSE;
            } else {
                testStartViewModel.initiateTest(null);
                started = Boolean.TRUE;
            }
            return started;
        } else if (i == 15) {
            // Returns the captured observable whatever the input, so each upstream item is mapped
            // to the same source.
            Observable observable = (Observable) this.target;
            TypeContextImpl.checkParameterNotNull(observable, "$source");
            return observable;
        } else {
            // The remaining kinds filter courses by the captured query, ignoring case. A course is
            // kept when its name or its description contains the query.
            String str = (String) this.target;
            List list = (List) obj;
            TypeContextImpl.checkParameterNotNull(str, "$query");
            TypeContextImpl.checkNotNullMessage(list, "courses");
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : list) {
                UnitData unitData = (UnitData) obj2;
                String name = unitData.getName();
                // A null name yields null here, so the check falls through to the description. For
                // example, the query "bio" keeps a course named "Biology".
                Boolean valueOf = name != null ? Boolean.valueOf(StringsKt.contains(name, str, true)) : null;
                if (TypeContextImpl.safeEquals(valueOf, Boolean.TRUE) ? true : StringsKt.contains(unitData.getDescription(), str, true)) {
                    arrayList.add(obj2);
                }
            }
            return arrayList;
        }
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        if (i == 2) {
            // Clears the captured flag on the first item it receives, so code that reads it later
            // sees that the first appearance has already passed.
            Ref.BooleanRef firstAppearanceListener = (Ref.BooleanRef) this.target;
            TypeContextImpl.checkParameterNotNull(firstAppearanceListener, "$isFirstAppearance");
            firstAppearanceListener.element = false;
        } else if (i == 3) {
            // Marks the unit at the emitted index as selected, then scrolls the list so that row
            // is visible.
            CourseUnitListFragment courseUnitListFragment = (CourseUnitListFragment) this.target;
            Integer num = (Integer) obj;
            TypeContextImpl.checkParameterNotNull(courseUnitListFragment, "this$0");
            TypeContextImpl.checkNotNullMessage(num, "index");
            courseUnitListFragment.setUnitSelected(true, num);
            courseUnitListFragment.getBinding().recyclerView.scrollToPosition(num.intValue());
        } else if (i == 5) {
            // The pair's first and second strings become a FileSource. The unified file viewer
            // screen is then opened with the navigator's default options.
            BaseFragment discussionFragment = (DiscussionFragment) this.target;
            Pair gapOption = (Pair) obj;
            TypeContextImpl.checkParameterNotNull(discussionFragment, "this$0");
            String str = (String) gapOption.getFirst();
            String str2 = (String) gapOption.getSecond();
            ScreenNavigator navigator = discussionFragment.getNavigator();
            FileSource fileSource = new FileSource(str, str2);
            ScreenNavigator.Defaults.showDefault(navigator, new BaseScreen(AppRoute.UNIFIED_FILE_VIEWER, new CategoryScreenFactory(fileSource)), null, 2, null);
        } else if (i == 13) {
            // The pair holds an upload progress value and a server record, and these drive one of
            // three upload states.
            AttachmentUploader attachmentUploader = (AttachmentUploader) this.target;
            Pair gapOption2 = (Pair) obj;
            TypeContextImpl.checkParameterNotNull(attachmentUploader, "this$0");
            Integer num2 = (Integer) gapOption2.getFirst();
            Record record = (Record) gapOption2.getSecond();
            // A missing record, or a record without data, means the upload is still running. A
            // null progress is reported as 0, so (42, record without data) emits Uploading(42.0).
            if ((record != null ? record.getData() : null) == null) {
                PublishSubject<UploadState> publishSubject = attachmentUploader.stateSubject;
                float progress = num2 != null ? num2.intValue() : 0.0F;
                publishSubject.onNext(new UploadState.Uploading(progress));
            } else if (!TypeContextImpl.safeEquals(record.isFlagged(), Boolean.TRUE)) {
                PublishSubject<UploadState> publishSubject3 = attachmentUploader.stateSubject;
                UploadFailure.Unspecified unspecified = UploadFailure.Unspecified.INSTANCE;
                publishSubject3.onNext(new UploadState.Error(unspecified));
            } else {
                PublishSubject<UploadState> publishSubject2 = attachmentUploader.stateSubject;
                Payload data = record.getData();
                Integer count = data != null ? data.getCount() : null;
                Uri fileUri = attachmentUploader.fileUri;
                Payload data1 = record.getData();
                String label;
                // The label comes from the payload first, then from the file's display name, and
                // finally falls back to an empty string.
                if (data1 == null || (label = data1.getLabel()) == null) {
                    label = ListFactory.getDisplayName(attachmentUploader.fileUri, attachmentUploader.contentResolver);
                    if (label == null) {
                        label = "";
                    }
                }
                AttachedFileInfo attachedFileInfo = new AttachedFileInfo(count, fileUri, label);
                publishSubject2.onNext(new UploadState.Finished(attachedFileInfo));
            }
        } else if (i == 17) {
            // Broadcasts the terms action only for a present course that is enabled and not
            // offline. Notifications are refreshed whenever a course is present.
            ContentSynchronizer contentSynchronizer = (ContentSynchronizer) this.target;
            Nullable nullable = (Nullable) obj;
            TypeContextImpl.checkParameterNotNull(contentSynchronizer, "this$0");
            Course course = (Course) nullable.value;
            boolean z = false;
            if (course != null) {
                Boolean isEnabled = course.isEnabled();
                // A null enabled flag counts as disabled, while a null offline flag counts as
                // online. So enabled=true with offline=null still broadcasts.
                if (isEnabled != null ? isEnabled.booleanValue() : false) {
                    Boolean isOffline = course.isOffline();
                    z = isOffline != null ? !isOffline.booleanValue() : true;
                }
            }
            if (z) {
                contentSynchronizer.eventBus.broadcast("com.epignosishq.action.USER_SESSION.TERMS", null);
            }
            if (nullable.value != null) {
                contentSynchronizer.refreshNotifications();
            }
        } else {
            // All remaining kinds attach questions to a unit received from the server; a null unit
            // fails the not-null check.
            CourseRepository courseRepository = (CourseRepository) this.target;
            CourseUnitJson courseUnitJson = (CourseUnitJson) obj;
            TypeContextImpl.checkParameterNotNull(courseRepository, "this$0");
            TypeContextImpl.checkNotNullMessage(courseUnitJson, "unitFromServer");
            courseRepository.attachQuestions(courseUnitJson);
        }
    }

    @Override
    public void invoke(Object obj) {
        // Kind 0 sends the captured playback parameters to each Player.Listener. Every other kind
        // passes the captured event time to an analytics listener.
        switch (this.kind) {
            case 0:
                PlaybackParameters playbackParameters = (PlaybackParameters) this.target;
                ((Player.Listener) obj).onPlaybackParametersChanged(playbackParameters);
                return;
            default:
                ((PlaybackAnalyticsListener) obj).handleEvent((PlaybackAnalyticsListener.EventTime) this.target);
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Used as a filter that lets only true values through. A false value also logs an error
        // and pushes a presenter event before being dropped.
        QuizPresenter quizPresenter = (QuizPresenter) this.target;
        Boolean bool = (Boolean) obj;
        TypeContextImpl.checkParameterNotNull(quizPresenter, "this$0");
        TypeContextImpl.checkNotNullMessage(bool, "it");
        boolean booleanValue = bool;
        if (!booleanValue) {
            Gradable gradable = quizPresenter.state.gradable;
            Integer score = gradable != null ? gradable.getScore() : null;
            // When the gradable has a score, the presenter is told to stop; with no gradable or no
            // score, it is told to reset.
            if (score != null) {
                quizPresenter.log.error("Error initating test with test_evidence_id: " + score, quizPresenter);
                quizPresenter.events.onNext(QuizPresenter.Event.Stopped.INSTANCE);
            } else {
                quizPresenter.log.error("General error initating test.", quizPresenter);
                quizPresenter.events.onNext(QuizPresenter.Event.Reset.INSTANCE);
            }
        }
        return booleanValue;
    }

    @Override
    public void onError(AmplitudaException amplitudaException) {
        // On a waveform extraction error, the emitter receives the default placeholder id list
        // instead of the error. The stream is neither failed nor completed here, and
        // requireNonNull throws if the defaults are null.
        ObservableEmitter emitter = (ObservableEmitter) this.target;
        Objects.requireNonNull(MediaSource.defaults);
        List<Integer> placeholderIds = MediaSource.Defaults.placeholderIds;
        emitter.onNext(placeholderIds);
    }
}
