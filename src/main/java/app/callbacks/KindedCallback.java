/*
 * Bundles many small callbacks into one class: the constructor stores a captured target and an
 * integer kind, and most interface methods switch on kind to cast the target to the expected type
 * and run one body. The same instance can serve as an RxJava Function, Predicate, Consumer or
 * ObservableOnSubscribe, an activity-result callback or a listener callback, and only the method
 * matching its role is called. The bodies link UI and storage: broadcasting feedback results,
 * emitting refresh events, pulling media URLs out of HTML, loading courses from Realm, saving
 * discussions, reporting errors and forwarding bundle or playback events. A kind with no case runs
 * the default body of whichever switching method is called.
 */
package app.callbacks;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bundle.BundleCallback;
import app.bundle.BundleEvents;
import app.bundle.BundleHolder;
import app.bundle.BundleSource;
import app.callbacks2.PlaybackAnalyticsListener;
import app.core.util.ErrorReporter;
import app.core.util.TextUtils2;
import app.course.progress.UnitData;
import app.course2.AccessState;
import app.course3.Course;
import app.courses.UnitRepository;
import app.courses.util.AppUtils;
import app.factory.ListFactory;
import app.feedback.FeedbackPresenter;
import app.login.LoginFragment;
import app.model.CourseRealm;
import app.courses.DiscussionRepository;
import app.rx.RefreshListener;
import app.sharedfiles.SharedFilesFragment;
import app.sharedfiles.SharedFilesViewModel;
import app.util5.TypeContextImpl;
import auth.ApiError;
import auth.ErrorProvider;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson;
import com.ixnolor.android.core.platform.util.EventBus;
import app.content3.ContentSynchronizer;
import courses.unitlist.UnitListPresenter;
import errors.ServerException;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.internal.OsResults;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import learning.CourseContext;
import listeners.Callbacks;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.MapsKt;
import nullable.Nullable;
import kotlin.reflect.KProperty;
import search.SearchViewModel;
import kotlin.text.RegexOption;
import ui.helpers.HtmlUtils;

// Shared callback class: kind selects which body runs, target holds the captured object.
public final class KindedCallback implements Callbacks.OnEvent, Callbacks.OnSuccess, Function, Predicate, Consumer, ActivityResultCallback, ObservableOnSubscribe {
    /**
     * Selects the body in each switching method. A value that matches no case runs that method's
     * default branch, so the kind must fit the target's type or the cast fails with
     * ClassCastException.
     */
    public final int kind;
    /**
     * Captured object that each body casts to its own type. The null checks name it after the
     * captured variable, such as 'this$0' or '$html'.
     */
    public final Object target;

    public KindedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // ActivityResultCallback
    public void onActivityResult(Object obj) {
        // Ignores kind: the target is always treated as a FeedbackPresenter and the result as a
        // FeedbackOutcome.
        FeedbackPresenter presenter = (FeedbackPresenter) this.target;
        FeedbackPresenter.FeedbackOutcome outcome = (FeedbackPresenter.FeedbackOutcome) obj;
        TypeContextImpl.checkParameterNotNull(presenter, "this$0");
        EventBus eventBus = presenter.eventBus;
        String str = presenter.successEvent;
        // The outcome becomes the string 'true' or 'false' and is sent on the presenter's success
        // event under the key 'success'.
        String success = String.valueOf(outcome.isSuccessful());
        eventBus.broadcast(str, MapsKt.mapOf(new Pair<>("success", success)));
    }

    @Override // ContentSource
    public void subscribe(ObservableEmitter emitter) {
        // Kinds 9 and 10 build their streams from a view or a string; every other kind loads
        // courses from Realm.
        switch (this.kind) {
            case 9:
                SwipeRefreshLayout layout = (SwipeRefreshLayout) this.target;
                TypeContextImpl.checkParameterNotNull(layout, "$this_rxRefresh");
                // Kind 9 never emits directly. It installs a refresh listener that holds the
                // emitter, so each pull-to-refresh gesture drives the stream, and it replaces any
                // listener already set on the layout.
                layout.setOnRefreshListener(new RefreshListener(emitter, 0));
                return;
            case 10:
                String html = (String) this.target;
                TypeContextImpl.checkParameterNotNull(html, "$html");
                // Kind 10 takes the quoted src of the first iframe element, matching
                // case-insensitively and letting '.' span newlines so tags broken across lines
                // still match.
                RegexOption[] options = new RegexOption[2];
                RegexOption ignoreCase = options[0] = RegexOption.IGNORE_CASE;
                RegexOption dotMatchesAll = options[1] = RegexOption.DOT_MATCHES_ALL;
                String iframeRe = TextUtils2.matchFirstGroup(html, "<iframe.*?src\\s*=\\s*[\"'](.*?)[\"'].*?<\\/iframe>", 1, AppUtils.setOfElements(options), 0, 0, 24);
                // The audio pattern is tried only when no iframe source was found, so an iframe
                // wins over an audio tag. With neither, the emitted Nullable holds null.
                String audioRe = iframeRe == null ? TextUtils2.matchFirstGroup(html, "<audio.*?src\\s*=\\s*[\"'](.*?)[\"'].*?<\\/audio>", 1, AppUtils.setOfElements(new RegexOption[]{ignoreCase, dotMatchesAll}), 0, 0, 24) : iframeRe;
                Nullable<String> of = new Nullable<>(audioRe);
                ObservableEmitter createEmitter = emitter;
                // Exactly one value is emitted and then the stream completes, so subscribers get a
                // one-shot result.
                createEmitter.onNext(of);
                createEmitter.onComplete();
                return;
            default:
                // Default kind: reads every course matching the repository's query from the
                // default Realm instance, on the subscribing thread.
                UnitRepository repository = (UnitRepository) this.target;
                TypeContextImpl.checkParameterNotNull(repository, "this$0");
                Realm realm = Realm.getDefaultInstance();
                TypeContextImpl.checkNotNullExpressionValue(realm, "realm");
                RealmResults realmCourses = repository.courseQuery(realm).findAll();
                // Preallocates the list to the result count, since RealmResults is a Collection.
                ArrayList courses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(realmCourses, 10));
                Iterator iterator = realmCourses.iterator();
                while (true) {
                    OsResults.Iterator resultsIterator = (OsResults.Iterator) iterator;
                    if (!resultsIterator.hasNext()) {
                        break;
                    }
                    CourseRealm courseRealm = (CourseRealm) resultsIterator.next();
                    TypeContextImpl.checkNotNullExpressionValue(courseRealm, "it");
                    // Each Realm object is converted before the Realm is closed below, because
                    // live Realm objects cannot be read after close. 'units' is passed to the
                    // converter.
                    courses.add(AppUtils.convertCourse(courseRealm, ListFactory.of("units")));
                }
                // A failure while closing is swallowed, so the list already built is still
                // emitted.
                try {
                    realm.close();
                } catch (Throwable ignored) {
                }
                ObservableEmitter createEmitter2 = emitter;
                createEmitter2.onNext(courses);
                createEmitter2.onComplete();
                return;
        }
    }

    @Override // Function
    public Object apply(Object obj) {
        switch (this.kind) {
            case 4:
                SharedFilesFragment fragment = (SharedFilesFragment) this.target;
                Unit refreshEvent = (Unit) obj;
                KProperty<Object>[] propertyRefArr = SharedFilesFragment.bindingProperties;
                TypeContextImpl.checkParameterNotNull(fragment, "this$0");
                // Kind 4 turns a refresh event into refresh parameters that carry the view model's
                // current loading flag and false.
                return new SharedFilesViewModel.RefreshParams(fragment.getViewModel().state.loading, false);
            case 12:
                CourseContext course = (CourseContext) this.target;
                Throwable error = (Throwable) obj;
                TypeContextImpl.checkParameterNotNull(course, "$course");
                // Kind 12 recovers from an error. The API error is read only when the throwable is
                // a ServerException.ErrorResponseException; any other throwable goes straight to
                // the fallback below.
                ServerException serverException = error instanceof ServerException ? (ServerException) error : null;
                ServerException.ErrorResponseException errorResponseException = serverException instanceof ServerException.ErrorResponseException ? (ServerException.ErrorResponseException) serverException : null;
                ErrorProvider errorSource = errorResponseException == null ? null : errorResponseException.error;
                if (errorSource != null) {
                    ApiError apiError = errorSource.getError();
                    if (apiError != null) {
                        // Every listed ApiError ends in break, so none of them changes the result.
                        // A constant missing from this list would throw
                        // NoWhenBranchMatchedException instead.
                        switch (apiError) {
                            case course_access_expired:
                                UnitData data = (UnitData) course.unitData;
                                if (data != null) {
                                    data.getAccessWindow();
                                }
                                break;
                            case course_access_cancelled:
                            case course_access_denied:
                            case course_not_active:
                            case course_access_missing_prerequisites:
                            case unknown:
                            case forbidden:
                            case client_too_old:
                            case security_error:
                            case token_expired_error:
                            case invalid_request_error:
                            case invalid_password_error:
                            case attachment_file_type_invalid:
                            case locked_error:
                                break;
                            case course_access_pending_start:
                                UnitData unitData = (UnitData) course.unitData;
                                if (unitData != null) {
                                    unitData.getAccessWindow();
                                }
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    }
                }
                // Whatever the error, the recovered stream emits AccessOutsideWindow once and
                // completes.
                AccessState accessOutsideWindow = AccessState.AccessOutsideWindow.INSTANCE;
                return new ObservableJust<>(accessOutsideWindow);
            default:
                DiscussionRepository discussionRepository = (DiscussionRepository) this.target;
                DiscussionJson discussionFromServer = (DiscussionJson) obj;
                TypeContextImpl.checkParameterNotNull(discussionRepository, "this$0");
                TypeContextImpl.checkNotNullExpressionValue(discussionFromServer, "discussionFromServer");
                // Default kind: the discussion is passed to the tag stripper, then saved and
                // returned as the same instance wrapped in Nullable.
                HtmlUtils.stripHtmlTags(discussionFromServer);
                discussionRepository.dbDiscussions.save(discussionFromServer);
                return new Nullable<>(discussionFromServer);
        }
    }

    @Override // Consumer
    public void accept(Object obj) {
        switch (this.kind) {
            case 6:
                LoginFragment loginFragment = (LoginFragment) this.target;
                Unit it = (Unit) obj;
                LoginFragment.ProfileFragmentCompanion profileFragmentCompanion = LoginFragment.companion;
                TypeContextImpl.checkParameterNotNull(loginFragment, "this$0");
                // Kind 6 hides the login loading view. 8 is View.GONE, so the view also takes no
                // layout space.
                loginFragment.getBinding().loadingView.setVisibility(8);
                return;
            case 7:
                SearchViewModel searchViewModel = (SearchViewModel) this.target;
                SearchViewModel.SearchResult searchResult = (SearchViewModel.SearchResult) obj;
                TypeContextImpl.checkParameterNotNull(searchViewModel, "this$0");
                // Kind 7 keeps the latest search result on the view model and replaces the
                // previous one.
                searchViewModel.lastSearch = searchResult;
                return;
            default:
                ContentSynchronizer synchronizer = (ContentSynchronizer) this.target;
                Throwable error = (Throwable) obj;
                TypeContextImpl.checkParameterNotNull(synchronizer, "this$0");
                ErrorReporter errorReporter = synchronizer.log;
                TypeContextImpl.checkNotNullExpressionValue(error, "it");
                // Default kind reports the throwable through the synchronizer's reporter, with
                // both extra arguments null. The error is not rethrown.
                errorReporter.reportException(error, null, null);
                return;
        }
    }

    @Override // Callbacks.OnEvent
    public void onEvent(Object obj, BundleCallback callback) {
        // Ignores kind: passes the source's owner and the callback, wrapped in an EventSet, to the
        // listener.
        KeyedSource source = (KeyedSource) this.target;
        ((BundleEvents.Listener) obj).onEvents(source.owner, new BundleEvents.EventSet(callback));
    }

    @Override // Callbacks.OnSuccess
    public void onSuccess(Object obj) {
        // Kinds 1 and 2 tell a bundle listener about attach and detach; every other kind forwards
        // the captured event time to a playback analytics listener.
        switch (this.kind) {
            case 1:
                BundleHolder holder = (BundleHolder) this.target;
                ((BundleEvents.Listener) obj).onAttach(holder);
                return;
            case 2:
                BundleSource bundleSource = (BundleSource) this.target;
                ((BundleEvents.Listener) obj).onDetach(bundleSource);
                return;
            default:
                PlaybackAnalyticsListener.EventTime eventTime = (PlaybackAnalyticsListener.EventTime) this.target;
                ((PlaybackAnalyticsListener) obj).onEventTime(eventTime);
                return;
        }
    }

    @Override // Predicate
    public boolean test(Object obj) {
        // Ignores kind: passes an item only while the presenter's list state allows it.
        UnitListPresenter presenter = (UnitListPresenter) this.target;
        UnitListPresenter.UnitListItem unitListItem = (UnitListPresenter.UnitListItem) obj;
        UnitListPresenter.UnitListState unitListState = presenter.listState;
        boolean result = false;
        // A missing state or a missing item gives false rather than an exception.
        if (unitListState != null && unitListItem != null) {
            Course course = unitListItem.course;
            Collection items = unitListItem.items;
            // All four conditions must hold. For example, an active and enabled state with two
            // items still returns false if the course is not yet updated.
            if (unitListState.active && unitListState.enabled && !items.isEmpty() && course.isUpdated) {
                result = true;
            }
        }
        return result;
    }
}
