package binding;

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
 * Binding for login: the user name and password inputs and the login button.
 */
public final class LoginBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final WelneriaButton buttonLogin;

    public final PasswordEditText passwordInput;

    public final EditText usernameInput;

    public LoginBinding(
            LinearLayout rootViewArg,
            WelneriaButton buttonLoginArg,
            PasswordEditText passwordInputArg,
            EditText usernameInputArg) {
        rootView = rootViewArg;
        buttonLogin = buttonLoginArg;
        passwordInput = passwordInputArg;
        usernameInput = usernameInputArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static LoginBinding bind(View rootView) {
        int id = R.id.button_login;
        WelneriaButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
        if (buttonLogin == null) {
            throw missingView(rootView, id);
        }
        id = R.id.password_input;
        PasswordEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
        if (passwordInput == null) {
            throw missingView(rootView, id);
        }
        id = R.id.username_input;
        EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
        if (usernameInput == null) {
            throw missingView(rootView, id);
        }
        return new LoginBinding((LinearLayout) rootView, buttonLogin, passwordInput, usernameInput);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
