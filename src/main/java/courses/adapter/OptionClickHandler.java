/*
 * Click listener whose kind selects one of three actions: routing a course click, reporting an
 * account click, or applying a playback speed. The first and second fields change type per kind
 * and are cast inside each branch.
 */
package courses.adapter;

import android.view.View;

import app.badges.UserAccountAdapter;
import app.course3.Course;
import app.pelveto.PelveToFragment;
import app.util5.TypeContextImpl;
import content.BaseItem;

public final class OptionClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public OptionClickHandler(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Stays false unless kind 1 finds a selected account.
        boolean hasSelection = false;
        switch (kind) {
            case 0:
                Course course = (Course) first;
                CoursesAdapter adapter = (CoursesAdapter) second;
                TypeContextImpl.checkParameterNotNull(course, "$course");
                TypeContextImpl.checkParameterNotNull(adapter, "this$0");
                // Only a course that is archived and unavailable goes to courseClicks; archived
                // but available, or not archived at all, goes to resumeClicks.
                if (course.isArchived && !course.isAvailable)
                    adapter.courseClicks.post(course);
                else
                    adapter.resumeClicks.post(course);
                return;
            case 1:
                UserAccountAdapter accountAdapter = (UserAccountAdapter) first;
                BaseItem userAccount = (BaseItem) second;
                int viewType = UserAccountAdapter.UserAccountViewHolder.viewType;
                TypeContextImpl.checkParameterNotNull(accountAdapter, "this$0");
                TypeContextImpl.checkParameterNotNull(userAccount, "$userAccount");
                BaseItem selectedUserAccount = accountAdapter.selectedAccount;
                if (selectedUserAccount != null)
                    hasSelection = true;
                // An account click is emitted only while no account is selected; once
                // selectedAccount is set, clicks are ignored.
                if (!hasSelection)
                    accountAdapter.onAccountClick.emit(userAccount);
                return;
            default:
                PelveToFragment fragment = (PelveToFragment) first;
                PelveToFragment.PlaybackSpeedOption option = (PelveToFragment.PlaybackSpeedOption) second;
                PelveToFragment.Factory companion = PelveToFragment.Companion;
                TypeContextImpl.checkParameterNotNull(fragment, "this$0");
                TypeContextImpl.checkParameterNotNull(option, "$option");
                // The controller is shown and the speed applied before controls are refreshed with
                // false, false and 2, and the label then gets the same option.speed.
                fragment.showControllerIfFullscreen();
                fragment.setPlaybackSpeed(option.speed);
                PelveToFragment.updateControls(fragment, false, false, 2);
                fragment.updateSpeedLabel(option.speed);
        }
    }
}
