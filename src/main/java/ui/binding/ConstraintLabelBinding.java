package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout root; of the four views passed to the constructor, only root and
 * label are exposed as fields.
 */
public final class ConstraintLabelBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final ConstraintLayout root;

    public final TextView label;

    public ConstraintLabelBinding(
            ConstraintLayout rootArg,
            ImageView iconArg,
            TextView labelArg,
            TextView subtitleArg) {
        root = rootArg;
        label = labelArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return root;
    }
}
