package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for layout_camera_menu: the sheet content with the photo, video and cancel buttons.
 */
public final class LayoutCameraMenuBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final Button buttonCancel;

    public final Button buttonPhoto;

    public final Button buttonVideo;

    public LayoutCameraMenuBinding(
            LinearLayout rootViewArg,
            Button buttonCancelArg,
            Button buttonPhotoArg,
            Button buttonVideoArg) {
        rootView = rootViewArg;
        buttonCancel = buttonCancelArg;
        buttonPhoto = buttonPhotoArg;
        buttonVideo = buttonVideoArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutCameraMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCameraMenuBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_camera_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static LayoutCameraMenuBinding bind(View rootView) {
        int id = R.id.button_cancel;
        Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
        if (buttonCancel == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_photo;
        Button buttonPhoto = ViewBindings.findChildViewById(rootView, id);
        if (buttonPhoto == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_video;
        Button buttonVideo = ViewBindings.findChildViewById(rootView, id);
        if (buttonVideo == null) {
            throw missingView(rootView, id);
        }
        return new LayoutCameraMenuBinding((LinearLayout) rootView, buttonCancel, buttonPhoto, buttonVideo);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
