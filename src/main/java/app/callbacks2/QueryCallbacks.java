/*
 * Multi-purpose callback whose kind code, fixed at construction, selects a branch in each method,
 * with the two captured objects cast to fit that branch. apply either clears a repository flag and
 * passes on a captured batch, or runs a search for a captured query and maps each result with the
 * incoming course. invoke forwards a captured event time and data item to one of three listener
 * methods.
 */
package app.callbacks2;

import androidx.media3.common.util.ListenerSet;
import app.bundle.d1_2;

import content.Course;
import coursesync.UnitUpdateBatch;
import gateways.SearchGateway;
import app.callbacks2.b_2;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import mappers.SearchCallbacks;
import app.repository.CourseRepository;

import java.util.Objects;

public final class QueryCallbacks implements ListenerSet.Event, Function {

    public final int kind;
    public final Object first;
    public final Object second;

    public QueryCallbacks(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // obj is ignored. Clearing coursesRequested is a side effect of the mapping, and the
            // captured batch is returned whatever value arrives.
            case 3: {
                CourseRepository this$0 = (CourseRepository) this.first;
                UnitUpdateBatch result = (UnitUpdateBatch) this.second;
                this$0.coursesRequested = false;
                return result;
            }
            // obj must be a Course, which is captured in a kind 10 SearchCallbacks and applied to
            // every search result.
            default: {
                SearchGateway this$0 = (SearchGateway) this.first;
                String query = (String) this.second;
                Course course = (Course) obj;
                Observable results = this$0.repository.search(query);
                SearchCallbacks mapper = new SearchCallbacks(course, 10);
                // Throws NullPointerException here if the repository returned no Observable.
                Objects.requireNonNull(results);
                return results.map(mapper);
            }
        }
    }

    /**
     * Kind 0 calls P, kind 1 calls j0 and any other kind calls X, so the data cast from second
     * must match the kind chosen.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                b_2.a_2 eventTime = (b_2.a_2) this.first;
                d1_2 data = (d1_2) this.second;
                ((b_2) obj).P(eventTime, data);
                return;
            }
            case 1: {
                b_2.a_2 eventTime = (b_2.a_2) this.first;
                j1.f_2 data = (j1.f_2) this.second;
                ((b_2) obj).j0(eventTime, data);
                return;
            }
            default: {
                b_2.a_2 eventTime = (b_2.a_2) this.first;
                c1.r_2 data = (c1.r_2) this.second;
                ((b_2) obj).X(eventTime, data);
                return;
            }
        }
    }
}
