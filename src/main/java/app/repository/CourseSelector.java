package app.repository;

import app.model.CourseRealm;
import app.profile.UserProfileDb;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import nullable.Nullable;

/**
 * Picks a value out of the incoming result. With kind 0 it reads a course from a Nullable,
 * otherwise a profile through firstOrNull on a list. A found value goes into courseHolder and is
 * emitted. Nothing found means source is returned instead.
 */
public final class CourseSelector implements Function {
    public final int kind;
    public final Observable source;
    public final Ref.ObjectRef courseHolder;

    public CourseSelector(Observable observable, Ref.ObjectRef objectHolder, int i) {
        this.kind = i;
        this.source = observable;
        this.courseHolder = objectHolder;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Observable observable = this.source;
                Ref.ObjectRef objectHolder = this.courseHolder;
                Nullable nullable = (Nullable) obj;
                CourseRealm courseRealm = (CourseRealm) nullable.getValue();
                // A null course leaves courseHolder untouched, so it keeps any earlier value.
                if (courseRealm != null) {
                    objectHolder.element = courseRealm;
                    observable = Observable.just(courseRealm);
                }
                return observable;
            default:
                Observable observable2 = this.source;
                Ref.ObjectRef objectHolder2 = this.courseHolder;
                List list = (List) obj;
                UserProfileDb userProfileDb = (UserProfileDb) CollectionsKt.firstOrNull(list);
                // A null profile leaves courseHolder untouched and falls back to source.
                if (userProfileDb != null) {
                    objectHolder2.element = userProfileDb;
                    observable2 = Observable.just(userProfileDb);
                }
                return observable2;
        }
    }
}
