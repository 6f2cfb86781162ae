/*
 * Handles long presses on a unit row by emitting a UnitEvent with the unit and its position on the
 * adapter's eventRelay when the unit may be acted on.
 */
package courses.unitlist;

import android.view.View;

import app.events.UnitEvent;
import app.progress.ItemState;
import kotlin.jvm.internal.Intrinsics;

public final class UnitLongClickListener implements View.OnLongClickListener {
    public final ItemState unit;
    public final boolean enabled;
    public final UnitsAdapter owner;
    public final int position;

    @Override
    public final boolean onLongClick(View view) {
        ItemState itemState = this.unit;
        boolean z = this.enabled;
        UnitsAdapter unitsAdapter = this.owner;
        int i = this.position;
        Intrinsics.checkNotNullParameter(itemState, "$unit");
        Intrinsics.checkNotNullParameter(unitsAdapter, "this$0");
        // Fires when the unit is active, or when its latest value is exactly Boolean.TRUE and the
        // enabled flag is set; a null latest value counts as false. Returning false leaves the
        // press unconsumed.
        if (itemState.getActive() || (Intrinsics.areEqual(itemState.getLatestValue(), Boolean.TRUE) && z)) {
            unitsAdapter.eventRelay.onNext(new UnitEvent(itemState, i));
            return true;
        }
        return false;
    }

    public UnitLongClickListener(ItemState itemState, boolean z, UnitsAdapter unitsAdapter, int i) {
        this.unit = itemState;
        this.enabled = z;
        this.owner = unitsAdapter;
        this.position = i;
    }
}
