package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for item_search_recent_query: the query text and its clear button.
 */
public final class ItemSearchRecentQueryBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final ImageButton buttonClear;

    public final TextView textTitle;

    public ItemSearchRecentQueryBinding(
            LinearLayout rootViewArg,
            ImageButton buttonClearArg,
            TextView textTitleArg) {
        rootView = rootViewArg;
        buttonClear = buttonClearArg;
        textTitle = textTitleArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSearchRecentQueryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSearchRecentQueryBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_recent_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static ItemSearchRecentQueryBinding bind(View rootView) {
        int id = R.id.button_clear;
        ImageButton buttonClear = ViewBindings.findChildViewById(rootView, id);
        if (buttonClear == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw missingView(rootView, id);
        }
        return new ItemSearchRecentQueryBinding((LinearLayout) rootView, buttonClear, textTitle);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
