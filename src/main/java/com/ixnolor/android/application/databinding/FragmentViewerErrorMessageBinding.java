/*
 * Wraps an inflated fragment_viewer_error_message view tree, a LinearLayout root plus five
 * descendant views, in one object. inflate builds the tree and calls bind, which resolves the ids
 * in field order and constructs the binding only when all five have been found. missingView turns
 * the first failed id into the exception.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for fragment_viewer_error_message: the file name, the download and retry buttons and the
 * group with the button that opens the file in another app.
 */
public final class FragmentViewerErrorMessageBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    /**
     * The public final view fields are set once by the constructor. Each declared type is the type
     * bind demands of the view found by its id.
     */
    public final Button buttonDownload;

    public final Button buttonOpenFile;

    public final Button buttonRetry;

    public final LinearLayout groupOpenAnotherApp;

    public final TextView textFileName;

    /**
     * Stores the root and the five views without checks, in the order bind passes them.
     */
    public FragmentViewerErrorMessageBinding(
            LinearLayout rootViewArg,
            Button buttonDownloadArg,
            Button buttonOpenFileArg,
            Button buttonRetryArg,
            LinearLayout groupOpenAnotherAppArg,
            TextView textFileNameArg) {
        rootView = rootViewArg;
        buttonDownload = buttonDownloadArg;
        buttonOpenFile = buttonOpenFileArg;
        buttonRetry = buttonRetryArg;
        groupOpenAnotherApp = groupOpenAnotherAppArg;
        textFileName = textFileNameArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root's layout parameters from the layout file are not applied until
     * the view is added to a container.
     */
    public static FragmentViewerErrorMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentViewerErrorMessageBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the LinearLayout rather than the parent.
        // Adding it afterwards needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_viewer_error_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static FragmentViewerErrorMessageBinding bind(View rootView) {
        // The id variable is reassigned before each lookup, so the throw reports the id that
        // failed. button_download is checked first, so if both it and text_file_name are missing,
        // only button_download is named.
        int id = R.id.button_download;
        Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
        if (buttonDownload == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_open_file;
        Button buttonOpenFile = ViewBindings.findChildViewById(rootView, id);
        if (buttonOpenFile == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_retry;
        Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
        if (buttonRetry == null) {
            throw missingView(rootView, id);
        }
        id = R.id.group_open_another_app;
        LinearLayout groupOpenAnotherApp = ViewBindings.findChildViewById(rootView, id);
        if (groupOpenAnotherApp == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_file_name;
        TextView textFileName = ViewBindings.findChildViewById(rootView, id);
        if (textFileName == null) {
            throw missingView(rootView, id);
        }
        return new FragmentViewerErrorMessageBinding((LinearLayout) rootView, buttonDownload, buttonOpenFile, buttonRetry, groupOpenAnotherApp, textFileName);
    }

    /**
     * Returned rather than thrown, so call sites can write throw missingView(...). getResourceName
     * throws Resources.NotFoundException for an id the resources do not know.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
