package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/fill_the_gaps.xml: the body of a fill-the-gaps question.
 * The fragments bind this to their own root view, which holds this layout through an include,
 * so the root is typed as a plain View and only the root is read.
 */
public final class FillTheGapsBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final View rootView;

    private FillTheGapsBinding(
            View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FillTheGapsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FillTheGapsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fill_the_gaps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Wraps the given root view; there are no child views to look up. */
    public static FillTheGapsBinding bind(View rootView) {
        return new FillTheGapsBinding(rootView);
    }
}
