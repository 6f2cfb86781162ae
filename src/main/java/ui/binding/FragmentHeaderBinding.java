/*
 * Gives typed access to a list section header: its letter text, header text and bottom divider.
 * inflate creates the tree and defers to bind, which looks up the three views in order. The
 * private constructor means a binding exists only after all three lookups succeed.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/fragment_header.xml: a list section header with its letter and bottom divider.
 */
public final class FragmentHeaderBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final View dividerBottom;

    public final TextView textLetter;

    public final TextView textViewHeader;

    private FragmentHeaderBinding(
            LinearLayout rootView,
            View dividerBottom,
            TextView textLetter,
            TextView textViewHeader) {
        this.rootView = rootView;
        this.dividerBottom = dividerBottom;
        this.textLetter = textLetter;
        this.textViewHeader = textViewHeader;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHeaderBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout parameters; the addView
        // below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentHeaderBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out to the throw below, with id still set to the id that was not
        // found, e.g. text_letter when divider_bottom exists but text_letter does not.
        missingId: {
            // The divider is typed as a plain View, so any view class with this id is accepted.
            id = R.id.divider_bottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = R.id.text_letter;
            TextView textLetter = ViewBindings.findChildViewById(rootView, id);
            if (textLetter == null) {
                break missingId;
            }

            id = R.id.text_view_header;
            TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
            if (textViewHeader == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout and throws ClassCastException otherwise.
            return new FragmentHeaderBinding(
                    (LinearLayout) rootView,
                    dividerBottom,
                    textLetter,
                    textViewHeader);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
