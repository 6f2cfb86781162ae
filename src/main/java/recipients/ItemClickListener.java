package recipients;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.search.items.ListItem;
import app.util5.TypeContextImpl;
import search.RecentQueryAdapter;

/**
 * Shared click handler. kind 0 removes a recipient, and any other value handles a recent-search
 * tap.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // owner must be a RecipientsViewModel; the clicked RecipientItem is published on
            // removeRelay.
            case 0:
                RecipientsViewModel recipientsViewModel = (RecipientsViewModel) this.owner;
                RecipientItem recipientItem = (RecipientItem) this.item;
                TypeContextImpl.checkParameterNotNull(recipientsViewModel, "this$0");
                TypeContextImpl.checkParameterNotNull(recipientItem, "$item");
                recipientsViewModel.removeRelay.publish(recipientItem);
                return;
            // Any nonzero kind casts owner to RecentQueryAdapter and item to RecentSearchItem,
            // then posts the item to itemClicks.
            default:
                RecentQueryAdapter recentQueryAdapter = (RecentQueryAdapter) this.owner;
                ListItem.RecentSearchItem recentSearchItem = (ListItem.RecentSearchItem) this.item;
                int viewType = RecentQueryAdapter.RecentQueryViewHolder.VIEW_TYPE;
                TypeContextImpl.checkParameterNotNull(recentQueryAdapter, "this$0");
                TypeContextImpl.checkParameterNotNull(recentSearchItem, "$item");
                recentQueryAdapter.itemClicks.post(recentSearchItem);
                return;
        }
    }

    /**
     * Argument order is owner, item, then kind.
     */
    public ItemClickListener(RecyclerView.f_2 adapter, Object obj, int i) {
        this.kind = i;
        this.owner = adapter;
        this.item = obj;
    }
}
