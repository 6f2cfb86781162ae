package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for read_more_text_view: the content text and the read-more text below it.
 */
public final class ReadMoreTextViewBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final AppCompatTextView textContent;

    public final TextView textReadMore;

    public ReadMoreTextViewBinding(
            ConstraintLayout rootViewArg,
            AppCompatTextView textContentArg,
            TextView textReadMoreArg) {
        rootView = rootViewArg;
        textContent = textContentArg;
        textReadMore = textReadMoreArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReadMoreTextViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReadMoreTextViewBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.read_more_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a ConstraintLayout, otherwise the cast throws.
     */
    public static ReadMoreTextViewBinding bind(View rootView) {
        int id = R.id.text_content;
        AppCompatTextView textContent = ViewBindings.findChildViewById(rootView, id);
        if (textContent == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_read_more;
        TextView textReadMore = ViewBindings.findChildViewById(rootView, id);
        if (textReadMore == null) {
            throw missingView(rootView, id);
        }
        return new ReadMoreTextViewBinding((ConstraintLayout) rootView, textContent, textReadMore);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
