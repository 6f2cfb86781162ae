package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for fragment_terms: the web view container and the bottom toolbar with the reject and
 * accept buttons, both children of the FrameLayout root.
 */
public final class FragmentTermsBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final Button buttonAccept;

    public final Button buttonReject;

    public final LinearLayout toolbarBottom;

    public final FrameLayout webviewContainer;

    public FragmentTermsBinding(
            FrameLayout rootViewArg,
            Button buttonAcceptArg,
            Button buttonRejectArg,
            LinearLayout toolbarBottomArg,
            FrameLayout webviewContainerArg) {
        rootView = rootViewArg;
        buttonAccept = buttonAcceptArg;
        buttonReject = buttonRejectArg;
        toolbarBottom = toolbarBottomArg;
        webviewContainer = webviewContainerArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentTermsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTermsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static FragmentTermsBinding bind(View rootView) {
        int id = R.id.button_accept;
        Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
        if (buttonAccept == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_reject;
        Button buttonReject = ViewBindings.findChildViewById(rootView, id);
        if (buttonReject == null) {
            throw missingView(rootView, id);
        }
        id = R.id.toolbar_bottom;
        LinearLayout toolbarBottom = ViewBindings.findChildViewById(rootView, id);
        if (toolbarBottom == null) {
            throw missingView(rootView, id);
        }
        id = R.id.webview_container;
        FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
        if (webviewContainer == null) {
            throw missingView(rootView, id);
        }
        return new FragmentTermsBinding((FrameLayout) rootView, buttonAccept, buttonReject, toolbarBottom, webviewContainer);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
