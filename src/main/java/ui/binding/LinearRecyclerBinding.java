package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a LinearLayout root holding a RecyclerView list and an emptyText text view; getRoot
 * returns root, not the list.
 */
public final class LinearRecyclerBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final LinearLayout root;

    public final RecyclerView list;

    public final TextView emptyText;

    public LinearRecyclerBinding(
            LinearLayout rootArg,
            RecyclerView listArg,
            TextView emptyTextArg) {
        root = rootArg;
        list = listArg;
        emptyText = emptyTextArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return root;
    }
}
