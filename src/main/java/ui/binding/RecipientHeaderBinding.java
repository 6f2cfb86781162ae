package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for recipient_header: a row of the recipient list (and its sticky header), its title and remove button.
 */
public final class RecipientHeaderBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final TextView title;

    public final Button buttonRemove;

    public RecipientHeaderBinding(
            FrameLayout rootViewArg,
            TextView titleArg,
            Button buttonRemoveArg) {
        rootView = rootViewArg;
        title = titleArg;
        buttonRemove = buttonRemoveArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RecipientHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecipientHeaderBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recipient_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static RecipientHeaderBinding bind(View rootView) {
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_remove;
        Button buttonRemove = ViewBindings.findChildViewById(rootView, id);
        if (buttonRemove == null) {
            throw missingView(rootView, id);
        }
        return new RecipientHeaderBinding((FrameLayout) rootView, title, buttonRemove);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
