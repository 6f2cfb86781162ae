/*
 * Wraps the inflated password-reset layout in an object with typed fields for its back and send
 * buttons, email field, error text and loading overlay. The inflate methods build the view tree
 * and pass it to bind, which fetches each view by id in a fixed order and either returns the
 * binding or throws naming the first id it could not find. The root FrameLayout is reachable only
 * through getRoot.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/fragment_password_reset.xml: email field, error text, send button and a loading
 * overlay.
 */
public final class FragmentPasswordResetBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final ImageButton buttonBack;

    public final Button buttonSend;

    public final EditText editEmail;

    public final TextView textError;

    public final FrameLayout viewLoading;

    /**
     * Private, so bind is the only way to create an instance; argument order in bind must match
     * these parameters.
     */
    private FragmentPasswordResetBinding(
            FrameLayout rootView,
            ImageButton buttonBack,
            Button buttonSend,
            EditText editEmail,
            TextView textError,
            FrameLayout viewLoading) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonSend = buttonSend;
        this.editEmail = editEmail;
        this.textError = textError;
        this.viewLoading = viewLoading;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the layout_* attributes of the root are not turned into layout params.
     */
    public static FragmentPasswordResetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done with addView instead of by the inflater so that bind always receives the
     * inflated root; attachToParent true with a null parent throws NullPointerException.
     */
    public static FragmentPasswordResetBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_password_reset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentPasswordResetBinding bind(View rootView) {
        // After a failed check this still holds the id that was not found.
        int id;
        // The first null lookup breaks out of the block, so only that one id is reported even if
        // later ones are also absent.
        missingId: {
            id = R.id.button_back;
            ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.button_send;
            Button buttonSend = ViewBindings.findChildViewById(rootView, id);
            if (buttonSend == null) {
                break missingId;
            }

            id = R.id.edit_email;
            EditText editEmail = ViewBindings.findChildViewById(rootView, id);
            if (editEmail == null) {
                break missingId;
            }

            id = R.id.text_error;
            TextView textError = ViewBindings.findChildViewById(rootView, id);
            if (textError == null) {
                break missingId;
            }

            id = R.id.view_loading;
            FrameLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a FrameLayout.
            return new FragmentPasswordResetBinding(
                    (FrameLayout) rootView,
                    buttonBack,
                    buttonSend,
                    editEmail,
                    textError,
                    viewLoading);
        }
        // The resource name comes in package:type/entry form, which names the exact id absent from
        // the layout.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
