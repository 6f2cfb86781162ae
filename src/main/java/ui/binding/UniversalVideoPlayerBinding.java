package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.application.R;

/**
 * Binding for universal_video_player: a FrameLayout root that is also the container of the video
 * fragment (id container_fragment).
 */
public final class UniversalVideoPlayerBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final FrameLayout container;

    public UniversalVideoPlayerBinding(
            FrameLayout rootViewArg,
            FrameLayout containerArg) {
        rootView = rootViewArg;
        container = containerArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static UniversalVideoPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UniversalVideoPlayerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.universal_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout, otherwise the cast throws; it is also the container.
     */
    public static UniversalVideoPlayerBinding bind(View rootView) {
        return new UniversalVideoPlayerBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
