/*
 * Redraws a unit row each time its progress stream emits, by passing the captured unit and
 * expanded flag to the view holder's bindUnit.
 */
package courses.unitlist;

import app.progress.ItemState;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;
import app.download.ItemProgress;

public final class UnitStateConsumer implements Consumer {
    public final UnitsAdapter.UnitViewHolder owner;
    public final ItemState unit;
    public final boolean expanded;

    @Override
    public final void accept(Object obj) {
        UnitsAdapter.UnitViewHolder unitViewHolder = this.owner;
        ItemState itemState = this.unit;
        boolean z = this.expanded;
        ItemProgress itemProgress = (ItemProgress) obj;
        Intrinsics.checkNotNullParameter(unitViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(itemState, "$unit");
        // The emitted ItemProgress is cast but not passed on, so the row is redrawn from the
        // captured ItemState and flag alone.
        unitViewHolder.bindUnit(itemState, z);
    }

    public UnitStateConsumer(UnitsAdapter.UnitViewHolder unitViewHolder, ItemState itemState, int i, boolean z) {
        this.owner = unitViewHolder;
        this.unit = itemState;
        this.expanded = z;
    }
}
