package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.application.R;

/**
 * Binding for ilt_session_item: a vertical LinearLayout row.
 */
public final class IltSessionItemBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public IltSessionItemBinding(
            LinearLayout rootViewArg) {
        rootView = rootViewArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IltSessionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IltSessionItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ilt_session_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The root must be a LinearLayout, otherwise the cast throws. */
    public static IltSessionItemBinding bind(View rootView) {
        return new IltSessionItemBinding((LinearLayout) rootView);
    }
}
