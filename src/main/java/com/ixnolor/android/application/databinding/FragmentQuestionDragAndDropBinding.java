/*
 * Wraps an inflated question layout so callers reach its expandable answer view through a typed
 * field instead of repeated id lookups. Both inflate overloads end in bind, which checks the one
 * required view and casts the root. Any binding obtained through these factories therefore holds a
 * non-null answer view. The public constructor skips those checks, so a caller using it must pass
 * matching views itself.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView;

/**
 * Binding for layout/fragment_question_drag_and_drop.xml: the expandable answer area. The constructor
 * is public, as DragAndDropQuestionFragment builds the binding itself.
 */
public final class FragmentQuestionDragAndDropBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    /**
     * Set once at construction; when built by bind it is a descendant of the root found by
     * R.id.expandable_answer.
     */
    public final ExpandableHtmlView expandableAnswer;

    public FragmentQuestionDragAndDropBinding(
            ConstraintLayout rootView,
            ExpandableHtmlView expandableAnswer) {
        this.rootView = rootView;
        this.expandableAnswer = expandableAnswer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentQuestionDragAndDropBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root is returned detached.
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionDragAndDropBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params apply. Attaching is done by hand below so
        // that bind still receives the inflated root rather than the parent, which inflate returns
        // when it attaches. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_question_drag_and_drop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentQuestionDragAndDropBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the failing id, which
        // the code after the block turns into a resource name for the error.
        missingId: {
            id = R.id.expandable_answer;
            ExpandableHtmlView expandableAnswer = ViewBindings.findChildViewById(rootView, id);
            if (expandableAnswer == null) {
                break missingId;
            }

            return new FragmentQuestionDragAndDropBinding(
                    (ConstraintLayout) rootView,
                    expandableAnswer);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
