/*
 * Wraps an inflated fragment_unit_test view tree, a ScrollView root plus eleven descendant views,
 * in one object. inflate builds the tree and hands it to bind, which looks up each id in the order
 * the fields are declared. bind constructs the binding only after every lookup has returned a
 * view, and missingView turns the first failed id into the thrown exception.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for fragment_unit_test: the start page of a test or survey unit (info and score texts, the
 * password row, the snapshot and the start and retry buttons).
 */
public final class FragmentUnitTestBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ScrollView rootView;

    /**
     * The view fields are public and final and are assigned once in the constructor. Their
     * declared types are the types bind requires, so, for example, a password_input that is not an
     * EditText makes bind throw a ClassCastException.
     */
    public final TextView textInfo;
    public final TextView textScore;
    public final LinearLayout groupPassword;
    public final EditText passwordInput;
    public final ProgressBar progressPassword;
    public final ImageView imagePasswordStatus;
    public final ImageView imageSnapshot;
    public final Button buttonSnapshot;
    public final Button buttonRetry;
    public final Button buttonStart;
    public final Button buttonReport;

    /**
     * Takes the root first and then the views in field order. It stores them without checks, so a
     * direct caller can pass null where bind would not.
     */
    public FragmentUnitTestBinding(ScrollView rootViewArg, TextView textInfoArg, TextView textScoreArg, LinearLayout groupPasswordArg, EditText passwordInputArg, ProgressBar progressPasswordArg, ImageView imagePasswordStatusArg, ImageView imageSnapshotArg, Button buttonSnapshotArg, Button buttonRetryArg, Button buttonStartArg, Button buttonReportArg) {
        rootView = rootViewArg;
        textInfo = textInfoArg;
        textScore = textScoreArg;
        groupPassword = groupPasswordArg;
        passwordInput = passwordInputArg;
        progressPassword = progressPasswordArg;
        imagePasswordStatus = imagePasswordStatusArg;
        imageSnapshot = imageSnapshotArg;
        buttonSnapshot = buttonSnapshotArg;
        buttonRetry = buttonRetryArg;
        buttonStart = buttonStartArg;
        buttonReport = buttonReportArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout parameters from the layout file are not applied
     * at inflation time.
     */
    public static FragmentUnitTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUnitTestBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the ScrollView itself. It is then added to
        // parent by hand, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_unit_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing one throws a NullPointerException naming its
     * resource id. The root must be a ScrollView, otherwise the cast throws.
     */
    public static FragmentUnitTestBinding bind(View rootView) {
        // Declared once and reassigned before each lookup, so missingView always receives the id
        // that has just failed.
        int id;
        id = R.id.text_info;
        TextView textInfo = ViewBindings.findChildViewById(rootView, id);
        if (textInfo == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_score;
        TextView textScore = ViewBindings.findChildViewById(rootView, id);
        if (textScore == null) {
            throw missingView(rootView, id);
        }
        id = R.id.group_password;
        LinearLayout groupPassword = ViewBindings.findChildViewById(rootView, id);
        if (groupPassword == null) {
            throw missingView(rootView, id);
        }
        id = R.id.password_input;
        EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
        if (passwordInput == null) {
            throw missingView(rootView, id);
        }
        id = R.id.progress_password;
        ProgressBar progressPassword = ViewBindings.findChildViewById(rootView, id);
        if (progressPassword == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_password_status;
        ImageView imagePasswordStatus = ViewBindings.findChildViewById(rootView, id);
        if (imagePasswordStatus == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_snapshot;
        ImageView imageSnapshot = ViewBindings.findChildViewById(rootView, id);
        if (imageSnapshot == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_snapshot;
        Button buttonSnapshot = ViewBindings.findChildViewById(rootView, id);
        if (buttonSnapshot == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_retry;
        Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
        if (buttonRetry == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_start;
        Button buttonStart = ViewBindings.findChildViewById(rootView, id);
        if (buttonStart == null) {
            throw missingView(rootView, id);
        }
        // If every view except button_report is present, this is the check that throws, and the
        // message names button_report's resource.
        id = R.id.button_report;
        Button buttonReport = ViewBindings.findChildViewById(rootView, id);
        if (buttonReport == null) {
            throw missingView(rootView, id);
        }
        // The ScrollView cast comes after all the lookups, so a root of the wrong type is reported
        // only when each of the eleven ids was found.
        return new FragmentUnitTestBinding((ScrollView) rootView, textInfo, textScore, groupPassword, passwordInput, progressPassword, imagePasswordStatus, imageSnapshot, buttonSnapshot, buttonRetry, buttonStart, buttonReport);
    }

    /**
     * Returning rather than throwing lets each call site use throw missingView(...), so the
     * compiler sees that the branch ends. getResourceName itself throws
     * Resources.NotFoundException for an id the resources do not know.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
