/*
 * Binds the profile screen layout to typed fields for the toolbar, the points, level and badge
 * counters, four progress rows, the achievements, badge and event sections, the account details
 * and the settings buttons. An inflate method builds the view tree and passes it to bind. bind
 * looks up each view by id in a fixed order and throws naming the first id it does not find, so a
 * binding either has every field set or is never created. The constructor is private and every
 * field is final, so the references stay fixed for the life of the binding, and the root is a
 * ConstraintLayout.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.legacy.util.view.RoundedProgressBar;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;

/**
 * Binding for layout/fragment_profile.xml: toolbar, progress statistics, achievements, badges, events
 * and the profile action button.
 */
public final class FragmentProfileBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility changes that of the
     * views it references in the layout, so those views can be shown or hidden as one unit through
     * this field.
     */
    public final Group achievementsSectionGroup;

    /**
     * This is also a Group, so visibility set on it applies to whatever views it references, and
     * those references are set in the layout rather than here.
     */
    public final Group badgesRecyclerViewGroup;

    public final FrameLayout containerAchievementsBadges;

    public final LinearLayout containerAchievementsLevel;

    public final LinearLayout containerEvents;

    /**
     * There are four row containers, one per state: completed, in progress, not passed and not
     * started; each state also has a matching percent TextView and RoundedProgressBar declared
     * further down, so updating one state means touching its three fields.
     */
    public final LinearLayout containerProfileStatsCompleted;

    public final LinearLayout containerProfileStatsInProgress;

    public final LinearLayout containerProfileStatsNotPassed;

    public final LinearLayout containerProfileStatsNotStarted;

    public final Button profileActionButton;

    public final ImageView profilePointsImage;

    public final TextView profilePointsNumber;

    public final TextView profilePointsTitle;

    /**
     * A SwipeRefreshLayout reports the pull-down refresh gesture to a listener and shows its own
     * spinner until refreshing is set back to false.
     */
    public final SwipeRefreshLayout profileRefreshLayout;

    public final TextView profileStatsCompletedPercent;

    public final RoundedProgressBar profileStatsCompletedProgressBar;

    public final TextView profileStatsInProgressPercent;

    public final RoundedProgressBar profileStatsInProgressProgressBar;

    public final TextView profileStatsNotPassedPercent;

    public final RoundedProgressBar profileStatsNotPassedProgressBar;

    public final TextView profileStatsNotStartedPercent;

    public final RoundedProgressBar profileStatsNotStartedProgressBar;

    /**
     * A RecyclerView shows no items until a caller gives it a layout manager and an adapter; the
     * binding only supplies the view.
     */
    public final RecyclerView recyclerViewBadges;

    public final RecyclerView recyclerViewEvents;

    /**
     * The third Group in this class; like the other two, its visibility applies to the views it
     * references, not to every field declared after it.
     */
    public final Group settingsGroup;
    public final Button clearDatabaseButton;
    public final LinearLayout containerProfileAccount;
    public final TextView profileName;
    public final Button signOutButton;
    public final Button switchAccountButton;

    /**
     * From here on the field order differs from the constructor's: adminViewButton is declared
     * here but is the last constructor parameter, after profileContainer.
     */
    public final ToolbarTop toolbarTop;
    public final Button adminViewButton;
    public final TextView profileEmail;
    public final TextView profilePortal;
    public final ImageView profileImage;
    public final TextView profileLevelNumber;
    public final TextView profileBadgesNumber;
    /**
     * A NestedScrollView can take part in nested scrolling with its parent views, which plain
     * ScrollView does not support.
     */
    public final NestedScrollView profileContainer;

    /**
     * The argument order in bind must match this parameter list, not the field declarations; many
     * parameters share a type (TextView, Button, LinearLayout, RoundedProgressBar, Group), so a
     * swap compiles but wires a field to the wrong view.
     */
    private FragmentProfileBinding(
            ConstraintLayout rootView,
            Group achievementsSectionGroup,
            Group badgesRecyclerViewGroup,
            FrameLayout containerAchievementsBadges,
            LinearLayout containerAchievementsLevel,
            LinearLayout containerEvents,
            LinearLayout containerProfileStatsCompleted,
            LinearLayout containerProfileStatsInProgress,
            LinearLayout containerProfileStatsNotPassed,
            LinearLayout containerProfileStatsNotStarted,
            Button profileActionButton,
            ImageView profilePointsImage,
            TextView profilePointsNumber,
            TextView profilePointsTitle,
            SwipeRefreshLayout profileRefreshLayout,
            TextView profileStatsCompletedPercent,
            RoundedProgressBar profileStatsCompletedProgressBar,
            TextView profileStatsInProgressPercent,
            RoundedProgressBar profileStatsInProgressProgressBar,
            TextView profileStatsNotPassedPercent,
            RoundedProgressBar profileStatsNotPassedProgressBar,
            TextView profileStatsNotStartedPercent,
            RoundedProgressBar profileStatsNotStartedProgressBar,
            RecyclerView recyclerViewBadges,
            RecyclerView recyclerViewEvents,
            Group settingsGroup,
            Button clearDatabaseButton,
            LinearLayout containerProfileAccount,
            TextView profileName,
            Button signOutButton,
            Button switchAccountButton,
            ToolbarTop toolbarTop,
            TextView profileEmail,
            TextView profilePortal,
            ImageView profileImage,
            TextView profileLevelNumber,
            TextView profileBadgesNumber,
            NestedScrollView profileContainer,
            Button adminViewButton) {
        // Each assignment copies one lookup result into its final field; rootView and every view
        // are non-null here because bind returns only after all of its checks pass.
        this.rootView = rootView;
        this.achievementsSectionGroup = achievementsSectionGroup;
        this.badgesRecyclerViewGroup = badgesRecyclerViewGroup;
        this.containerAchievementsBadges = containerAchievementsBadges;
        this.containerAchievementsLevel = containerAchievementsLevel;
        this.containerEvents = containerEvents;
        this.containerProfileStatsCompleted = containerProfileStatsCompleted;
        this.containerProfileStatsInProgress = containerProfileStatsInProgress;
        this.containerProfileStatsNotPassed = containerProfileStatsNotPassed;
        this.containerProfileStatsNotStarted = containerProfileStatsNotStarted;
        this.profileActionButton = profileActionButton;
        this.profilePointsImage = profilePointsImage;
        this.profilePointsNumber = profilePointsNumber;
        this.profilePointsTitle = profilePointsTitle;
        this.profileRefreshLayout = profileRefreshLayout;
        this.profileStatsCompletedPercent = profileStatsCompletedPercent;
        this.profileStatsCompletedProgressBar = profileStatsCompletedProgressBar;
        this.profileStatsInProgressPercent = profileStatsInProgressPercent;
        this.profileStatsInProgressProgressBar = profileStatsInProgressProgressBar;
        this.profileStatsNotPassedPercent = profileStatsNotPassedPercent;
        this.profileStatsNotPassedProgressBar = profileStatsNotPassedProgressBar;
        this.profileStatsNotStartedPercent = profileStatsNotStartedPercent;
        this.profileStatsNotStartedProgressBar = profileStatsNotStartedProgressBar;
        this.recyclerViewBadges = recyclerViewBadges;
        this.recyclerViewEvents = recyclerViewEvents;
        this.settingsGroup = settingsGroup;
        this.clearDatabaseButton = clearDatabaseButton;
        this.containerProfileAccount = containerProfileAccount;
        this.profileName = profileName;
        this.signOutButton = signOutButton;
        this.switchAccountButton = switchAccountButton;
        this.toolbarTop = toolbarTop;
        this.profileEmail = profileEmail;
        this.profilePortal = profilePortal;
        this.profileImage = profileImage;
        this.profileLevelNumber = profileLevelNumber;
        this.profileBadgesNumber = profileBadgesNumber;
        this.profileContainer = profileContainer;
        this.adminViewButton = adminViewButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the layout_* attributes of the root are not applied as layout params,
     * which matters if the root is later added to a container.
     */
    public static FragmentProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent only to build layout params, and addView does the attaching, so
     * bind always receives the inflated ConstraintLayout; attachToParent true with a null parent
     * throws NullPointerException.
     */
    public static FragmentProfileBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentProfileBinding bind(View rootView) {
        // After a check fails, id keeps the id that was not found so it can be named after the
        // block.
        int id;
        // Each lookup breaks out of this labeled block on the first null, skipping the return
        // below; if for example both settings_group and admin_view_button were absent, only
        // settings_group would be reported because it is checked first.
        missingId: {
            // The two Groups are looked up like any other view; a Group missing from the layout
            // fails binding just as a missing button would.
            id = R.id.achievements_section_group;
            Group achievementsSectionGroup = ViewBindings.findChildViewById(rootView, id);
            if (achievementsSectionGroup == null) {
                break missingId;
            }

            id = R.id.badges_recycler_view_group;
            Group badgesRecyclerViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (badgesRecyclerViewGroup == null) {
                break missingId;
            }

            id = R.id.container_achievements_badges;
            FrameLayout containerAchievementsBadges = ViewBindings.findChildViewById(rootView, id);
            if (containerAchievementsBadges == null) {
                break missingId;
            }

            id = R.id.container_achievements_level;
            LinearLayout containerAchievementsLevel = ViewBindings.findChildViewById(rootView, id);
            if (containerAchievementsLevel == null) {
                break missingId;
            }

            id = R.id.container_events;
            LinearLayout containerEvents = ViewBindings.findChildViewById(rootView, id);
            if (containerEvents == null) {
                break missingId;
            }

            // The four stats containers are checked in the order completed, in progress, not
            // passed, not started, and the percent and progress bar lookups below follow the same
            // order.
            id = R.id.container_profile_stats_completed;
            LinearLayout containerProfileStatsCompleted = ViewBindings.findChildViewById(rootView, id);
            if (containerProfileStatsCompleted == null) {
                break missingId;
            }

            id = R.id.container_profile_stats_in_progress;
            LinearLayout containerProfileStatsInProgress = ViewBindings.findChildViewById(rootView, id);
            if (containerProfileStatsInProgress == null) {
                break missingId;
            }

            id = R.id.container_profile_stats_not_passed;
            LinearLayout containerProfileStatsNotPassed = ViewBindings.findChildViewById(rootView, id);
            if (containerProfileStatsNotPassed == null) {
                break missingId;
            }

            id = R.id.container_profile_stats_not_started;
            LinearLayout containerProfileStatsNotStarted = ViewBindings.findChildViewById(rootView, id);
            if (containerProfileStatsNotStarted == null) {
                break missingId;
            }

            id = R.id.profile_action_button;
            Button profileActionButton = ViewBindings.findChildViewById(rootView, id);
            if (profileActionButton == null) {
                break missingId;
            }

            id = R.id.profile_points_image;
            ImageView profilePointsImage = ViewBindings.findChildViewById(rootView, id);
            if (profilePointsImage == null) {
                break missingId;
            }

            id = R.id.profile_points_number;
            TextView profilePointsNumber = ViewBindings.findChildViewById(rootView, id);
            if (profilePointsNumber == null) {
                break missingId;
            }

            id = R.id.profile_points_title;
            TextView profilePointsTitle = ViewBindings.findChildViewById(rootView, id);
            if (profilePointsTitle == null) {
                break missingId;
            }

            // The refresh layout is found by id like the rest, so the lookup passes whether or not
            // it is the root; the root itself is passed separately to the constructor.
            id = R.id.profile_refresh_layout;
            SwipeRefreshLayout profileRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (profileRefreshLayout == null) {
                break missingId;
            }

            // Each state's percent text and progress bar are fetched as a pair, text first, so a
            // missing bar is reported only after its text was found.
            id = R.id.profile_stats_completed_percent;
            TextView profileStatsCompletedPercent = ViewBindings.findChildViewById(rootView, id);
            if (profileStatsCompletedPercent == null) {
                break missingId;
            }

            id = R.id.profile_stats_completed_progress_bar;
            RoundedProgressBar profileStatsCompletedProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (profileStatsCompletedProgressBar == null) {
                break missingId;
            }

            id = R.id.profile_stats_in_progress_percent;
            TextView profileStatsInProgressPercent = ViewBindings.findChildViewById(rootView, id);
            if (profileStatsInProgressPercent == null) {
                break missingId;
            }

            id = R.id.profile_stats_in_progress_progress_bar;
            RoundedProgressBar profileStatsInProgressProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (profileStatsInProgressProgressBar == null) {
                break missingId;
            }

            id = R.id.profile_stats_not_passed_percent;
            TextView profileStatsNotPassedPercent = ViewBindings.findChildViewById(rootView, id);
            if (profileStatsNotPassedPercent == null) {
                break missingId;
            }

            id = R.id.profile_stats_not_passed_progress_bar;
            RoundedProgressBar profileStatsNotPassedProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (profileStatsNotPassedProgressBar == null) {
                break missingId;
            }

            id = R.id.profile_stats_not_started_percent;
            TextView profileStatsNotStartedPercent = ViewBindings.findChildViewById(rootView, id);
            if (profileStatsNotStartedPercent == null) {
                break missingId;
            }

            id = R.id.profile_stats_not_started_progress_bar;
            RoundedProgressBar profileStatsNotStartedProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (profileStatsNotStartedProgressBar == null) {
                break missingId;
            }

            // Both lists are required; a layout without either RecyclerView fails here before the
            // settings and account views are looked up.
            id = R.id.recycler_view_badges;
            RecyclerView recyclerViewBadges = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewBadges == null) {
                break missingId;
            }

            id = R.id.recycler_view_events;
            RecyclerView recyclerViewEvents = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewEvents == null) {
                break missingId;
            }

            // The settings Group is checked before the buttons it may reference, so a layout
            // missing the Group fails on settings_group even if the buttons exist.
            id = R.id.settings_group;
            Group settingsGroup = ViewBindings.findChildViewById(rootView, id);
            if (settingsGroup == null) {
                break missingId;
            }

            id = R.id.clear_database_button;
            Button clearDatabaseButton = ViewBindings.findChildViewById(rootView, id);
            if (clearDatabaseButton == null) {
                break missingId;
            }

            id = R.id.container_profile_account;
            LinearLayout containerProfileAccount = ViewBindings.findChildViewById(rootView, id);
            if (containerProfileAccount == null) {
                break missingId;
            }

            id = R.id.profile_name;
            TextView profileName = ViewBindings.findChildViewById(rootView, id);
            if (profileName == null) {
                break missingId;
            }

            id = R.id.sign_out_button;
            Button signOutButton = ViewBindings.findChildViewById(rootView, id);
            if (signOutButton == null) {
                break missingId;
            }

            id = R.id.switch_account_button;
            Button switchAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (switchAccountButton == null) {
                break missingId;
            }

            // This lookup uses toolbar_top as the id, and the field is named toolbarTop to match.
            id = R.id.toolbar_top;
            ToolbarTop toolbarTop = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTop == null) {
                break missingId;
            }

            id = R.id.profile_email;
            TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
            if (profileEmail == null) {
                break missingId;
            }

            id = R.id.profile_portal;
            TextView profilePortal = ViewBindings.findChildViewById(rootView, id);
            if (profilePortal == null) {
                break missingId;
            }

            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.profile_level_number;
            TextView profileLevelNumber = ViewBindings.findChildViewById(rootView, id);
            if (profileLevelNumber == null) {
                break missingId;
            }

            id = R.id.profile_badges_number;
            TextView profileBadgesNumber = ViewBindings.findChildViewById(rootView, id);
            if (profileBadgesNumber == null) {
                break missingId;
            }

            id = R.id.profile_container;
            NestedScrollView profileContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileContainer == null) {
                break missingId;
            }

            // admin_view_button is the last id checked, so an exception naming it means every
            // earlier view was found.
            id = R.id.admin_view_button;
            Button adminViewButton = ViewBindings.findChildViewById(rootView, id);
            if (adminViewButton == null) {
                break missingId;
            }

            // This line is reached only when every lookup succeeded; the cast throws
            // ClassCastException if the layout root is not a ConstraintLayout, and the arguments
            // follow the constructor order, with adminViewButton last.
            return new FragmentProfileBinding(
                    (ConstraintLayout) rootView,
                    achievementsSectionGroup,
                    badgesRecyclerViewGroup,
                    containerAchievementsBadges,
                    containerAchievementsLevel,
                    containerEvents,
                    containerProfileStatsCompleted,
                    containerProfileStatsInProgress,
                    containerProfileStatsNotPassed,
                    containerProfileStatsNotStarted,
                    profileActionButton,
                    profilePointsImage,
                    profilePointsNumber,
                    profilePointsTitle,
                    profileRefreshLayout,
                    profileStatsCompletedPercent,
                    profileStatsCompletedProgressBar,
                    profileStatsInProgressPercent,
                    profileStatsInProgressProgressBar,
                    profileStatsNotPassedPercent,
                    profileStatsNotPassedProgressBar,
                    profileStatsNotStartedPercent,
                    profileStatsNotStartedProgressBar,
                    recyclerViewBadges,
                    recyclerViewEvents,
                    settingsGroup,
                    clearDatabaseButton,
                    containerProfileAccount,
                    profileName,
                    signOutButton,
                    switchAccountButton,
                    toolbarTop,
                    profileEmail,
                    profilePortal,
                    profileImage,
                    profileLevelNumber,
                    profileBadgesNumber,
                    profileContainer,
                    adminViewButton);
        }
        // getResourceName returns the package:type/entry form of the missing id, so the message
        // says which view the layout lacks.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
