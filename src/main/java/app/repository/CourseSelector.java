package app.repository;

import app.model.CourseRealm;
import app.profile.UserProfileDb;
import java.util.List;
import nullable.Nullable;

/**
 * Picks a value out of the incoming result. With kind 0 it reads a course from a Nullable,
 * otherwise a profile through rn.p_2.r0 on a list. A found value goes into courseHolder and is
 * emitted. Nothing found means source is returned instead.
 */
public final class CourseSelector implements lm.g_2 {
    public final int kind;
    public final hm.j_2 source;
    public final do_.t_2 courseHolder;

    public CourseSelector(hm.j_2 observable, do_.t_2 objectHolder, int i) {
        this.kind = i;
        this.source = observable;
        this.courseHolder = objectHolder;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                hm.j_2 observable = this.source;
                do_.t_2 objectHolder = this.courseHolder;
                Nullable nullable = (Nullable) obj;
                CourseRealm courseRealm = (CourseRealm) nullable.value;
                // A null course leaves courseHolder untouched, so it keeps any earlier value.
                if (courseRealm != null) {
                    objectHolder.k = courseRealm;
                    observable = new sm.y_2<>(courseRealm);
                }
                return observable;
            default:
                hm.j_2 observable2 = this.source;
                do_.t_2 objectHolder2 = this.courseHolder;
                List list = (List) obj;
                UserProfileDb userProfileDb = (UserProfileDb) rn.p_2.r0(list);
                // A null profile leaves courseHolder untouched and falls back to source.
                if (userProfileDb != null) {
                    objectHolder2.k = userProfileDb;
                    observable2 = new sm.y_2<>(userProfileDb);
                }
                return observable2;
        }
    }
}
