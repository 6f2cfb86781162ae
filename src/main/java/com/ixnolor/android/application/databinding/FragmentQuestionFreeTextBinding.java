/*
 * Turns an inflated free-text question layout into an object holding its answer EditText, so the
 * fragment reads and edits the answer through editTextAnswer. The inflate overloads funnel into
 * bind, which looks the field up and casts the root. Since the constructor is private, bind is the
 * only way to get an instance.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.EditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/fragment_question_free_text.xml: the answer field of a free-text question.
 */
public final class FragmentQuestionFreeTextBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.edit_text_answer among the root's descendants; never null once construction
     * through bind succeeds.
     */
    public final EditText editTextAnswer;

    private FragmentQuestionFreeTextBinding(
            ConstraintLayout rootView,
            EditText editTextAnswer) {
        this.rootView = rootView;
        this.editTextAnswer = editTextAnswer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentQuestionFreeTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionFreeTextBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params. The manual addView keeps the returned root equal to the inflated view, which
        // bind needs. A true flag with a null parent fails in addView.
        View root = inflater.inflate(R.layout.fragment_question_free_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentQuestionFreeTextBinding bind(View rootView) {
        int id;
        // The labeled block lets the missing-view path be written once: a failed lookup breaks out
        // with id set, and the lines after the block throw.
        missingId: {
            id = R.id.edit_text_answer;
            EditText editTextAnswer = ViewBindings.findChildViewById(rootView, id);
            if (editTextAnswer == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new FragmentQuestionFreeTextBinding(
                    (ConstraintLayout) rootView,
                    editTextAnswer);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
