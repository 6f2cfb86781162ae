/*
 * Holds the Likert-scale layout's root and its statement list, found by id, so callers can attach
 * an adapter to recyclerQuestions without their own lookups. Instances come only from bind, which
 * the two inflate overloads call after inflating. bind checks that the list exists and that the
 * root is a ConstraintLayout.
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
 * Binding for layout/fragment_question_likert_scale.xml: the list of Likert statements.
 */
public final class FragmentQuestionLikertScaleBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    /**
     * Non-null after a successful bind; the binding holds the reference but sets no adapter or
     * layout manager on it.
     */
    public final RecyclerView recyclerQuestions;

    private FragmentQuestionLikertScaleBinding(
            ConstraintLayout rootView,
            RecyclerView recyclerQuestions) {
        this.rootView = rootView;
        this.recyclerQuestions = recyclerQuestions;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentQuestionLikertScaleBinding inflate(LayoutInflater inflater) {
        // Convenience overload: null parent and no attach, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionLikertScaleBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Attaching, when asked, is done with addView so bind
        // gets the layout's root, not the parent.
        View root = inflater.inflate(R.layout.fragment_question_likert_scale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentQuestionLikertScaleBinding bind(View rootView) {
        int id;
        missingId: {
            // Only this one view is required; if it is absent the break below leaves id at
            // R.id.recycler_questions for the error message.
            id = R.id.recycler_questions;
            RecyclerView recyclerQuestions = ViewBindings.findChildViewById(rootView, id);
            if (recyclerQuestions == null) {
                break missingId;
            }

            return new FragmentQuestionLikertScaleBinding(
                    (ConstraintLayout) rootView,
                    recyclerQuestions);
        }
        // getResourceName yields the full package:type/entry name, so the exception names the
        // missing view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
