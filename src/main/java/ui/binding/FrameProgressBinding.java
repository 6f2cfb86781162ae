package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a FrameLayout root, exposed as container, with one progress bar; getRoot returns
 * container.
 */
public final class FrameProgressBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final FrameLayout container;

    public final ProgressBar progressBar;

    public FrameProgressBinding(
            FrameLayout containerArg,
            ProgressBar progressBarArg) {
        container = containerArg;
        progressBar = progressBarArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return container;
    }
}
