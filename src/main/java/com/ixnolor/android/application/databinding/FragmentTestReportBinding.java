package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for fragment_test_report: the test's title and score and the list of its questions.
 */
public final class FragmentTestReportBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ScrollView rootView;

    public final TextView textTitle;
    public final TextView textScore;
    public final LinearLayout listQuestions;

    public FragmentTestReportBinding(ScrollView rootViewArg, TextView textTitleArg, TextView textScoreArg, LinearLayout listQuestionsArg) {
        rootView = rootViewArg;
        textTitle = textTitleArg;
        textScore = textScoreArg;
        listQuestions = listQuestionsArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentTestReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTestReportBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_test_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing one throws a NullPointerException naming its
     * resource id. The root must be a ScrollView, otherwise the cast throws.
     */
    public static FragmentTestReportBinding bind(View rootView) {
        int id;
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_score;
        TextView textScore = ViewBindings.findChildViewById(rootView, id);
        if (textScore == null) {
            throw missingView(rootView, id);
        }
        id = R.id.list_questions;
        LinearLayout listQuestions = ViewBindings.findChildViewById(rootView, id);
        if (listQuestions == null) {
            throw missingView(rootView, id);
        }
        return new FragmentTestReportBinding((ScrollView) rootView, textTitle, textScore, listQuestions);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
