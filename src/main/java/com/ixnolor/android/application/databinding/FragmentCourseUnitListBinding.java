/*
 * Binds the course unit list screen. A ConstraintLayout root holds the units RecyclerView under a
 * SwipeRefreshLayout, a bottom bar with a resume button, containers for download-all and download
 * progress, and a ProgressBar. Inflation produces a detached root that bind walks id by id. All
 * seven lookups must succeed before the constructor runs, and the first failure becomes a
 * NullPointerException naming that id.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/fragment_course_unit_list.xml: the unit list, a bottom bar with the resume button
 * and the download-all and download-progress bars.
 */
public final class FragmentCourseUnitListBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final Button buttonResume;

    /**
     * The bottom bar, download-all and download-progress containers are each looked up by their
     * own id, so each must exist under the root even when it is hidden.
     */
    public final FrameLayout containerBottomBar;

    public final FrameLayout containerDownloadAll;

    public final FrameLayout containerDownloadProgress;

    public final ProgressBar progressDownload;

    public final RecyclerView recyclerViewUnits;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The constructor is private, so instances come only from bind, either directly or through
     * inflate.
     */
    private FragmentCourseUnitListBinding(
            ConstraintLayout rootView,
            Button buttonResume,
            FrameLayout containerBottomBar,
            FrameLayout containerDownloadAll,
            FrameLayout containerDownloadProgress,
            ProgressBar progressDownload,
            RecyclerView recyclerViewUnits,
            SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.buttonResume = buttonResume;
        this.containerBottomBar = containerBottomBar;
        this.containerDownloadAll = containerDownloadAll;
        this.containerDownloadProgress = containerDownloadProgress;
        this.progressDownload = progressDownload;
        this.recyclerViewUnits = recyclerViewUnits;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentCourseUnitListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCourseUnitListBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a non-null parent and false, the root gets layout params from parent but stays
        // unattached until addView. parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_course_unit_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentCourseUnitListBinding bind(View rootView) {
        int id;
        // Lookups follow the alphabetical order of the fields, from button_resume to
        // swipe_refresh_layout. For example, a layout lacking both container_download_all and
        // progress_download fails naming container_download_all, since that lookup comes first and
        // ends the block.
        missingId: {
            id = R.id.button_resume;
            Button buttonResume = ViewBindings.findChildViewById(rootView, id);
            if (buttonResume == null) {
                break missingId;
            }

            id = R.id.container_bottom_bar;
            FrameLayout containerBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (containerBottomBar == null) {
                break missingId;
            }

            id = R.id.container_download_all;
            FrameLayout containerDownloadAll = ViewBindings.findChildViewById(rootView, id);
            if (containerDownloadAll == null) {
                break missingId;
            }

            id = R.id.container_download_progress;
            FrameLayout containerDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (containerDownloadProgress == null) {
                break missingId;
            }

            id = R.id.progress_download;
            ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
            if (progressDownload == null) {
                break missingId;
            }

            id = R.id.recycler_view_units;
            // The RecyclerView and the SwipeRefreshLayout are found independently under the root;
            // nothing here checks that one contains the other.
            RecyclerView recyclerViewUnits = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewUnits == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException here, after all the lookups have passed.
            return new FragmentCourseUnitListBinding(
                    (ConstraintLayout) rootView,
                    buttonResume,
                    containerBottomBar,
                    containerDownloadAll,
                    containerDownloadProgress,
                    progressDownload,
                    recyclerViewUnits,
                    swipeRefreshLayout);
        }
        // Reached only by a break, with id set to the lookup that returned null.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
