package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a FrameLayout root holding a WelneriaButton; both references are stored as given
 * and never reassigned.
 */
public final class FrameMorphButtonBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final FrameLayout root;

    public final WelneriaButton button;

    public FrameMorphButtonBinding(
            FrameLayout rootArg,
            WelneriaButton buttonArg) {
        root = rootArg;
        button = buttonArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return root;
    }
}
