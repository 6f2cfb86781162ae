package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns leftContainer, so that FrameLayout serves as the root; content is a nested
 * binding rather than a view.
 */
public final class DoubleFrameBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final FrameLayout leftContainer;

    public final FrameLayout rightContainer;

    public final ContentBinding content;

    public DoubleFrameBinding(
            FrameLayout leftContainerArg,
            FrameLayout rightContainerArg,
            ContentBinding contentArg) {
        leftContainer = leftContainerArg;
        rightContainer = rightContainerArg;
        content = contentArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return leftContainer;
    }
}
