/*
 * Emits a UnitEvent pairing the bound unit with its position on the adapter's openUnitRelay on
 * each click of a unit row. The position is fixed when the listener is built, not read from the
 * view at click time.
 */
package courses.unitlist;

import android.view.View;

import app.events.UnitEvent;
import app.progress.ItemState;
import kotlin.jvm.internal.Intrinsics;

public final class UnitClickListener implements View.OnClickListener {
    public final UnitsAdapter owner;
    public final ItemState unit;
    public final int position;

    @Override
    public final void onClick(View view) {
        UnitsAdapter unitsAdapter = this.owner;
        ItemState itemState = this.unit;
        int i = this.position;
        Intrinsics.checkNotNullParameter(unitsAdapter, "this$0");
        Intrinsics.checkNotNullParameter(itemState, "$unit");
        unitsAdapter.openUnitRelay.onNext(new UnitEvent(itemState, i));
    }

    public UnitClickListener(UnitsAdapter unitsAdapter, ItemState itemState, int i) {
        this.owner = unitsAdapter;
        this.unit = itemState;
        this.position = i;
    }
}
