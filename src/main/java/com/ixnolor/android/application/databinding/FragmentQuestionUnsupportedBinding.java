/*
 * Binds the unsupported-question layout, a FrameLayout root holding one QuestionSubmitButton
 * exposed as buttonDummy. Both inflate overloads finish in bind, which requires that button and a
 * FrameLayout root. Because the constructor is private, bind is the only way to build an instance.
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
 * Binding for layout/fragment_question_unsupported.xml: a hidden submit button for the timer.
 */
public final class FragmentQuestionUnsupportedBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    /**
     * Found by R.id.button_dummy under the root; non-null in every instance bind returns.
     */
    public final QuestionSubmitButton buttonDummy;

    private FragmentQuestionUnsupportedBinding(
            FrameLayout rootView,
            QuestionSubmitButton buttonDummy) {
        this.rootView = rootView;
        this.buttonDummy = buttonDummy;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentQuestionUnsupportedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionUnsupportedBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but the inflater does not attach to it. addView does
        // that when requested, so bind still receives the FrameLayout root.
        View root = inflater.inflate(R.layout.fragment_question_unsupported, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentQuestionUnsupportedBinding bind(View rootView) {
        int id;
        missingId: {
            // The single required view; on failure the break hands R.id.button_dummy to the error
            // path.
            id = R.id.button_dummy;
            QuestionSubmitButton buttonDummy = ViewBindings.findChildViewById(rootView, id);
            if (buttonDummy == null) {
                break missingId;
            }

            // Casting throws ClassCastException if the layout's root is not a FrameLayout.
            return new FragmentQuestionUnsupportedBinding(
                    (FrameLayout) rootView,
                    buttonDummy);
        }
        // The full resource name makes the thrown message identify the missing view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
