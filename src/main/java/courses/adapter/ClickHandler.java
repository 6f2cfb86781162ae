/*
 * One click listener for three unrelated targets; kind picks the branch and decides how first and
 * second are cast. Kinds 0 and 1 forward an item to an adapter's event channel, and any other kind
 * forwards a unit event to a weakly held bottom bar.
 */
package courses.adapter;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

import app.course2.ContentKind;
import app.course.messages.MessageAdapter;
import app.course.messages.MessageItem;
import app.course3.Course;
import app.util5.TypeContextImpl;
import unit.UnitBottomBar;
import unit.UnitFragment;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickHandler(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 takes the adapter first and the course second, and posts the course to
                // resumeClicks.
                CoursesAdapter adapter = (CoursesAdapter) first;
                Course $course = (Course) second;
                TypeContextImpl.checkParameterNotNull(adapter, "this$0");
                TypeContextImpl.checkParameterNotNull($course, "$course");
                adapter.resumeClicks.post($course);
                return;
            case 1:
                // Kind 1 reverses that order: the item comes first and the adapter second.
                MessageItem $item = (MessageItem) first;
                MessageAdapter messageAdapter = (MessageAdapter) second;
                int defaultValue = MessageAdapter.MessageViewHolder.DEFAULT_VALUE;
                TypeContextImpl.checkParameterNotNull($item, "$item");
                TypeContextImpl.checkParameterNotNull(messageAdapter, "this$0");
                // Dimmed items swallow the click; only undimmed ones reach events.
                if (!$item.dimmed)
                    messageAdapter.events.post($item);
                return;
            default:
                WeakReference $weakSelf = (WeakReference) first;
                UnitFragment.UnitEvent $event = (UnitFragment.UnitEvent) second;
                List<ContentKind> list = UnitBottomBar.assessmentTypes;
                TypeContextImpl.checkParameterNotNull($weakSelf, "$weakSelf");
                TypeContextImpl.checkParameterNotNull($event, "$event");
                // A collected UnitBottomBar leaves get() null, so the event is dropped.
                UnitBottomBar that = (UnitBottomBar) $weakSelf.get();
                if (that != null)
                    that.emitEvent($event);
        }
    }
}
