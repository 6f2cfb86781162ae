/*
 * Binds one row of the unit list. inflate creates the row layout, and bind resolves all eight
 * child views by id beneath the root before constructing the binding, so a half-bound row is never
 * returned. The public final fields give whoever fills the row direct access to each view. Each
 * instance belongs to one inflated row, and its references never change.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for unit_list_item: a unit row with its type icon, title, subtitle, offline and loading
 * marks, download progress, last-viewed indicator and the section divider above it.
 */
public final class UnitListItemBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final ImageView imageAvailableOffline;

    public final ImageView imageLoading;

    public final ImageView imageUnitType;

    public final View lastViewedIndicator;

    /**
     * Uses the same id name, progress_bar, as the web progress holder. Each lookup is scoped to
     * its own root, so the two do not clash.
     */
    public final ProgressBar progressBar;

    public final View sectionDivider;

    public final TextView textSubtitle;

    public final TextView textTitle;

    /**
     * Takes the views in alphabetical order of field name, matching the argument order in bind.
     * Swapping two same-typed arguments, such as the two TextViews or the three ImageViews, would
     * still compile but bind the wrong views.
     */
    public UnitListItemBinding(
            LinearLayout rootViewArg,
            ImageView imageAvailableOfflineArg,
            ImageView imageLoadingArg,
            ImageView imageUnitTypeArg,
            View lastViewedIndicatorArg,
            ProgressBar progressBarArg,
            View sectionDividerArg,
            TextView textSubtitleArg,
            TextView textTitleArg) {
        rootView = rootViewArg;
        imageAvailableOffline = imageAvailableOfflineArg;
        imageLoading = imageLoadingArg;
        imageUnitType = imageUnitTypeArg;
        lastViewedIndicator = lastViewedIndicatorArg;
        progressBar = progressBarArg;
        sectionDivider = sectionDividerArg;
        textSubtitle = textSubtitleArg;
        textTitle = textTitleArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater cannot turn the root's layout_ attributes into layout
     * params. Rows meant for a container should use the three-argument form with that container as
     * parent.
     */
    public static UnitListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UnitListItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never handed to the inflater. Adding the root by hand afterwards keeps
        // the returned binding built on the row itself rather than on the parent.
        View root = inflater.inflate(R.layout.unit_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static UnitListItemBinding bind(View rootView) {
        // Lookups run in field order. The first absent id aborts bind, and the ids after it are
        // never checked, so fixing one missing view can reveal the next.
        int id = R.id.image_available_offline;
        ImageView imageAvailableOffline = ViewBindings.findChildViewById(rootView, id);
        if (imageAvailableOffline == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_loading;
        ImageView imageLoading = ViewBindings.findChildViewById(rootView, id);
        if (imageLoading == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_unit_type;
        ImageView imageUnitType = ViewBindings.findChildViewById(rootView, id);
        if (imageUnitType == null) {
            throw missingView(rootView, id);
        }
        // The indicator and the divider are typed only as View, so any view class placed under
        // these ids satisfies the lookup.
        id = R.id.last_viewed_indicator;
        View lastViewedIndicator = ViewBindings.findChildViewById(rootView, id);
        if (lastViewedIndicator == null) {
            throw missingView(rootView, id);
        }
        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.section_divider;
        View sectionDivider = ViewBindings.findChildViewById(rootView, id);
        if (sectionDivider == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_subtitle;
        TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (textSubtitle == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw missingView(rootView, id);
        }
        // The cast comes last, after all lookups. A root of the wrong class throws
        // ClassCastException only once every child has been found.
        return new UnitListItemBinding(
                (LinearLayout) rootView,
                imageAvailableOffline,
                imageLoading,
                imageUnitType,
                lastViewedIndicator,
                progressBar,
                sectionDivider,
                textSubtitle,
                textTitle);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
