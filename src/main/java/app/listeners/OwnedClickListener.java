package app.listeners;

import android.view.View;

import app.util5.TypeContextImpl;

/**
 * Forwards a click to the adapter's data source with the item fixed at construction. The clicked
 * view is ignored.
 */
public final class OwnedClickListener implements View.OnClickListener {
    public final Object item;
    public final InfiniteAdapter adapter;

    public OwnedClickListener(InfiniteAdapter infiniteAdapter, Object obj) {
        this.adapter = infiniteAdapter;
        this.item = obj;
    }

    @Override
    public final void onClick(View v) {
        InfiniteAdapter infiniteAdapter = this.adapter;
        Object obj = this.item;
        TypeContextImpl.requireParameter(infiniteAdapter, "this$0");
        infiniteAdapter.dataSource.onItemClick(obj);
    }
}
