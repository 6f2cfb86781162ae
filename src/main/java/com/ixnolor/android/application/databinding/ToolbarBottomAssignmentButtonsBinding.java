package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for toolbar_bottom_assignment_buttons: the cancel and reply buttons of an assignment
 * and the loading indicator between them.
 */
public final class ToolbarBottomAssignmentButtonsBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final Button buttonCancel;

    public final Button buttonReply;

    public final ImageView loadingIndicatorView;

    public ToolbarBottomAssignmentButtonsBinding(
            LinearLayout rootViewArg,
            Button buttonCancelArg,
            Button buttonReplyArg,
            ImageView loadingIndicatorViewArg) {
        rootView = rootViewArg;
        buttonCancel = buttonCancelArg;
        buttonReply = buttonReplyArg;
        loadingIndicatorView = loadingIndicatorViewArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ToolbarBottomAssignmentButtonsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarBottomAssignmentButtonsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_bottom_assignment_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static ToolbarBottomAssignmentButtonsBinding bind(View rootView) {
        int id = R.id.button_cancel;
        Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
        if (buttonCancel == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_reply;
        Button buttonReply = ViewBindings.findChildViewById(rootView, id);
        if (buttonReply == null) {
            throw missingView(rootView, id);
        }
        id = R.id.loading_indicator_view;
        ImageView loadingIndicatorView = ViewBindings.findChildViewById(rootView, id);
        if (loadingIndicatorView == null) {
            throw missingView(rootView, id);
        }
        return new ToolbarBottomAssignmentButtonsBinding(
                (LinearLayout) rootView,
                buttonCancel,
                buttonReply,
                loadingIndicatorView);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
