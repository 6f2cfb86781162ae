/*
 * Wraps the multiple-choice layout so its answer list is reached as recyclerAnswers. inflate
 * creates the view tree and then calls bind, and bind can also be run on a tree inflated
 * elsewhere. In both paths the list must be present and the root must be a ConstraintLayout, or an
 * exception is thrown and no binding is made.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/fragment_question_multiple_choice.xml: the list of answers.
 */
public final class FragmentQuestionMultipleChoiceBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    /**
     * Looked up by R.id.recycler_answers, the same id the order-question binding uses; each
     * binding searches only within its own root.
     */
    public final RecyclerView recyclerAnswers;

    private FragmentQuestionMultipleChoiceBinding(
            ConstraintLayout rootView,
            RecyclerView recyclerAnswers) {
        this.rootView = rootView;
        this.recyclerAnswers = recyclerAnswers;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentQuestionMultipleChoiceBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionMultipleChoiceBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the XML's layout params be resolved against
        // it, while inflate still returns the layout root.
        View root = inflater.inflate(R.layout.fragment_question_multiple_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentQuestionMultipleChoiceBinding bind(View rootView) {
        int id;
        missingId: {
            // A missing list jumps past the return to the throw below, with id naming this view.
            id = R.id.recycler_answers;
            RecyclerView recyclerAnswers = ViewBindings.findChildViewById(rootView, id);
            if (recyclerAnswers == null) {
                break missingId;
            }

            return new FragmentQuestionMultipleChoiceBinding(
                    (ConstraintLayout) rootView,
                    recyclerAnswers);
        }
        // Reached only by a break from the block; the method throws NullPointerException here
        // rather than returning null.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
