/*
 * Holds final references to a ConstraintLayout root with a progress bar and a label, with getRoot
 * returning the root.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintProgressBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final ConstraintLayout root;

    public final ProgressBar progressBar;

    public final TextView label;

    /**
     * progressBar takes the second argument, the ProgressBar, not the fourth argument whose name
     * is similar but whose type is View.
     */
    public ConstraintProgressBinding(
        ConstraintLayout rootArg,
        ProgressBar progressBarArg,
        TextView labelArg,
        View progressbarArg) {
        root = rootArg;
        progressBar = progressBarArg;
        label = labelArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return root;
    }
}
