/*
 * Keeps the picker card and its options RecyclerView from an inflated dialog_picker_default
 * layout, under a ConstraintLayout root. Both inflate overloads end in bind, which looks up the
 * two ids in turn and returns a binding only when both are found.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/dialog_picker_default.xml: a card holding the list of options.
 */
public final class DialogPickerDefaultBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final CardView cardPicker;

    public final RecyclerView recyclerOptions;

    /**
     * Private, so callers get instances only through bind or inflate.
     */
    private DialogPickerDefaultBinding(
            ConstraintLayout rootView,
            CardView cardPicker,
            RecyclerView recyclerOptions) {
        this.rootView = rootView;
        this.cardPicker = cardPicker;
        this.recyclerOptions = recyclerOptions;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogPickerDefaultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPickerDefaultBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind searches and casts the picker layout itself. With
        // attachToParent true, a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_picker_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static DialogPickerDefaultBinding bind(View rootView) {
        int id;
        // Lookups run card first, then list. If both are missing, the message names card_picker,
        // since the first break ends the search.
        missingId: {
            id = R.id.card_picker;
            CardView cardPicker = ViewBindings.findChildViewById(rootView, id);
            if (cardPicker == null) {
                break missingId;
            }

            id = R.id.recycler_options;
            RecyclerView recyclerOptions = ViewBindings.findChildViewById(rootView, id);
            if (recyclerOptions == null) {
                break missingId;
            }

            // The root is cast only after both lookups pass, so a non-ConstraintLayout root fails
            // here with ClassCastException.
            return new DialogPickerDefaultBinding(
                    (ConstraintLayout) rootView,
                    cardPicker,
                    recyclerOptions);
        }
        // id holds the resource of the failed lookup; getResourceName throws
        // Resources.NotFoundException if the id is unknown to the root's resources.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
