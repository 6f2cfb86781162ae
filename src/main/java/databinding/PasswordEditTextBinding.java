package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for password_edit_text: the password field and the button that shows or hides it.
 */
public final class PasswordEditTextBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final ImageButton buttonPasswordShow;

    public final EditText editTextPassword;

    public PasswordEditTextBinding(
            FrameLayout rootViewArg,
            ImageButton buttonPasswordShowArg,
            EditText editTextPasswordArg) {
        rootView = rootViewArg;
        buttonPasswordShow = buttonPasswordShowArg;
        editTextPassword = editTextPasswordArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PasswordEditTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PasswordEditTextBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.password_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static PasswordEditTextBinding bind(View rootView) {
        int id = R.id.button_password_show;
        ImageButton buttonPasswordShow = ViewBindings.findChildViewById(rootView, id);
        if (buttonPasswordShow == null) {
            throw missingView(rootView, id);
        }
        id = R.id.edit_text_password;
        EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
        if (editTextPassword == null) {
            throw missingView(rootView, id);
        }
        return new PasswordEditTextBinding((FrameLayout) rootView, buttonPasswordShow, editTextPassword);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
