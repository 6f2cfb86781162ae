/*
 * Keeps typed references to the ten child views of an inflated fragment_admin_view layout: the
 * toolbar, the users button and its container, the swipe-refresh layout, the scroll view, and the
 * statistics container with its four StatisticsRowView rows. Both inflate overloads end in bind,
 * which resolves each id inside a labeled block and returns a binding only when all ten are found.
 * A failed lookup breaks out with id set to the missing resource, and the code after the block
 * throws. Fields are final, so the binding stays tied to the one view tree it was built from.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;

/**
 * Binding for layout/fragment_admin_view.xml: toolbar, a users button and the statistics list.
 */
public final class FragmentAdminViewBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final LinearLayout statisticsContainer;

    public final NestedScrollView statsScrollView;

    /**
     * The four statistics rows share one type and differ only by id, so swapping two ids in the
     * layout would swap the rows silently, without any failure in bind.
     */
    public final StatisticsRowView statisticsSystemOverviewFirst;

    public final StatisticsRowView statisticsSystemOverviewSecond;

    public final StatisticsRowView statisticsToday;

    public final StatisticsRowView statisticsWeek;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final ToolbarTop toolbar;

    public final Button viewUsersButton;

    public final FrameLayout viewUsersButtonContainer;

    /**
     * Private, so bind is the only source of instances, and each has all ten views.
     */
    private FragmentAdminViewBinding(
            ConstraintLayout rootView,
            LinearLayout statisticsContainer,
            NestedScrollView statsScrollView,
            StatisticsRowView statisticsSystemOverviewFirst,
            StatisticsRowView statisticsSystemOverviewSecond,
            StatisticsRowView statisticsToday,
            StatisticsRowView statisticsWeek,
            SwipeRefreshLayout swipeRefreshLayout,
            ToolbarTop toolbar,
            Button viewUsersButton,
            FrameLayout viewUsersButtonContainer) {
        this.rootView = rootView;
        this.statisticsContainer = statisticsContainer;
        this.statsScrollView = statsScrollView;
        this.statisticsSystemOverviewFirst = statisticsSystemOverviewFirst;
        this.statisticsSystemOverviewSecond = statisticsSystemOverviewSecond;
        this.statisticsToday = statisticsToday;
        this.statisticsWeek = statisticsWeek;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.viewUsersButton = viewUsersButton;
        this.viewUsersButtonContainer = viewUsersButtonContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Null parent and no attachment, so the screen comes back detached for a caller that adds it
     * itself.
     */
    public static FragmentAdminViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAdminViewBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that root is the admin layout rather than the parent; bind
        // searches and casts root, so returning the parent here would fail.
        View root = inflater.inflate(R.layout.fragment_admin_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentAdminViewBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups follow field order, and the first missing view ends the search, so the
            // exception names only that one even if later ones are missing too.
            id = R.id.statistics_container;
            LinearLayout statisticsContainer = ViewBindings.findChildViewById(rootView, id);
            if (statisticsContainer == null) {
                break missingId;
            }

            id = R.id.stats_scroll_view;
            NestedScrollView statsScrollView = ViewBindings.findChildViewById(rootView, id);
            if (statsScrollView == null) {
                break missingId;
            }

            id = R.id.statistics_system_overview_first;
            // findChildViewById hands back whatever view holds the id; if it is not a
            // StatisticsRowView, the assignment throws ClassCastException here rather than the
            // missing-view NullPointerException.
            StatisticsRowView statisticsSystemOverviewFirst = ViewBindings.findChildViewById(rootView, id);
            if (statisticsSystemOverviewFirst == null) {
                break missingId;
            }

            id = R.id.statistics_system_overview_second;
            StatisticsRowView statisticsSystemOverviewSecond = ViewBindings.findChildViewById(rootView, id);
            if (statisticsSystemOverviewSecond == null) {
                break missingId;
            }

            id = R.id.statistics_today;
            StatisticsRowView statisticsToday = ViewBindings.findChildViewById(rootView, id);
            if (statisticsToday == null) {
                break missingId;
            }

            id = R.id.statistics_week;
            StatisticsRowView statisticsWeek = ViewBindings.findChildViewById(rootView, id);
            if (statisticsWeek == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // findChildViewById searches inside each child of rootView, so a toolbar with this id
            // nested anywhere below the root is found, not only a direct child.
            id = R.id.toolbar;
            ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_users_button;
            Button viewUsersButton = ViewBindings.findChildViewById(rootView, id);
            if (viewUsersButton == null) {
                break missingId;
            }

            id = R.id.view_users_button_container;
            FrameLayout viewUsersButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewUsersButtonContainer == null) {
                break missingId;
            }

            // The root cast comes last, so a wrong root type surfaces only after all ten children
            // have been found.
            return new FragmentAdminViewBinding(
                    (ConstraintLayout) rootView,
                    statisticsContainer,
                    statsScrollView,
                    statisticsSystemOverviewFirst,
                    statisticsSystemOverviewSecond,
                    statisticsToday,
                    statisticsWeek,
                    swipeRefreshLayout,
                    toolbar,
                    viewUsersButton,
                    viewUsersButtonContainer);
        }
        // Reached only through a break; getResourceName throws Resources.NotFoundException if id
        // is unknown to the root's resources.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
