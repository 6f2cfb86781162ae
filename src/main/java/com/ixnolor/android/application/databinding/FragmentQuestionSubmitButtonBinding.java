/*
 * Collects the submit button and the three FrameLayouts around it from a view tree and exposes
 * them as fields. bind checks them in a fixed order: button_container, button_submit,
 * layout_submit, submit_container. It stops at the first one missing, so the error names only that
 * id even if others are gone too. Unlike the ConstraintLayout-rooted bindings, the root is stored
 * as given without a cast, so any View whose descendants hold these four ids can be bound.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton;

/**
 * Binding for layout/fragment_question_submit_button.xml: the submit button in its nested containers.
 * The fragments bind this to their own root view, which holds this layout through an include,
 * so the root is typed as a plain View and the views are looked up among its descendants.
 */
public final class FragmentQuestionSubmitButtonBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final View rootView;

    /**
     * All four view fields are non-null after bind and are plain references into the root's tree;
     * the binding holds no copy of their state.
     */
    public final FrameLayout buttonContainer;

    public final QuestionSubmitButton buttonSubmit;

    public final FrameLayout layoutSubmit;

    public final FrameLayout submitContainer;

    private FragmentQuestionSubmitButtonBinding(
            View rootView,
            FrameLayout buttonContainer,
            QuestionSubmitButton buttonSubmit,
            FrameLayout layoutSubmit,
            FrameLayout submitContainer) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.buttonSubmit = buttonSubmit;
        this.layoutSubmit = layoutSubmit;
        this.submitContainer = submitContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentQuestionSubmitButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionSubmitButtonBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the optional addView afterwards keeps the returned view as
        // the layout root, so bind searches the right tree.
        View root = inflater.inflate(R.layout.fragment_question_submit_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentQuestionSubmitButtonBinding bind(View rootView) {
        int id;
        // Each lookup below overwrites id before it can break, so when control leaves the block id
        // holds the first missing view's id.
        missingId: {
            id = R.id.button_container;
            FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            // Reached only if the container was found; lookups after a failure are skipped.
            id = R.id.button_submit;
            QuestionSubmitButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.layout_submit;
            FrameLayout layoutSubmit = ViewBindings.findChildViewById(rootView, id);
            if (layoutSubmit == null) {
                break missingId;
            }

            id = R.id.submit_container;
            FrameLayout submitContainer = ViewBindings.findChildViewById(rootView, id);
            if (submitContainer == null) {
                break missingId;
            }

            // rootView is passed through unchanged, so a fragment's own root can serve as this
            // binding's root.
            return new FragmentQuestionSubmitButtonBinding(
                    rootView,
                    buttonContainer,
                    buttonSubmit,
                    layoutSubmit,
                    submitContainer);
        }
        // Example: if layout_submit is absent, the first two lookups succeed and the third breaks
        // with id equal to R.id.layout_submit, so the message reports that name.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
