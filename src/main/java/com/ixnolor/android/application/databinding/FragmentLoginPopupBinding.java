/*
 * Gives the login popup typed references to its exit button and the frame that holds the login
 * screen. inflate builds the layout and passes its root to bind, which requires both ids under the
 * root and builds the object only when each is found.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/fragment_login_popup.xml: the container of the login screen and an exit button.
 */
public final class FragmentLoginPopupBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final ImageButton buttonExit;

    public final FrameLayout loginContainer;

    private FragmentLoginPopupBinding(
            FrameLayout rootView,
            ImageButton buttonExit,
            FrameLayout loginContainer) {
        this.rootView = rootView;
        this.buttonExit = buttonExit;
        this.loginContainer = loginContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentLoginPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoginPopupBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the layout root that bind needs. addView then
        // attaches it, throwing NullPointerException if the flag is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_login_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentLoginPopupBinding bind(View rootView) {
        int id;
        // id is written before each lookup, so a missing exit button is the one reported even if
        // the container is also absent.
        missingId: {
            id = R.id.button_exit;
            ImageButton buttonExit = ViewBindings.findChildViewById(rootView, id);
            if (buttonExit == null) {
                break missingId;
            }

            id = R.id.login_container;
            FrameLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
            if (loginContainer == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after both lookups
            // have passed.
            return new FragmentLoginPopupBinding(
                    (FrameLayout) rootView,
                    buttonExit,
                    loginContainer);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
