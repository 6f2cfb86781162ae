/*
 * Holds the update button and message text of the fragment_client_too_old layout. inflate creates
 * the root and passes it to bind, which finds both views by id under that root and fails with a
 * NullPointerException naming the first one that is absent.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/fragment_client_too_old.xml: a message and an update button.
 */
public final class FragmentClientTooOldBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final Button buttonUpdate;

    public final TextView textMessage;

    private FragmentClientTooOldBinding(
            LinearLayout rootView,
            Button buttonUpdate,
            TextView textMessage) {
        this.rootView = rootView;
        this.buttonUpdate = buttonUpdate;
        this.textMessage = textMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentClientTooOldBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes do not become layout params, so a caller
        // that will add the view to a container should use the three-argument form.
        return inflate(inflater, null, false);
    }

    public static FragmentClientTooOldBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; it is added by hand only when
        // attachToParent is true, and bind still gets the inflated root, not the parent.
        View root = inflater.inflate(R.layout.fragment_client_too_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentClientTooOldBinding bind(View rootView) {
        int id;
        // Lookups run button_update, then text_message; if the button is missing, the text is
        // never searched for.
        missingId: {
            id = R.id.button_update;
            Button buttonUpdate = ViewBindings.findChildViewById(rootView, id);
            if (buttonUpdate == null) {
                break missingId;
            }

            id = R.id.text_message;
            TextView textMessage = ViewBindings.findChildViewById(rootView, id);
            if (textMessage == null) {
                break missingId;
            }

            // The root is cast, so a layout whose root is not a LinearLayout fails here with
            // ClassCastException.
            return new FragmentClientTooOldBinding(
                    (LinearLayout) rootView,
                    buttonUpdate,
                    textMessage);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
