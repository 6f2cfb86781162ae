package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a FrameLayout root, reached as container, that holds an icon image and a text label;
 * all fields are final.
 */
public final class FrameImageTextBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final FrameLayout container;

    public final ImageView icon;

    public final TextView label;

    public FrameImageTextBinding(
            FrameLayout containerArg,
            ImageView iconArg,
            TextView labelArg) {
        container = containerArg;
        icon = iconArg;
        label = labelArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return container;
    }
}
