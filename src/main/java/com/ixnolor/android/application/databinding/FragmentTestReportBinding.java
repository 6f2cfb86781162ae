package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for fragment_test_report: the test's title and score and its report page.
 */
public final class FragmentTestReportBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final TextView textTitle;
    public final TextView textScore;
    public final WebView webReport;

    public FragmentTestReportBinding(LinearLayout rootViewArg, TextView textTitleArg, TextView textScoreArg, WebView webReportArg) {
        rootView = rootViewArg;
        textTitle = textTitleArg;
        textScore = textScoreArg;
        webReport = webReportArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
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
     * resource id. The root must be a LinearLayout, otherwise the cast throws.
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
        id = R.id.web_report;
        WebView webReport = ViewBindings.findChildViewById(rootView, id);
        if (webReport == null) {
            throw missingView(rootView, id);
        }
        return new FragmentTestReportBinding((LinearLayout) rootView, textTitle, textScore, webReport);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
