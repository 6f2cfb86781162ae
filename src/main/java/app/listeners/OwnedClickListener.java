/*
 * Handles a click by telling the adapter's data source that the item captured at construction has
 * been removed.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(infiniteAdapter, "this$0");
        infiniteAdapter.getDataSource().onItemRemoved(obj);
    }
}
