/*
 * Dispatches a view click to one of several handlers chosen by an integer kind, with the two
 * untyped references cast to that handler's types. Kind 0 signals the parent fragment to close and
 * then hides the list fragment's download-all control; kind 1 publishes the clicked recipient on
 * its adapter's item click stream.
 */
package courses.unitlist;

import android.content.Context;
import android.view.View;

import app.util5.TypeContextImpl;
import kotlin.Unit;
import parent.ParentFragment;
import properties.PropertyRef;
import recipientlist.RecipientsAdapter;
import recipients.RecipientItem;
import shared.SettingsHost;

public final class ClickAction implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and must agree with what target and payload hold, because the
     * casts there are unchecked and a mismatch fails with ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        // kind selects which of the merged click handlers runs
        switch (this.kind) {
            case 0:
                ParentFragment parentFragment = (ParentFragment) this.target;
                CourseUnitListFragment courseUnitListFragment = (CourseUnitListFragment) this.payload;
                PropertyRef<Object>[] kPropertyArray = CourseUnitListFragment.delegatedProperties;
                TypeContextImpl.checkParameterNotNull(parentFragment, "$parent");
                TypeContextImpl.checkParameterNotNull(courseUnitListFragment, "this$0");
                parentFragment.closeRelay.post(Unit.INSTANCE);
                courseUnitListFragment.setDownloadAllVisible(false, true, null);
                return;
            case 1:
                RecipientsAdapter recipientsAdapter = (RecipientsAdapter) this.target;
                RecipientItem recipientItem = (RecipientItem) this.payload;
                int viewType = RecipientsAdapter.RecipientViewHolder.VIEW_TYPE;
                TypeContextImpl.checkParameterNotNull(recipientsAdapter, "this$0");
                TypeContextImpl.checkParameterNotNull(recipientItem, "$item");
                recipientsAdapter.itemClicks.publish(recipientItem);
                return;
            default:
                SettingsHost settingsHost = (SettingsHost) this.target;
                Context context = (Context) this.payload;
                TypeContextImpl.checkParameterNotNull(settingsHost, "$this_toSettingsButton");
                TypeContextImpl.checkParameterNotNull(context, "$context");
                throw null;
        }
    }

    /**
     * Kind comes last although it is the first field, so new ClickAction(parentFragment,
     * listFragment, 0) sets target to the parent and payload to the list fragment.
     */
    public ClickAction(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }
}
