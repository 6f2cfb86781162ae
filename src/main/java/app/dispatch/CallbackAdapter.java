/*
 * Bridges RxJava Function, Consumer, Predicate and Action, a media3 ListenerSet.Event, a
 * shared-element readiness listener and a display callback through one object. apply, accept and
 * invoke switch on kind and fall to their default branch for any kind they do not list, while
 * test, run, a and onSharedElementsReady ignore kind. Each branch casts target to the type it
 * needs, so pairing a kind with a target of another type throws ClassCastException when that
 * branch runs. Both fields are final, so an instance does the same thing on every call.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;

import androidx.media3.common.Player;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Log;
import app.assignment.AssignmentContentViewModel;
import app.assignment.ReplyButtonTextAction;
import app.assignment.UnitAssignmentFragment;

import app.callbacks.CallbackDispatcher;

import app.content3.VimeoVideoSource;

import app.course.progress.UnitData;

import app.course2.CourseUnit;

import app.events.UserEventItem;

import sheet.ActionRunnable;

import app.profile.UserProfileDb;

import animation.evaluators.ButtonHolder;
import app.repository.CourseRepository;
import app.repository.UnitSubmitErrorHandler;

import app.rx.SharedStream;

import app.brivilix.BriviLixFragment;


import com.ixnolor.android.core.domain.entities.user.responses.UserEvent;

import content.Course;


import i1.g_2;

import app.callbacks.k0_2;
import app.callbacks.l1_2;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Predicate;

import nullable.Nullable;

import kotlin.text.StringsKt;


import unit.SingleUnitViewModel;

import v1.i_2;

// One callback class for several listeners; kind picks the behaviour for target.
public final class CallbackAdapter implements SharedElementCallback.OnSharedElementsReadyListener, ListenerSet.Event, i_2.b_2.a_2, g_2.a_2, Function, Consumer, Predicate, Action {
    /**
     * Selects the branch in apply, accept and invoke; the other methods never read it.
     */
    public final int kind;
    /**
     * Captured context whose required type depends on the method and kind, e.g. a
     * SingleUnitViewModel for apply with kind 7.
     */
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Sets the target's k and l fields from the display refresh rate, or to one shared constant
     * when no display is given.
     */
    public void a(Display display) {
        i_2 releaseHelper = (i_2) this.target;
        // Throws NullPointerException for a null target before the display is even checked.
        Objects.requireNonNull(releaseHelper);
        // Worked example at 60 Hz: 1e9/60 truncates to 16666666 for k, and l = 16666666*80/100 =
        // 13333332; multiplying before dividing keeps integer precision.
        if (display != null) {
            // frame period in nanoseconds, and 80% of it
            releaseHelper.l = (releaseHelper.k = (long) (1.0E9d / ((double) display.getRefreshRate()))) * 80 / 100;
            return;
        }
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // Both fields get the same value here, so they stay consistent with each other when the
        // rate is unavailable.
        releaseHelper.k = -9223372036854775807L;
        releaseHelper.l = -9223372036854775807L;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 5:
                Nullable nullable = (Nullable) this.target;
                Iterable<UserEvent> iterable = (List) obj;
                Intrinsics.checkNotNullParameter(nullable, "$appUserProfile");
                Intrinsics.checkNotNullExpressionValue(iterable, "it");
                // collectionSizeOrDefault pre-sizes the result to the input's size when it is a
                // Collection, otherwise to 10.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                // Every event is paired with the same profile; for an empty list the loop never
                // runs, so a Nullable holding null passes without checkNotNull throwing.
                for (UserEvent userEvent : iterable) {
                    Object profile = nullable.value;
                    Intrinsics.checkNotNull(profile);
                    arrayList.add(new UserEventItem(userEvent, (Course) profile));
                }
                return arrayList;
            case 7:
                SingleUnitViewModel singleUnitViewModel = (SingleUnitViewModel) this.target;
                UnitData unitData = (UnitData) obj;
                Intrinsics.checkNotNullParameter(singleUnitViewModel, "this$0");
                // The list is cleared and refilled in place rather than replaced, so any holder of
                // the state.units reference sees the new contents.
                singleUnitViewModel.state.units.clear();
                List<CourseUnit> list = singleUnitViewModel.state.units;
                Iterable items = unitData.getItems();
                Collection filtered;
                if (items != null) {
                    ArrayList visibleUnits = new ArrayList();
                    for (Object item : items) {
                        // Keeps only units whose isDraft() equals Boolean.FALSE; true, or any
                        // other value, drops the unit.
                        if (Intrinsics.areEqual(((CourseUnit) item).isDraft(), Boolean.FALSE)) {
                            visibleUnits.add(item);
                        }
                    }
                    filtered = visibleUnits;
                } else {
                    // With null items the state list stays empty after the clear above.
                    filtered = CollectionsKt.emptyList();
                }
                list.addAll(filtered);
                // session is set only after the list is refilled; the returned value is the same
                // list object held in state.
                singleUnitViewModel.session = unitData;
                return singleUnitViewModel.state.units;
            default:
                Map map = (Map) this.target;
                Unit unit = (Unit) obj;
                return map;
            // Every error maps to the captured fallback; the Throwable itself is never inspected.
            case 10:
                Object fallback = this.target;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(fallback, "$onErrorJustReturn");
                return fallback;
            case 11:
                Function1 mapper = (Function1) this.target;
                Intrinsics.checkNotNullParameter(mapper, "$mapper");
                Intrinsics.checkNotNullExpressionValue(obj, "it");
                // The mapper's result must be a SharedStream, otherwise the cast throws; its
                // source field becomes the returned stream.
                return ((SharedStream) mapper.invoke(obj)).source;
            case 13:
                CourseRepository courseRepository = (CourseRepository) this.target;
                Map courses = (Map) obj;
                Intrinsics.checkNotNullParameter(courseRepository, "this$0");
                ArrayList ids = new ArrayList();
                // Keys must be Strings. A key for which toIntOrNull gives null is left out of ids.
                for (Object key : courses.keySet()) {
                    // Example: keys "12" and "x1" give ids [12].
                    Integer courseId = StringsKt.toIntOrNull((String) key);
                    if (courseId != null) {
                        ids.add(courseId);
                    }
                }
                // Saves the whole map, then flatMaps each save emission through
                // UnitSubmitErrorHandler with the parsed ids, errors not delayed (false) and no
                // concurrency cap (Integer.MAX_VALUE), and finally maps through a
                // CallbackDispatcher of kind 15 that holds the same map.
                return courseRepository.dbCourses.save(courses).flatMap(new UnitSubmitErrorHandler(courseRepository, ids, 1), false, Integer.MAX_VALUE).map(new CallbackDispatcher(courses, 15));
        }
    }

    @Override
    public void accept(Object obj) {
        // Kind 6 closes the fragment; every other kind treats target as a ButtonHolder.
        switch (this.kind) {
            case 6:
                BriviLixFragment briviLixFragment = (BriviLixFragment) this.target;
                Unit unit = (Unit) obj;
                BriviLixFragment.Companion companion = BriviLixFragment.Companion;
                Intrinsics.checkNotNullParameter(briviLixFragment, "this$0");
                // The Unit emission carries no data; each emission triggers close once.
                briviLixFragment.close();
                return;
            default:
                ButtonHolder buttonHolder = (ButtonHolder) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(buttonHolder, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // A profile is sent, wrapped in Nullable, only when firstOrNull gives non-null.
                // Otherwise nothing is sent.
                UserProfileDb profile = (UserProfileDb) CollectionsKt.firstOrNull(list);
                if (profile != null) {
                    // Only the list's first element is sent; later profiles in the same emission
                    // are ignored.
                    buttonHolder.profileSource.channel().send(new Nullable<>(profile));
                    return;
                }
                return;
        }
    }

    @Override
    public void invoke(Object obj) {
        // Kind 1 notifies playback-parameter listeners; every other kind treats target as a
        // CueGroup.
        switch (this.kind) {
            case 1:
                l1_2 playbackState = (l1_2) this.target;
                Player.Listener listener = (Player.Listener) obj;
                int i = k0_2.m0;
                // The target's n field is read at dispatch time, so each listener gets the value
                // current when invoke runs.
                listener.onPlaybackParametersChanged(playbackState.n);
                return;
            default:
                // Each listener receives the same captured CueGroup through onCues.
                CueGroup cues = (CueGroup) this.target;
                ((Player.Listener) obj).onCues(cues);
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        UnitAssignmentFragment unitAssignmentFragment = (UnitAssignmentFragment) this.target;
        Unit unit = (Unit) obj;
        UnitAssignmentFragment.Companion companion = UnitAssignmentFragment.Companion;
        Intrinsics.checkNotNullParameter(unitAssignmentFragment, "this$0");
        boolean z = false;
        // Example: TEXT mode with text "  " is blank, so no submit; any non-TEXT mode submits even
        // with empty text.
        if (unitAssignmentFragment.getState().contentState.editingState != AssignmentContentViewModel.EditingState.TEXT || !StringsKt.isBlank(unitAssignmentFragment.getState().contentState.text)) {
            unitAssignmentFragment.submitReply();
            z = true;
        } else {
            Button replyButton = unitAssignmentFragment.getReplyButton();
            // With no reply button only the text change is skipped; the delayed action below is
            // still posted.
            if (replyButton != null) {
                replyButton.setText(unitAssignmentFragment.getString(com.ixnolor.android.application.R.string.unit_question_empty_answer));
            }
            // Runs on the main thread after 2000 ms; the WeakReference keeps that pending action
            // from holding the fragment reachable.
            new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(new ReplyButtonTextAction(new WeakReference(unitAssignmentFragment)), 0), 2000L);
        }
        return z;
    }

    @Override // androidx.core.app.SharedElementCallback.OnSharedElementsReadyListener
    public void onSharedElementsReady() {
        ((android.app.SharedElementCallback.OnSharedElementsReadyListener) this.target).onSharedElementsReady();
    }

    @Override
    public void run() {
        ObservableEmitter emitter = (ObservableEmitter) this.target;
        List<String> list = VimeoVideoSource.PDF_EXTENSIONS;
        // Completes the emitter without emitting any item.
        emitter.onComplete();
    }
}
