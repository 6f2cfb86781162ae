/*
 * Holds final references to a ConstraintLayout root, its close button and a FrameLayout container,
 * all set once by the constructor, with getRoot returning the ConstraintLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintImageButtonBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final ConstraintLayout root;

    public final ImageButton closeButton;

    public final FrameLayout container;

    /**
     * Arguments are bound by position: root, then close button, then container.
     */
    public ConstraintImageButtonBinding(
            ConstraintLayout rootArg,
            ImageButton closeButtonArg,
            FrameLayout containerArg) {
        root = rootArg;
        closeButton = closeButtonArg;
        container = containerArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return root;
    }
}
