package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is the FrameLayout held in container, as there is no field named root; label
 * is its text view.
 */
public final class FrameTextBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final FrameLayout container;

    public final TextView label;

    public FrameTextBinding(
            FrameLayout containerArg,
            TextView labelArg) {
        container = containerArg;
        label = labelArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return container;
    }
}
