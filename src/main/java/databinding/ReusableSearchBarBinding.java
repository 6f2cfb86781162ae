/*
 * Holds the four views of the search bar under one LinearLayout root. inflate turns the layout
 * into views and passes the root to bind. bind looks up the query field, clear button, search icon
 * and loading bar in that order, stops at the first missing one, and only then builds the binding.
 * The public final fields are set once in the constructor and then point at the same views for the
 * binding's whole life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for reusable_search_bar: the search icon, the query field, the loading bar and the
 * clear button.
 */
public final class ReusableSearchBarBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    /**
     * The query field is an EditText, so its text can be read and changed through this field.
     */
    public final EditText editSearch;

    public final ImageButton imageButtonClear;

    public final ImageView imageViewSearch;

    /**
     * A ProgressBar of its own, looked up like the other views and not optional.
     */
    public final ProgressBar searchLoadingBar;

    /**
     * Takes the views as given without checks; bind is the path that makes sure none is null.
     */
    public ReusableSearchBarBinding(
            LinearLayout rootViewArg,
            EditText editSearchArg,
            ImageButton imageButtonClearArg,
            ImageView imageViewSearchArg,
            ProgressBar searchLoadingBarArg) {
        rootView = rootViewArg;
        editSearch = editSearchArg;
        imageButtonClear = imageButtonClearArg;
        imageViewSearch = imageViewSearchArg;
        searchLoadingBar = searchLoadingBarArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument form with no parent and no attaching.
     */
    public static ReusableSearchBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReusableSearchBarBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns this layout's root, not the parent, and bind
        // receives the view it must search.
        View root = inflater.inflate(R.layout.reusable_search_bar, parent, false);
        // A null parent with attachToParent true fails here, because addView is called on the
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static ReusableSearchBarBinding bind(View rootView) {
        // Checked in this order, so with several views missing, the error names edit_search first.
        int id = R.id.edit_search;
        EditText editSearch = ViewBindings.findChildViewById(rootView, id);
        if (editSearch == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_button_clear;
        ImageButton imageButtonClear = ViewBindings.findChildViewById(rootView, id);
        if (imageButtonClear == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_view_search;
        ImageView imageViewSearch = ViewBindings.findChildViewById(rootView, id);
        if (imageViewSearch == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_loading_bar;
        ProgressBar searchLoadingBar = ViewBindings.findChildViewById(rootView, id);
        if (searchLoadingBar == null) {
            throw missingView(rootView, id);
        }
        // The root is cast to LinearLayout only after all four lookups succeed.
        return new ReusableSearchBarBinding(
                (LinearLayout) rootView,
                editSearch,
                imageButtonClear,
                imageViewSearch,
                searchLoadingBar);
    }

    /**
     * Builds the exception for bind to throw, naming the id through the root's Resources.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
