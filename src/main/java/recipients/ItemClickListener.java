/*
 * Forwards a list-item click to a stream chosen by an integer kind. Kind 0 pushes a recipient item
 * onto the view model's remove relay, and any other kind pushes a recent search item onto the
 * recent-query adapter's item click stream.
 */
package recipients;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.search.items.ListItem;
import kotlin.jvm.internal.Intrinsics;
import search.RecentQueryAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    @Override
    public final void onClick(View view) {
        // The casts follow kind without checks, so the owner and item given to the constructor
        // must match the branch or the click throws ClassCastException.
        switch (this.kind) {
            case 0:
                RecipientsViewModel recipientsViewModel = (RecipientsViewModel) this.owner;
                RecipientItem recipientItem = (RecipientItem) this.item;
                Intrinsics.checkNotNullParameter(recipientsViewModel, "this$0");
                Intrinsics.checkNotNullParameter(recipientItem, "$item");
                recipientsViewModel.getRemoveRelay().onNext(recipientItem);
                return;
            default:
                RecentQueryAdapter recentQueryAdapter = (RecentQueryAdapter) this.owner;
                ListItem.RecentSearchItem recentSearchItem = (ListItem.RecentSearchItem) this.item;
                Intrinsics.checkNotNullParameter(recentQueryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(recentSearchItem, "$item");
                recentQueryAdapter.getItemClicks().onNext(recentSearchItem);
                return;
        }
    }

    public ItemClickListener(RecyclerView.Adapter<?> adapter, Object obj, int i) {
        this.kind = i;
        this.owner = adapter;
        this.item = obj;
    }
}
