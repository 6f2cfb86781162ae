package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton;

/**
 * Binding for session_item: an ILT session's name, date and place, its description and its action button.
 */
public final class SessionItemBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final WelneriaButton buttonAction;

    public final TextView textViewDescription;

    public final TextView textViewTitle;

    public SessionItemBinding(
            LinearLayout rootViewArg,
            WelneriaButton buttonActionArg,
            TextView textViewDescriptionArg,
            TextView textViewTitleArg) {
        rootView = rootViewArg;
        buttonAction = buttonActionArg;
        textViewDescription = textViewDescriptionArg;
        textViewTitle = textViewTitleArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SessionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SessionItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.session_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static SessionItemBinding bind(View rootView) {
        int id = R.id.button_action;
        WelneriaButton buttonAction = ViewBindings.findChildViewById(rootView, id);
        if (buttonAction == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_view_description;
        TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
        if (textViewDescription == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_view_title;
        TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
        if (textViewTitle == null) {
            throw missingView(rootView, id);
        }
        return new SessionItemBinding((LinearLayout) rootView, buttonAction, textViewDescription, textViewTitle);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
