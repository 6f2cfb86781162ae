package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is the FrameLayout in container, with a single TextView label inside; fields
 * are final.
 */
public final class FrameLabelBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final FrameLayout container;

    public final TextView label;

    public FrameLabelBinding(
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
