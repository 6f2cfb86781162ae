package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding with a single view: the FrameLayout in container is both its only field and its root.
 */
public final class FrameBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final FrameLayout container;

    public FrameBinding(
            FrameLayout containerArg) {
        container = containerArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return container;
    }
}
