package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.util.view.PasswordEditText;
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton;

/**
 * Binding for layout_credentials: the user name and password fields and the login button of the
 * sign-in sheet.
 */
public final class LayoutCredentialsBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final WelneriaButton buttonLogin;

    public final PasswordEditText editPassword;

    public final EditText editUsername;

    public LayoutCredentialsBinding(
            LinearLayout rootViewArg,
            WelneriaButton buttonLoginArg,
            PasswordEditText editPasswordArg,
            EditText editUsernameArg) {
        rootView = rootViewArg;
        buttonLogin = buttonLoginArg;
        editPassword = editPasswordArg;
        editUsername = editUsernameArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutCredentialsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCredentialsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_credentials, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static LayoutCredentialsBinding bind(View rootView) {
        int id = R.id.button_login;
        WelneriaButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
        if (buttonLogin == null) {
            throw missingView(rootView, id);
        }
        id = R.id.edit_password;
        PasswordEditText editPassword = ViewBindings.findChildViewById(rootView, id);
        if (editPassword == null) {
            throw missingView(rootView, id);
        }
        id = R.id.edit_username;
        EditText editUsername = ViewBindings.findChildViewById(rootView, id);
        if (editUsername == null) {
            throw missingView(rootView, id);
        }
        return new LayoutCredentialsBinding((LinearLayout) rootView, buttonLogin, editPassword, editUsername);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
