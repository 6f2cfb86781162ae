/*
 * Packs many small callbacks into one class. The constructor captures a target object and an
 * integer kind, and each RxJava or ListenerSet interface method casts the target to the type that
 * kind expects and runs one branch. apply(Object), accept and test switch on kind, and each has a
 * final else branch that takes every value not matched earlier. The two subscribe methods, invoke
 * and the two-argument apply ignore kind and always cast the target to one fixed type. A caller
 * must pair each kind with the right target type and call only the interface method that kind
 * belongs to, or a ClassCastException follows.
 */
package app.callbacks;

import android.net.Uri;

import app.account.InitiateTestResult;
import app.account.TestApi;
import app.assignment.AssignmentContentViewModel;
import app.assignment.UnitAssignmentFragment;
import app.attachments.upload.AttachmentUploader;
import app.bundle.Player;
import app.content.ContentType;
import app.content2.StartResult;
import app.course.CourseSearchRepository;
import app.course2.PasswordStatus;
import app.discussion3.DiscussionFragment;
import app.download.UnitContentDownloader;
import app.learning.NamedItem;
import app.login.LoginViewModel;
import app.maintabs.MainTabsPresenter;
import app.profile.ProfileLocalSource;
import app.repository.SessionRepository;
import app.repository.TermsRepository;
import app.search.items.ListItem;
import app.test.TestStartViewModel;
import app.util5.TypeContextImpl;
import app.webviewer.WebViewController;

import content.BaseItem;
import content.Course;
import content.CourseSettings;

import com.ixnolor.android.core.application.util.view.PlayerRecorderView;
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson;

import app.discussion.DiscussionSummary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import nullable.Nullable;

import androidx.media3.common.util.ListenerSet;

import app.profile.UserProfileDb;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Notification;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import io.reactivex.rxjava3.subjects.PublishSubject;

import search.SearchFragment;

public final class CompositeCallback implements ListenerSet.Event, Consumer, Function, Predicate, BiFunction, FlowableOnSubscribe, ObservableOnSubscribe {
    public final int kind;
    public final Object target;

    public CompositeCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void subscribe(FlowableEmitter subscriber) {
        // Each subscription replaces the downloader's emitter field with the new subscriber. The
        // field is set before notifyActiveDownloads is called, so it already holds this emitter
        // when that method runs.
        UnitContentDownloader unitContentDownloader = (UnitContentDownloader) this.target;
        TypeContextImpl.checkParameterNotNull(unitContentDownloader, "this$0");
        unitContentDownloader.activeDownloadsEmitter = subscriber;
        unitContentDownloader.notifyActiveDownloads();
    }

    @Override
    public Object apply(Object obj) {
        int i = this.kind;
        if (i == 2) {
            boolean z = true;
            LoginViewModel loginViewModel = (LoginViewModel) this.target;
            List list = (List) obj;
            TypeContextImpl.checkParameterNotNull(loginViewModel, "this$0");
            // The account list is filtered only when loginType is 3; for any other type the
            // incoming list is stored unchanged.
            if (loginViewModel.uiState.loginType == 3) {
                TypeContextImpl.checkNotNullMessage(list, "it");
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    BaseItem baseItem = (BaseItem) next;
                    String subtitle = baseItem.getSubtitle();
                    NamedItem namedItem = loginViewModel.uiState.loginInfo.domain;
                    // Because && binds tighter than ||, an item is kept when its subtitle matches
                    // the domain name and its title matches the login, or whenever its status
                    // alone matches the login. A null domain compares the subtitle against null.
                    if (TypeContextImpl.safeEquals(subtitle, namedItem != null ? namedItem.getName() : null) && TypeContextImpl.safeEquals(baseItem.getTitle(), loginViewModel.uiState.loginInfo.login) || TypeContextImpl.safeEquals(baseItem.getStatus(), loginViewModel.uiState.loginInfo.login)) {
                        arrayList.add(next);
                    }
                }
                list = arrayList;
            }
            LoginViewModel.LoginState loginState = loginViewModel.uiState;
            TypeContextImpl.checkNotNullMessage(list, "userAccounts");
            Objects.requireNonNull(loginState);
            loginState.userAccounts = list;
            // The result is true when at least one account survives. For example, three accounts
            // with one match are stored as a one-item list, and the method returns true.
            if (list.isEmpty()) {
                z = false;
            }
            return Boolean.valueOf(z);
        } else if (i == 3) {
            MainTabsPresenter mainTabsPresenter = (MainTabsPresenter) this.target;
            Nullable nullable = (Nullable) obj;
            TypeContextImpl.checkParameterNotNull(mainTabsPresenter, "this$0");
            Course course = (Course) nullable.value;
            CourseSettings settings;
            Boolean primaryOption;
            boolean primaryEnabled;
            // The primary flag falls back to false when the course is absent, its settings are
            // null or the option itself is null. The secondary flag below follows the same chain.
            if (course != null && (settings = course.getSettings()) != null && (primaryOption = settings.getPrimaryOption()) != null) {
                primaryEnabled = primaryOption;
            } else {
                primaryEnabled = false;
            }
            boolean secondaryEnabled = false;
            Course course2 = (Course) nullable.value;
            if (course2 != null) {
                CourseSettings settings2 = course2.getSettings();
                if (settings2 != null) {
                    Boolean secondaryOption = settings2.getSecondaryOption();
                    if (secondaryOption != null) {
                        secondaryEnabled = secondaryOption;
                    }
                }
            }
            // The assignment expression stores the new TabsState on the presenter and also returns
            // it as the mapped value.
            return mainTabsPresenter.tabsState = new MainTabsPresenter.TabsState(primaryEnabled, secondaryEnabled);
        } else if (i == 6) {
            UnitAssignmentFragment unitAssignmentFragment = (UnitAssignmentFragment) this.target;
            TypeContextImpl.checkParameterNotNull(unitAssignmentFragment, "this$0");
            // The recorder switches to player mode and loads a track only while it is seeking and
            // has a recording file; otherwise nothing changes.
            if (unitAssignmentFragment.getBinding().recorder.isSeeking) {
                File recordingFile = unitAssignmentFragment.getBinding().recorder.getRecordingFile();
                if (recordingFile != null) {
                    unitAssignmentFragment.getBinding().recorder.setMode(PlayerRecorderView.Mode.PLAYER);
                    PlayerRecorderView playerRecorderView = unitAssignmentFragment.getBinding().recorder;
                    AssignmentContentViewModel state = unitAssignmentFragment.getState();
                    Objects.requireNonNull(state);
                    Uri uri = state.fileUtil.getUri(recordingFile);
                    // The mode has already been switched at this point, so a null URI leaves the
                    // recorder in player mode with no new track set.
                    if (uri == null) {
                        return Unit.INSTANCE;
                    }
                    String uri2 = uri.toString();
                    if (uri2 == null) {
                        return Unit.INSTANCE;
                    }
                    playerRecorderView.setTrack(uri2);
                }
            }
            // Every path in this branch returns Unit, so the mapped value carries no data.
            return Unit.INSTANCE;
        } else if (i == 9) {
            AttachmentUploader attachmentUploader = (AttachmentUploader) this.target;
            TypeContextImpl.checkParameterNotNull(attachmentUploader, "this$0");
            TestApi testApi = attachmentUploader.useCase;
            ContentType contentType = attachmentUploader.category;
            // The incoming value is ignored. The upload is built from the uploader's own category
            // and file URI, and whatever submitAnswer returns becomes the mapped result.
            String uri = attachmentUploader.fileUri.toString();
            TypeContextImpl.checkNotNullMessage(uri, "fileUri.toString()");
            return testApi.submitAnswer(contentType, uri);
        } else {
            // Every kind not matched above lands here, including unexpected values. The input is
            // ignored and the repository's refresh result is returned.
            SessionRepository sessionRepository = (SessionRepository) this.target;
            TypeContextImpl.checkParameterNotNull(sessionRepository, "this$0");
            return sessionRepository.refresh();
        }
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        if (i == 1) {
            DiscussionFragment discussionFragment = (DiscussionFragment) this.target;
            DiscussionSummary discussionSummary = (DiscussionSummary) obj;
            TypeContextImpl.checkParameterNotNull(discussionFragment, "this$0");
            // The summary is wrapped in Nullable before it is pushed to the fragment's relay.
            discussionFragment.summaryRelay.accept(new Nullable(discussionSummary));
        } else if (i == 5) {
            SearchFragment searchFragment = (SearchFragment) this.target;
            ListItem listItem = (ListItem) obj;
            TypeContextImpl.checkParameterNotNull(searchFragment, "$parent");
            searchFragment.openResult(listItem);
        } else if (i == 15) {
            TermsRepository termsRepository = (TermsRepository) this.target;
            TermsAcceptanceResponseJson termsAcceptanceResponseJson = (TermsAcceptanceResponseJson) obj;
            TypeContextImpl.checkParameterNotNull(termsRepository, "this$0");
            // safeEquals against Boolean.TRUE means that only an explicit true acceptance notifies
            // the listener; a false or null value does nothing.
            if (TypeContextImpl.safeEquals(termsAcceptanceResponseJson.accepted, Boolean.TRUE)) {
                termsRepository.listener.onTermsAccepted();
            }
        } else {
            CourseSearchRepository courseSearchRepository = (CourseSearchRepository) this.target;
            TypeContextImpl.checkParameterNotNull(courseSearchRepository, "this$0");
            // Every other kind ends here. The input is ignored and the cache is replaced with a
            // new empty list.
            courseSearchRepository.cachedCourses = new ArrayList();
        }
    }

    @Override
    public void invoke(Object obj) {
        // Called once per registered listener by ListenerSet. Each listener receives the owning
        // player's current playerState.
        ExoPlayerImpl.EventHandler eventHandler = (ExoPlayerImpl.EventHandler) this.target;
        ((Player.Listener) obj).onPlayerEvents(eventHandler.outer.playerState);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // Reads all stored profiles synchronously when a subscriber arrives. It then emits that
        // single list and completes, so each subscriber receives exactly one value.
        ProfileLocalSource profileLocalSource = (ProfileLocalSource) this.target;
        TypeContextImpl.checkParameterNotNull(profileLocalSource, "this$0");
        List<UserProfileDb> list = profileLocalSource.getAll();
        ObservableEmitter createEmitter = emitter;
        createEmitter.onNext(list);
        createEmitter.onComplete();
    }

    @Override
    public boolean test(Object obj) {
        int i = this.kind;
        boolean z = false;
        // The input is ignored. The predicate passes only while isHtml is still null; once
        // SwitchCallback kind 9 records a result, it blocks.
        if (i == 4) {
            WebViewController webViewController = (WebViewController) this.target;
            TypeContextImpl.checkParameterNotNull(webViewController, "this$0");
            return webViewController.state.isHtml == null ? true : z;
        } else if (i == 8) {
            TestStartViewModel testStartViewModel = (TestStartViewModel) this.target;
            InitiateTestResult initiateTestResult = (InitiateTestResult) obj;
            TypeContextImpl.checkParameterNotNull(testStartViewModel, "this$0");
            PasswordStatus passwordStatus = initiateTestResult.error;
            // A non-null error is mapped to a start result, pushed to the relay and filtered out
            // by returning false. Only results without an error pass.
            if (passwordStatus != null) {
                PublishSubject<StartResult> publishSubject = testStartViewModel.resultRelay;
                StartResult startResult;
                // unknown becomes a Failure with no cause and invalid_password_error becomes
                // InvalidPassword. Any other constant throws NoWhenBranchMatchedException.
                switch (passwordStatus) {
                    case unknown:
                        startResult = new StartResult.Failure(null);
                        break;
                    case invalid_password_error:
                        startResult = new StartResult.InvalidPassword();
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                publishSubject.onNext(startResult);
            } else {
                z = true;
            }
            return z;
        } else {
            // Any other kind treats the input as an Rx Notification. An error is handed to the
            // captured function and filtered out; a completion passes; an onNext value also
            // returns false.
            Function1 function1 = (Function1) this.target;
            Notification signal = (Notification) obj;
            TypeContextImpl.checkParameterNotNull(function1, "$function");
            if (signal.isOnError()) {
                function1.invoke(signal.getError());
            } else if (signal.isOnComplete()) {
                z = true;
            }
            return z;
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Adapts a Kotlin two-argument function to an Rx BiFunction by passing both arguments
        // straight through.
        Function2 function2 = (Function2) this.target;
        TypeContextImpl.checkParameterNotNull(function2, "$tmp0");
        return function2.invoke(obj, obj2);
    }
}
