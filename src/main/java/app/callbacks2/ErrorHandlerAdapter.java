/*
 * Captures three objects and serves three roles: apply builds a test-result message from a date, a
 * unit and an incoming score; accept sets a repository's host list and API path when an error
 * arrives; invoke reports a completed load to a playback analytics listener. No field selects
 * between them, so the captured types must suit the method that is called.
 */
package app.callbacks2;


import app.course2.CourseUnit;
import app.media.events.ListenerList;
import app.media.load.LoadData;
import app.media.load.LoadInfo;
import app.network.DomainRepository;
import app.test.TestUnitFragment;
import app.util5.TypeContextImpl;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.Arrays;

public final class ErrorHandlerAdapter implements ListenerList.Event, Function, Consumer {
    public final Object first;
    public final Object second;
    public final Object third;
    public ErrorHandlerAdapter(Object target, Object extra, Object argument) {
        this.first = target;
        this.second = extra;
        this.third = argument;
    }

    @Override
    public Object apply(Object input) {
        TestUnitFragment fragment = (TestUnitFragment) first;
        String str = (String) second;
        CourseUnit unit = (CourseUnit) third;
        Float grade = (Float) input;
        TestUnitFragment.Companion companion = TestUnitFragment.Companion;
        TypeContextImpl.checkParameterNotNull(fragment, "this$0");
        TypeContextImpl.checkParameterNotNull(str, "$date");
        TypeContextImpl.checkParameterNotNull(unit, "$unit");
        String string = fragment.getString(com.ixnolor.android.application.R.string.test_abandoned_due_to_score);
        TypeContextImpl.checkNotNullMessage(string, "getString(R.string.test_abandoned_due_to_score)");
        Object[] objArr = new Object[]{str};
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        TypeContextImpl.checkNotNullMessage(format, "format(this, *args)");
        TypeContextImpl.checkNotNullMessage(grade, "maxScore");
        float floatValue = grade;
        // The unit's sort order serves as the score threshold, or 100 when null; e.g. score 45
        // with no sort order is below 100, so the maximum-score line is appended and filled with
        // 45, while 100 or more sets scoreVisible and returns only the first line.
        Integer scoreLimit = unit.getSortOrder();
        if (floatValue < (scoreLimit != null ? scoreLimit.intValue() : 100)) {
            objArr = new Object[]{grade};
            StringBuilder sb = new StringBuilder();
            sb.append(format);
            sb.append("\n");
            sb.append(fragment.getString(com.ixnolor.android.application.R.string.test_maximum_score));
            // The already formatted first line is joined with the second template and formatted
            // again, with the score as the only argument.
            format = String.format(sb.toString(), Arrays.copyOf(objArr, 1));
        } else {
            fragment.scoreVisible = true;
        }
        return format;
    }

    @Override
    public void accept(Object obj) {
        DomainRepository repository = (DomainRepository) this.first;
        String hostListString = (String) this.second;
        String apiPath = (String) this.third;
        // The error itself is not inspected; any failure leads to the same two writes.
        Throwable th = (Throwable) obj;
        TypeContextImpl.checkParameterNotNull(repository, "this$0");
        repository.networkParameters.setHostList(hostListString);
        repository.networkParameters.setApiPath(apiPath);
    }

    @Override
    public void invoke(Object obj) {
        PlaybackAnalyticsListener.EventTime eventTime = (PlaybackAnalyticsListener.EventTime) this.first;
        LoadInfo dataSpec = (LoadInfo) this.second;
        LoadData loadEventInfo = (LoadData) this.third;
        ((PlaybackAnalyticsListener) obj).onLoadCompleted(eventTime, dataSpec, loadEventInfo);
    }
}
