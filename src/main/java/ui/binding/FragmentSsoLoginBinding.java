package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for fragment_sso_login: the web view container, the error view container over it and
 * a loading indicator.
 */
public final class FragmentSsoLoginBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final FrameLayout containerErrorView;

    public final FrameLayout containerWebview;

    public final ProgressBar loading;

    public FragmentSsoLoginBinding(
            FrameLayout rootViewArg,
            FrameLayout containerErrorViewArg,
            FrameLayout containerWebviewArg,
            ProgressBar loadingArg) {
        rootView = rootViewArg;
        containerErrorView = containerErrorViewArg;
        containerWebview = containerWebviewArg;
        loading = loadingArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSsoLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSsoLoginBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sso_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static FragmentSsoLoginBinding bind(View rootView) {
        int id = R.id.container_error_view;
        FrameLayout containerErrorView = ViewBindings.findChildViewById(rootView, id);
        if (containerErrorView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.container_webview;
        FrameLayout containerWebview = ViewBindings.findChildViewById(rootView, id);
        if (containerWebview == null) {
            throw missingView(rootView, id);
        }
        id = R.id.loading;
        ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
        if (loading == null) {
            throw missingView(rootView, id);
        }
        return new FragmentSsoLoginBinding((FrameLayout) rootView, containerErrorView, containerWebview, loading);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
