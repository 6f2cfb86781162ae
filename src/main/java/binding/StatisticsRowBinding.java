/*
 * Wraps an inflated statistics_row layout and keeps typed references to its twelve child views, so
 * callers reach the three title, main-value and description columns and the dividers without
 * repeated id lookups. Both inflate overloads end in bind, and bind can also be called on a view
 * inflated elsewhere. It resolves each id in turn and builds the instance only when all twelve are
 * found. Every field is final and set once in the constructor, so a binding stays tied to the
 * single view tree it was built from.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for statistics_row: three statistic columns, each with a title, a main value and a
 * description, the vertical dividers between them and the bottom divider.
 */
public final class StatisticsRowBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    /**
     * The dividers are held as plain View, so code that needs more than View methods on them must
     * cast.
     */
    public final View bottomDivider;

    public final TextView descriptionTextViewFirst;

    public final TextView descriptionTextViewSecond;

    public final TextView descriptionTextViewThird;

    public final View dividerVerticalFirst;

    public final View dividerVerticalSecond;

    public final TextView mainTextViewFirst;

    public final TextView mainTextViewSecond;

    public final TextView mainTextViewThird;

    public final TextView titleTextViewFirst;

    public final TextView titleTextViewSecond;

    public final TextView titleTextViewThird;

    /**
     * Stores each argument as given, with no null or type checks; only bind guarantees that the
     * views are present and were found under the same root.
     */
    public StatisticsRowBinding(
            ConstraintLayout rootViewArg,
            View bottomDividerArg,
            TextView descriptionTextViewFirstArg,
            TextView descriptionTextViewSecondArg,
            TextView descriptionTextViewThirdArg,
            View dividerVerticalFirstArg,
            View dividerVerticalSecondArg,
            TextView mainTextViewFirstArg,
            TextView mainTextViewSecondArg,
            TextView mainTextViewThirdArg,
            TextView titleTextViewFirstArg,
            TextView titleTextViewSecondArg,
            TextView titleTextViewThirdArg) {
        rootView = rootViewArg;
        bottomDivider = bottomDividerArg;
        descriptionTextViewFirst = descriptionTextViewFirstArg;
        descriptionTextViewSecond = descriptionTextViewSecondArg;
        descriptionTextViewThird = descriptionTextViewThirdArg;
        dividerVerticalFirst = dividerVerticalFirstArg;
        dividerVerticalSecond = dividerVerticalSecondArg;
        mainTextViewFirst = mainTextViewFirstArg;
        mainTextViewSecond = mainTextViewSecondArg;
        mainTextViewThird = mainTextViewThirdArg;
        titleTextViewFirst = titleTextViewFirstArg;
        titleTextViewSecond = titleTextViewSecondArg;
        titleTextViewThird = titleTextViewThirdArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the row comes back unattached and is inflated without a
     * parent's layout parameters.
     */
    public static StatisticsRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StatisticsRowBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachment off and adds the view afterwards. Inflating with attachment on
        // would return the parent instead of the row, and bind would then search and cast the
        // wrong view.
        View root = inflater.inflate(R.layout.statistics_row, parent, false);
        // With attachToParent true and a null parent, addView is called on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns whatever bind yields, so the missing-view and cast failures of bind also surface
        // from both inflate overloads.
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a ConstraintLayout, otherwise the cast throws.
     */
    public static StatisticsRowBinding bind(View rootView) {
        // The single id variable is overwritten before each lookup, so missingView reports exactly
        // the id that failed. Lookups follow field order, and the first missing view stops bind.
        int id = R.id.bottom_divider;
        View bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider == null) {
            throw missingView(rootView, id);
        }
        id = R.id.description_text_view_first;
        TextView descriptionTextViewFirst = ViewBindings.findChildViewById(rootView, id);
        if (descriptionTextViewFirst == null) {
            throw missingView(rootView, id);
        }
        id = R.id.description_text_view_second;
        TextView descriptionTextViewSecond = ViewBindings.findChildViewById(rootView, id);
        if (descriptionTextViewSecond == null) {
            throw missingView(rootView, id);
        }
        id = R.id.description_text_view_third;
        TextView descriptionTextViewThird = ViewBindings.findChildViewById(rootView, id);
        if (descriptionTextViewThird == null) {
            throw missingView(rootView, id);
        }
        id = R.id.divider_vertical_first;
        View dividerVerticalFirst = ViewBindings.findChildViewById(rootView, id);
        if (dividerVerticalFirst == null) {
            throw missingView(rootView, id);
        }
        id = R.id.divider_vertical_second;
        View dividerVerticalSecond = ViewBindings.findChildViewById(rootView, id);
        if (dividerVerticalSecond == null) {
            throw missingView(rootView, id);
        }
        id = R.id.main_text_view_first;
        TextView mainTextViewFirst = ViewBindings.findChildViewById(rootView, id);
        if (mainTextViewFirst == null) {
            throw missingView(rootView, id);
        }
        id = R.id.main_text_view_second;
        TextView mainTextViewSecond = ViewBindings.findChildViewById(rootView, id);
        if (mainTextViewSecond == null) {
            throw missingView(rootView, id);
        }
        id = R.id.main_text_view_third;
        TextView mainTextViewThird = ViewBindings.findChildViewById(rootView, id);
        if (mainTextViewThird == null) {
            throw missingView(rootView, id);
        }
        id = R.id.title_text_view_first;
        TextView titleTextViewFirst = ViewBindings.findChildViewById(rootView, id);
        if (titleTextViewFirst == null) {
            throw missingView(rootView, id);
        }
        id = R.id.title_text_view_second;
        TextView titleTextViewSecond = ViewBindings.findChildViewById(rootView, id);
        if (titleTextViewSecond == null) {
            throw missingView(rootView, id);
        }
        id = R.id.title_text_view_third;
        TextView titleTextViewThird = ViewBindings.findChildViewById(rootView, id);
        if (titleTextViewThird == null) {
            throw missingView(rootView, id);
        }
        // The root is cast only after all twelve lookups pass, so a wrong root type with every
        // child present ends in ClassCastException rather than the missing-view
        // NullPointerException.
        return new StatisticsRowBinding(
                (ConstraintLayout) rootView,
                bottomDivider,
                descriptionTextViewFirst,
                descriptionTextViewSecond,
                descriptionTextViewThird,
                dividerVerticalFirst,
                dividerVerticalSecond,
                mainTextViewFirst,
                mainTextViewSecond,
                mainTextViewThird,
                titleTextViewFirst,
                titleTextViewSecond,
                titleTextViewThird);
    }

    /**
     * Builds and returns the exception rather than throwing it, so each call site in bind reads as
     * a throw. getResourceName itself throws Resources.NotFoundException if the id is unknown to
     * the root's resources.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
