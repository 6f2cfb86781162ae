/*
 * Maps any incoming value to a fixed list captured at construction and ignores the input. Both
 * mode branches return that same list, so mode does not change the result.
 */
package app.courses;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;

public final class ResultListMapper implements Function {
    public final List results;
    public final int mode;

    public ResultListMapper(List list, int i) {
        this.mode = i;
        this.results = list;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0: {
                List results = this.results;
                return results;
            }
            default: {
                List results2 = this.results;
                return results2;
            }
        }
    }
}
