package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout root with a title text view; getRoot returns the same layout that
 * is stored in root.
 */
public final class ConstraintTextBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final ConstraintLayout root;

    public final AppCompatTextView title;

    public ConstraintTextBinding(
            ConstraintLayout rootArg,
            AppCompatImageView iconArg,
            AppCompatTextView titleArg) {
        root = rootArg;
        title = titleArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return root;
    }
}
