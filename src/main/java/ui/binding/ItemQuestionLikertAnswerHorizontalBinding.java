/*
 * Binds one horizontal likert answer, keeping the answer image, its answer text and the two line
 * segments beside it, which are typed as plain View. inflate loads
 * item_question_likert_answer_horizontal unattached, adds it to the parent only on request, and
 * passes it to bind. bind requires all four children and fails on the first missing one. Apart
 * from the inflated resource, the code matches the vertical answer binding field for field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for item_question_likert_answer_horizontal: the answer circle between its two line
 * segments, above the answer text.
 */
public final class ItemQuestionLikertAnswerHorizontalBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    /**
     * Typed View because bind only needs the view to exist; neither line exposes any subclass
     * methods.
     */
    public final View endLine;

    public final ImageView imageAnswer;

    public final View startLine;

    public final TextView textAnswer;

    /**
     * Fields are assigned straight from the arguments with no validation, so only bind guarantees
     * four non-null views.
     */
    public ItemQuestionLikertAnswerHorizontalBinding(
            LinearLayout rootViewArg,
            View endLineArg,
            ImageView imageAnswerArg,
            View startLineArg,
            TextView textAnswerArg) {
        rootView = rootViewArg;
        endLine = endLineArg;
        imageAnswer = imageAnswerArg;
        startLine = startLineArg;
        textAnswer = textAnswerArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemQuestionLikertAnswerHorizontalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemQuestionLikertAnswerHorizontalBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; with a non-null parent it still uses
        // the parent for the root's layout params, and addView below does the attach.
        View root = inflater.inflate(R.layout.item_question_likert_answer_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static ItemQuestionLikertAnswerHorizontalBinding bind(View rootView) {
        // Lookups run as end_line, image_answer, start_line, text_answer; only the first absent
        // one is reported, since the throw ends bind.
        int id = R.id.end_line;
        View endLine = ViewBindings.findChildViewById(rootView, id);
        if (endLine == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_answer;
        ImageView imageAnswer = ViewBindings.findChildViewById(rootView, id);
        if (imageAnswer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.start_line;
        View startLine = ViewBindings.findChildViewById(rootView, id);
        if (startLine == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_answer;
        TextView textAnswer = ViewBindings.findChildViewById(rootView, id);
        if (textAnswer == null) {
            throw missingView(rootView, id);
        }
        return new ItemQuestionLikertAnswerHorizontalBinding((LinearLayout) rootView, endLine, imageAnswer, startLine, textAnswer);
    }

    /**
     * Builds the message from the root's Resources; bind throws the result.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
