/*
 * Rx mapping function with three modes chosen by kind: kind 0 turns an AccessState into a
 * navigation result, and kinds 1 and 2 turn a Nullable into a follow-up Observable. first, second
 * and index are captured values whose types depend on kind; the three-argument constructor always
 * builds kind 2.
 */
package courses.adapter;

import java.util.Objects;

import app.course.item.UnitNavigationResult;
import app.course2.AccessState;
import app.course3.Course;
import app.callbacks.CaseDispatcher;
import app.callbacks2.MultiModeCallback;
import app.repository.CourseRepository;
import app.course.AssessmentRepository;
import app.course2.CourseUnit;
import app.course2.Gradable;
import app.course2.PasswordStatus;
import app.account.InitiateTestResult;
import app.util5.TypeContextImpl;
import screen.ScreenNavigator;
import nullable.Nullable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import kotlin.jvm.internal.Ref;

public final class RouteMapper implements Function {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Passed as a position to the action in kind 0, initiateTestIfNeeded in kind 1 and loadTest in
     * kind 2.
     */
    public final int index;

    public RouteMapper(Object first, Object second, int index, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                ScreenNavigator router = (ScreenNavigator) first;
                Course course = (Course) second;
                int index = this.index;
                AccessState it = (AccessState) value;
                TypeContextImpl.checkParameterNotNull(router, "$router");
                TypeContextImpl.checkParameterNotNull(course, "$course");
                TypeContextImpl.checkNotNullMessage(it, "it");
                // Pairs the access state with an OpenCourseUnitAction bound to router, course and
                // index.
                return new UnitNavigationResult(it, new OpenCourseUnitAction(router, course, index));
            case 1:
                Ref.ObjectRef obsServer = (Ref.ObjectRef) first;
                CourseRepository repository = (CourseRepository) second;
                int unitIndex = this.index;
                Nullable unitResult = (Nullable) value;
                TypeContextImpl.checkParameterNotNull(obsServer, "$obsServer");
                TypeContextImpl.checkParameterNotNull(repository, "this$0");
                CourseUnit unit = (CourseUnit) unitResult.value;
                // An empty Nullable falls back to the Observable held in obsServer; otherwise the
                // unit's initiateTestIfNeeded result is mapped through a CaseDispatcher built with
                // the original Nullable and 11.
                return unit == null ? (Observable) obsServer.element : new ObservableMap<>(repository.initiateTestIfNeeded(unit, unitIndex), new CaseDispatcher(unitResult, 11));
            default:
                AssessmentRepository assessments = (AssessmentRepository) first;
                int testIndex = this.index;
                Gradable test = (Gradable) second;
                Nullable statusResult = (Nullable) value;
                TypeContextImpl.checkParameterNotNull(assessments, "this$0");
                TypeContextImpl.checkParameterNotNull(test, "$test");
                PasswordStatus passwordStatus = (PasswordStatus) statusResult.value;
                // A known password status short-circuits into a single InitiateTestResult with a
                // null second part; otherwise the test is loaded by index and id and mapped
                // through MultiModeCallback, and a null loadTest result throws a
                // NullPointerException.
                return passwordStatus != null ? new ObservableJust<>(new InitiateTestResult(passwordStatus, null)) : new ObservableMap<>(Objects.requireNonNull(assessments.coursesRepository2.loadTest(testIndex, test.getId())), new MultiModeCallback(test, statusResult, 12));
        }
    }

    /**
     * Builds kind 2 with the arguments in repository, index, test order.
     */
    public RouteMapper(AssessmentRepository first, int index, Gradable second) {
        this.kind = 2;
        this.first = first;
        this.index = index;
        this.second = second;
    }
}
