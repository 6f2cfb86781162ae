/*
 * Routes one object through several callback interfaces by pairing a captured target with an
 * integer kind fixed at construction. The interfaces are the RxJava Function, Consumer, Predicate
 * and BiFunction, plus listener, matcher and time-resolver callbacks. The apply, accept and invoke
 * methods switch on kind, cast the target and the argument to the types that case expects, and
 * pass both to a private helper that does the work. The other interface methods ignore kind and
 * always use one fixed target type. A kind with no explicit case in a method falls to that
 * method's default branch, so the target's type must suit that branch or the cast throws
 * ClassCastException.
 */
package app.callbacks;

import android.widget.Button;

import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import app.account.DomainLoginResult;
import app.account.SwitchAccountResult;
import app.bundle.Player;
import app.bundle.PlayerWindow;
import app.collections.CollectionUtils;
import app.common.ListenerGroup;
import courses.adapter.CourseListViewModel;
import app.rx.ErrorRelay;
import app.events.PlayerEventsSource;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import app.functions.BinaryFunction;
import app.util5.TypeContextImpl;
import app.core.util.ErrorReporter;
import app.matching.DefaultMoodManager;
import app.matching.PatternMatcher;
import app.media.UnitEvents;
import app.mapping2.MessageFolderFragment;
import app.course.messages.MessageAdapter;
import app.course.messages.MessageItem;
import app.ui.passwordreset.PasswordResetFragment;
import app.profile.ProfileViewModel;
import app.test2.QuizPresenter;
import app.reflect.PropertyRef;
import app.courses.ProfileRepository;
import app.scorm.unit.ScormUnitViewModel;
import app.course.CourseSearchRepository;
import app.content3.ContentSynchronizer;
import app.timing.Resolver;
import app.timing.TimeSource;
import unit.SingleUnitViewModel;
import content.BaseItem;
import nullable.Nullable;
import app.values.Unit;

/**
 * Every interface method reads the same kind and target, so the method a caller invokes and the
 * kind it was given must agree for the casts below to succeed.
 */
public final class CallbackAdapter implements ListenerGroup.Event, DefaultMoodManager.Matcher, Resolver.Callback, Consumer, Function, Predicate, BiFunction {

    /**
     * Kinds 6, 7, 9 and 14 have their own helpers; any other kind, including those used only by
     * accept or invoke, is treated as a course-search list to trim and cache.
     */
    @Override
    public Object apply(Object p1) {

        switch (kind) {

            case 6:
                return markDimmed((MessageFolderFragment) target, (Nullable) p1);

            case 7: {
                BaseItem userAccount = (BaseItem) target;
                SwitchAccountResult result = (SwitchAccountResult) p1;
                DomainLoginResult domainResult;
                // Prefers the domain-set result and falls back to the plain login result when that
                // is null, then pairs the chosen result with the captured account item.
                return new ProfileViewModel.AccountLoaded((domainResult = result.domainSetResult) == null ? result.loginResult : domainResult, userAccount);
            }

            case 9:
                return toCompletionResult((SingleUnitViewModel.UnitCompletionRequest) target, (UnitEvents.Completed) p1);

            case 14:
                return saveProfile((ProfileRepository) target, (UserProfileJson) p1);

            default:
                return cacheRecentSearches((CourseSearchRepository) target, (List) p1);
        }

    }


    /**
     * One value can mean different things in different methods: kind 4 calls setCourses in accept
     * but reaches cacheRecentSearches in apply.
     */
    public final int kind;

    /**
     * Object the callback works on; its expected type depends on the kind and on which interface
     * method is called.
     */
    public final Object target;

    public CallbackAdapter(Object target, int callbackId) {
        kind = callbackId;
        this.target = target;
    }

    /**
     * Kinds 4, 5, 10 and 11 have their own helpers; any other kind reports the throwable through
     * the content synchronizer's error reporter.
     */
    @Override
    public void accept(Object p1) {

        switch (kind) {

            case 4:
                setCourses((CourseListViewModel) target, (List) p1);
                return;

            case 5:
                updateSubmitButton((PasswordResetFragment) target, (String) p1);
                return;

            case 10:
                markScormCompleted((ScormUnitViewModel) target, (Unit) p1);
                return;

            case 11:
                publishError((ErrorRelay) target, (Throwable) p1);
                return;

            default:
                reportError((ContentSynchronizer) target, (Throwable) p1);
                return;
        }

    }

    /**
     * Kind 0 passes the position state's stored surface to each listener it is invoked on; any
     * other kind detaches the target listener from the events source passed in.
     */
    @Override
    public void invoke(Object p1) {

        switch (kind) {

            case 0:
                ((Player.Listener) p1).onSurface(((PositionState) target).surface);
                return;

            default:
                removeListener((PlayerEventsSource.Listener) target, (PlayerEventsSource) p1);
                return;
        }
    }


    @Override
    public boolean test(Object p1) {
        // Ignores kind, so the target must be a quiz presenter whenever this instance is used as a
        // predicate.
        return checkLoaded((QuizPresenter) target, (Nullable) p1);
    }

    @Override
    public int score(Object p1) {
        // Ignores kind, so the target must be a player window whenever this instance is used as a
        // matcher.
        return scoreMatch((PlayerWindow) target, (PatternMatcher) p1);
    }

    @Override
    public long resolveTime(long p1) {
        return ((TimeSource) target).resolve(p1);
    }

    @Override
    public Object apply(Object p1, Object p2) {
        return invokeBinary((BinaryFunction) target, p1, p2);
    }

    /**
     * Sets dimmed on the wrapped message and then asks the adapter to redraw that message's row. A
     * null wrapped value throws a NullPointerException before anything changes.
     */
    private MessageItem markDimmed(MessageFolderFragment messageFolderFragment, Nullable messageItem) {

        PropertyRef<Object>[] properties = MessageFolderFragment.propertyDelegates;
        TypeContextImpl.checkParameterNotNull(messageFolderFragment, "this$0");
        Object value = messageItem.value;
        TypeContextImpl.throwNpeIfNull(value);
        MessageItem item = (MessageItem) value;
        item.dimmed = true;
        MessageAdapter adapter = messageFolderFragment.adapter;
        Object sameValue = messageItem.value;
        TypeContextImpl.throwNpeIfNull(sameValue);
        MessageItem sameItem = (MessageItem) sameValue;
        Objects.requireNonNull(adapter);
        int index = adapter.messages.indexOf(sameItem);
        // indexOf returns -1 when the adapter no longer lists the message; no row is refreshed
        // then, but the dimmed item is still returned.
        if (index > -1) {
            adapter.refreshItemAt(index);
        }

        return item;
    }

    private SingleUnitViewModel.UnitCompletionResult toCompletionResult(SingleUnitViewModel.UnitCompletionRequest unitCompletionRequest, UnitEvents.Completed event) {

        TypeContextImpl.checkParameterNotNull(unitCompletionRequest, "$completionInfo");
        // The event's contents are not read: any Completed event becomes a successful result for
        // the captured request.
        return new SingleUnitViewModel.UnitCompletionResult(unitCompletionRequest, true);
    }

    private UserProfileJson saveProfile(ProfileRepository profileRepository, UserProfileJson profileFromServer) {

        // Saves first and then returns the same object, so the stream continues with exactly what
        // was written to the store.
        profileRepository.store.save(profileFromServer);
        return profileFromServer;
    }

    private List cacheRecentSearches(CourseSearchRepository courseSearchRepository, List allSearches) {

        TypeContextImpl.checkParameterNotNull(courseSearchRepository, "this$0");
        TypeContextImpl.checkNotNullMessage(allSearches, "allSearches");
        // Keeps at most five entries: a list of 3 yields all 3, and a list of 8 yields indices 0
        // to 4. The returned value is a subList view backed by allSearches, while the repository
        // field receives CollectionUtils.toList of that view.
        List recentSearches = allSearches.subList(0, Math.min(allSearches.size(), 5));
        courseSearchRepository.cachedSearches = CollectionUtils.toList(recentSearches);
        return recentSearches;
    }

    private void setCourses(CourseListViewModel courseListViewModel, List courses) {

        TypeContextImpl.checkParameterNotNull(courseListViewModel, "this$0");
        TypeContextImpl.checkNotNullMessage(courses, "course");
        // The emitted list is stored as-is, replacing the previous value.
        courseListViewModel.courses = courses;
    }

    private void updateSubmitButton(PasswordResetFragment passwordResetFragment, String text) {

        PropertyRef<Object>[] properties = PasswordResetFragment.propertyDelegates;
        TypeContextImpl.checkParameterNotNull(passwordResetFragment, "this$0");
        Button button = passwordResetFragment.getBinding().submitButton;
        TypeContextImpl.checkNotNullMessage(text, "it");
        // Enables submit for any non-empty text; whitespace-only input counts as non-empty because
        // the length is not trimmed.
        button.setEnabled(text.length() > 0);
    }

    private void markScormCompleted(ScormUnitViewModel scormUnitViewModel, Unit completed) {

        TypeContextImpl.checkParameterNotNull(scormUnitViewModel, "this$0");
        // The Unit value only signals that completion happened; the flag is set whatever it holds.
        scormUnitViewModel.completionState.completed = true;
    }

    private void publishError(ErrorRelay errorRelay, Throwable throwable) {
        // Wraps the throwable in Nullable before handing it to the relay's errors consumer.
        errorRelay.errors.accept(new Nullable<>(throwable));
    }

    private void reportError(ContentSynchronizer contentSynchronizer, Throwable error) {

        TypeContextImpl.checkParameterNotNull(contentSynchronizer, "this$0");
        ErrorReporter errorReporter = contentSynchronizer.crashLog;
        TypeContextImpl.checkNotNullMessage(error, "error");
        // Passes the error to the reporter's Defaults helper with the remaining arguments exactly
        // as given here.
        ErrorReporter.Defaults.reportException(errorReporter, error, null, null, 6, null);
    }

    private void removeListener(PlayerEventsSource.Listener listener, PlayerEventsSource playerEventsSource) {

        // Argument order is reversed compared with the dispatch: the target is the listener and
        // the argument is the source it is removed from.
        playerEventsSource.removeListener(listener);

    }

    private boolean checkLoaded(QuizPresenter quizPresenter, Nullable result) {

        TypeContextImpl.checkParameterNotNull(quizPresenter, "this$0");
        boolean loaded;
        // An empty result first emits NotFound to the presenter's events and then returns false,
        // so the value is filtered out only after the event has been sent.
        if (result.value == null) {
            quizPresenter.events.accept(QuizPresenter.Event.NotFound.INSTANCE);
            loaded = false;
        } else {
            loaded = true;
        }
        return loaded;
    }

    private Object invokeBinary(BinaryFunction function2, Object o1, Object o2) {
        TypeContextImpl.checkParameterNotNull(function2, "$tmp0");
        return function2.invoke(o1, o2);
    }

    private int scoreMatch(PlayerWindow window, PatternMatcher matcher) {

        Pattern pattern = DefaultMoodManager.PATTERN;
        // Returns 1 only when the matcher accepts the window as valid and also matches it with the
        // flag false; otherwise 0. matches is not called when isValid fails.
        return matcher.isValid(window) && matcher.matches(window, false) ? 1 : 0;
    }
}
