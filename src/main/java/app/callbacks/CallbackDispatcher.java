/*
 * Bundles many small callbacks into one class: the constructor stores a target object and an
 * integer kind, and each interface method casts the target to the type it expects. invoke, apply
 * and accept switch on kind to pick a branch, while both subscribe methods, onScrollChange and
 * test ignore kind and always assume one fixed target type. Callers must therefore pair each kind
 * with a matching target and use the instance only through the interface that handles that
 * pairing. A mismatch shows up as a ClassCastException when the callback fires, not at
 * construction.
 */
package app.callbacks;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.account.DomainLoginResult;
import app.account.SwitchAccountResult;
import app.account.storage.AccountRepository;
import app.assignment.AssignmentContentViewModel;
import app.assignment.UnitAssignmentFragment;
import app.content3.CookieSearchRepository;
import app.core.util.ErrorReporter;
import app.course.CourseSearchRepository;
import app.download.UnitDownloadTask;
import app.login.LoginFragment;
import app.profile.ProfileViewModel;
import app.sharedfiles.SharedFilesViewModel;
import app.task.TaskViewModel;
import app.test2.TestFragment;
import app.mapping.UnitViewModel;
import kotlin.collections.CollectionsKt;
import com.ixnolor.android.core.application.util.impl.DefaultSheetView;
import com.ixnolor.android.core.platform.data.entities.generated.user.UserAccountEntryJson;
import content.BaseItem;
import content.Course;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;
import io.realm.RealmObject;
import kotlin.Unit;
import app.callbacks2.PlaybackAnalyticsListener;
import media.analytics.TaskErrorCallback;
import media.analytics.TaskResultCallback;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import model.ApiResponse;
import app.unit.UnitContent;
import nullable.Nullable;
import progress.DownloadError;
import progress.DownloadException;
import app.download.ItemProgress;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;
import repository.CoursesRepository;
import storage.StoredUnit;
import submission.ReplySubmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CallbackDispatcher implements ListenerSet.Event, Consumer, Predicate, Function, NestedScrollView.OnScrollChangeListener, FlowableOnSubscribe, ObservableOnSubscribe {
    /**
     * Selects the branch in invoke (0, or any other value), apply (5, 8, 9, 11, 12, or any other
     * value) and accept (2, 3, 6, 7, or any other value); the other methods never read it.
     */
    public final int kind;
    /**
     * Captured object that each branch casts to its own type; it must match the kind chosen for
     * the interface in use.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Drives a unit download whose target must be a UnitDownloadTask; progress reaches the emitter
     * only when the task is not silent, and state code 9 is set before either failure is raised.
     */
    @Override
    public void subscribe(FlowableEmitter emitter) {
        UnitDownloadTask task = (UnitDownloadTask) this.target;
        task.progress.setState(2);
        if (!task.silent) {
            emitter.onNext(task.progress);
        }
        task.updateState();
        UnitContent content = task.content;
        StoredUnit storedUnit;
        // Content passes only if it is a StoredUnit that Realm still reports as valid, so other
        // content types, null content and deleted or closed Realm objects all end in the
        // InvalidContent failure.
        if (content instanceof StoredUnit) {
            storedUnit = (StoredUnit) content;
        } else {
            storedUnit = null;
        }
        if (storedUnit == null || !RealmObject.isValid(storedUnit)) {
            task.progress.setState(9);
            task.fail(emitter, new DownloadException(DownloadError.InvalidContent.INSTANCE));
        } else if (task.content == null) {
            ItemProgress itemProgress = task.progress = new ItemProgress(2, 0);
            if (!task.silent) {
                emitter.onNext(itemProgress);
            }
            task.progress.setState(9);
            task.fail(emitter, new DownloadException(DownloadError.MissingContent.INSTANCE));
        } else {
            task.progress.setState(4);
            if (!task.silent) {
                emitter.onNext(task.progress);
            }
            // Both ids must be set by now; requireNonNull throws a NullPointerException from this
            // method if either is null.
            CoursesRepository coursesRepository = task.coursesRepository;
            Integer courseId = task.courseId;
            Objects.requireNonNull(courseId);
            int intValue = courseId;
            Integer unitId = task.unitId;
            Objects.requireNonNull(unitId);
            // The unit fetch is subscribed on the task's IO scheduler, and its completion action
            // is empty, so emitting further progress and ending the stream fall to the result and
            // error callbacks, which both get the task and this emitter.
            coursesRepository.getUnit(intValue, unitId).subscribeOn(task.schedulers.getIo()).subscribe(new TaskResultCallback(task, emitter, 3), new TaskErrorCallback(task, emitter, 3), Functions.EMPTY_ACTION);
        }
    }

    /**
     * Kind 0 forwards a PlaybackInfo target's state to a Player.Listener; every other kind hands
     * an EventTime target to a PlaybackAnalyticsListener, so the listener type passed in must
     * match.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
                ((Player.Listener) obj).onPlaybackStateChanged(playbackInfo.state);
                return;
            default:
                ((PlaybackAnalyticsListener) obj).onPlayerEvent((PlaybackAnalyticsListener.EventTime) this.target);
                return;
        }
    }

    /**
     * The second int is the new vertical scroll offset in NestedScrollView's listener contract,
     * and 0 and 8 are View.VISIBLE and View.GONE, so scrolling back to the top hides the separator
     * again.
     */
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        DefaultSheetView defaultSheetView = (DefaultSheetView) this.target;
        View view = defaultSheetView.binding.separator;
        // The separator is only shown once the content has been scrolled down.
        view.setVisibility(i2 > 0 ? 0 : 8);
    }

    /**
     * Maps a value whose expected type depends on kind; kinds 8 and the default ignore the input
     * entirely.
     */
    @Override
    public Object apply(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        Response response = null;
        switch (i) {
            case 5:
                BaseItem baseItem = (BaseItem) obj2;
                SwitchAccountResult switchAccountResult = (SwitchAccountResult) obj;
                // The updated login result wins when present, and the original result is the
                // fallback, so a switch with no update still yields a non-null result if result
                // itself is set.
                DomainLoginResult domainLoginResult = switchAccountResult.updatedResult;
                if (domainLoginResult == null) {
                    domainLoginResult = switchAccountResult.result;
                }
                return new ProfileViewModel.AccountSwitched(domainLoginResult, baseItem);
            case 8:
                UnitAssignmentFragment unitAssignmentFragment = (UnitAssignmentFragment) obj2;
                // Used only for its side effect: the input is ignored and Unit is returned after
                // the flag is set.
                unitAssignmentFragment.completed = true;
                return Unit.INSTANCE;
            case 9:
                AssignmentContentViewModel assignmentContentViewModel = (AssignmentContentViewModel) obj2;
                ReplySubmitter.Result submitResult = (ReplySubmitter.Result) obj;
                // A reply with no response or an unsuccessful one is reported, with "null" as the
                // message when nothing is available; an Error result reports its cause, and any
                // other result type reports nothing.
                if (submitResult instanceof ReplySubmitter.Result.Reply) {
                    ApiResponse apiResponse = ((ReplySubmitter.Result.Reply) submitResult).response;
                    if (apiResponse == null || !apiResponse.isSuccessful()) {
                        ErrorReporter errorReporter = assignmentContentViewModel.errorReporter;
                        StringBuilder builder = new StringBuilder("API error while trying to submit assignment reply!\nResponse message: ");
                        String message;
                        if (apiResponse == null || (message = apiResponse.getMessage()) == null) {
                            message = "null";
                        }
                        errorReporter.report(builder.append(message).toString(), null);
                    }
                } else if (submitResult instanceof ReplySubmitter.Result.Error) {
                    assignmentContentViewModel.errorReporter.report(new StringBuilder("Error while trying to submit assignment reply: ")
                            .append(((ReplySubmitter.Result.Error) submitResult).cause).toString(), null);
                }
                // A single Unit is emitted whatever the outcome, so the downstream chain continues
                // after a failed submission too.
                return new ObservableJust<>(Unit.INSTANCE);
            case 11:
                Function1 function1 = (Function1) obj2;
                // Adapts a Kotlin Function1 target to the Rx Function interface by passing the
                // input straight through.
                return function1.invoke(obj);
            case 12:
                CookieSearchRepository cookieSearchRepository = (CookieSearchRepository) obj2;
                Course course = (Course) obj;
                String iconUrl = course.getIconUrl();
                // A course with no icon URL yields an empty Nullable without any network call.
                if (iconUrl == null) {
                    return new Nullable(null);
                }
                Request.Builder builder2 = new Request.Builder();
                // Attaches a tag keyed by Object.class, which interceptors can read through
                // request.tag() to treat this request differently.
                builder2.tag(Object.class, "SKIP_REQUEST_AUTH");
                builder2.url(iconUrl);
                Request request = builder2.build();
                try {
                    // execute() is synchronous, so this mapping blocks the thread it runs on until
                    // the response arrives or the call throws.
                    response = ((RealCall) ((OkHttpClient) cookieSearchRepository.httpClient.getValue()).newCall(request)).execute();
                    String c = cookieSearchRepository.parseResponse(response);
                    // The parsed value is both stored as the repository's cursor and returned; if
                    // execute or parseResponse throws, the exception propagates after the finally
                    // block and the cursor is left unchanged.
                    cookieSearchRepository.cursor = c;
                    return new Nullable(c);
                } finally {
                    if (response != null) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            body.close();
                        }
                    }
                }
            // Any other kind returns the captured Map and ignores the input.
            default:
                return (Map) obj2;
        }
    }

    /**
     * Consumes a value whose meaning depends on kind.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 2:
                TaskViewModel.Actions actions = (TaskViewModel.Actions) this.target;
                // Kind 2 republishes each value unchanged on the actions' output relay.
                actions.outputRelay.onNext(obj);
                return;
            case 3:
                SharedFilesViewModel sharedFilesViewModel = (SharedFilesViewModel) this.target;
                // Kind 3 replaces the shared file list with the received list.
                sharedFilesViewModel.sharedFiles = (List) obj;
                return;
            case 6:
                UnitViewModel unitViewModel = (UnitViewModel) this.target;
                // Kind 6 ignores the value and only marks the unit state finished.
                unitViewModel.state.finished = true;
                return;
            case 7:
                TestFragment testFragment = (TestFragment) this.target;
                Boolean bool2 = (Boolean) obj;
                // Kind 7 advances only on true; false does nothing, and a null Boolean would throw
                // on unboxing.
                if (bool2.booleanValue()) {
                    testFragment.finishOrNext();
                    return;
                }
                return;
            default:
                CourseSearchRepository courseSearchRepository = (CourseSearchRepository) this.target;
                // Any other kind ignores the value and pushes Unit to retrigger the search
                // subject.
                courseSearchRepository.searchSubject.onNext(Unit.INSTANCE);
                return;
        }
    }

    /**
     * Converts every stored account into an account entry JSON object and emits the whole list
     * once, then completes. An empty account list emits an empty list.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        AccountRepository accountRepository = (AccountRepository) this.target;
        Iterable<BaseItem> iterable = accountRepository.accounts;
        // Presizes to the source's size when it is a Collection and to 10 otherwise.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator<BaseItem> it = iterable.iterator();
        while (it.hasNext()) {
            BaseItem next = it.next();
            UserAccountEntryJson userAccountEntryJson = new UserAccountEntryJson();
            userAccountEntryJson.id = next.getId();
            String title = next.getTitle();
            // The entry fields come from the items' differently named getters: title becomes
            // domain, status becomes displayDomain, subtitle becomes branch and kind becomes
            // username.
            userAccountEntryJson.domain = title;
            String status = next.getStatus();
            userAccountEntryJson.displayDomain = status;
            userAccountEntryJson.branch = next.getSubtitle();
            userAccountEntryJson.username = next.getKind();
            userAccountEntryJson.active = next.isSelected();
            arrayList.add(userAccountEntryJson);
        }
        ObservableEmitter createEmitter = emitter;
        createEmitter.onNext(arrayList);
        createEmitter.onComplete();
    }

    /**
     * Ignores the item and lets it through only while login is enabled at the moment it arrives.
     */
    @Override
    public boolean test(Object obj) {
        LoginFragment loginFragment = (LoginFragment) this.target;
        return loginFragment.isLoginEnabled;
    }
}
