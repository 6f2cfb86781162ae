package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView;

/**
 * Binding for layout/expandable_text.xml: the expandable question text.
 * The fragments bind this to their own root view, which holds this layout through an include,
 * so the root is typed as a plain View and the views are looked up among its descendants.
 */
public final class ExpandableTextBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final View rootView;

    public final ExpandableHtmlView expandableQuestion;

    private ExpandableTextBinding(
            View rootView,
            ExpandableHtmlView expandableQuestion) {
        this.rootView = rootView;
        this.expandableQuestion = expandableQuestion;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ExpandableTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExpandableTextBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.expandable_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static ExpandableTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.expandable_question;
            ExpandableHtmlView expandableQuestion = ViewBindings.findChildViewById(rootView, id);
            if (expandableQuestion == null) {
                break missingId;
            }

            return new ExpandableTextBinding(
                    rootView,
                    expandableQuestion);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
