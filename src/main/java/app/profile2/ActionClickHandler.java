/*
 * One click listener serving several screens, where kind selects the action and the type target is
 * cast to. Each branch null-checks target after casting, runs one action on it and returns, so
 * exactly one action runs per click.
 */
package app.profile2;

import android.view.View;

import java.lang.ref.WeakReference;

import app.listing.SortDirection;
import app.test.TestUnitFragment;
import app.test2.TestFragment;
import app.assignment.UnitAssignmentFragment;
import app.pelveto.PelveToFragment;
import app.util5.TypeContextImpl;

/**
 * kind fixes what target must be: 0 a weak reference to ThemeSettingsContent, 1 TestFragment, 2
 * UnitAssignmentFragment, 3 TestUnitFragment, and any other value PelveToFragment. A mismatch
 * fails at the cast.
 */
public final class ActionClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Only a weak reference is held here, so a collected ThemeSettingsContent makes
                // the click do nothing; otherwise it applies the Ascending direction.
                WeakReference weakReference = (WeakReference) target;
                TypeContextImpl.checkParameterNotNull(weakReference, "$weakThis");
                ThemeSettingsContent themeSettingsContent = (ThemeSettingsContent) weakReference.get();
                if (themeSettingsContent != null) {
                    themeSettingsContent.applyTheme(SortDirection.Ascending.INSTANCE);
                }
                return;
            case 1:
                TestFragment testFragment = (TestFragment) target;
                TestFragment.Companion companion = TestFragment.Companion;
                TypeContextImpl.checkParameterNotNull(testFragment, "this$0");
                // Moves back one page only when submitting is allowed and the pager is not already
                // on the first page; at position 0 this would otherwise select -1.
                if (testFragment.canSubmit() && testFragment.getCurrentPosition() >= 1) {
                    // The answer on the current page is saved before the page changes.
                    testFragment.saveCurrentAnswer();
                    testFragment.getBinding16().pager.selectPage(testFragment.getCurrentPosition() - 1, true);
                }
                return;
            case 2:
                UnitAssignmentFragment unitAssignmentFragment = (UnitAssignmentFragment) target;
                UnitAssignmentFragment.Companion assignmentCompanion = UnitAssignmentFragment.Companion;
                TypeContextImpl.checkParameterNotNull(unitAssignmentFragment, "this$0");
                unitAssignmentFragment.getCaptureController().capture();
                return;
            case 3:
                TestUnitFragment testUnitFragment = (TestUnitFragment) target;
                TestUnitFragment.Companion testUnitCompanion = TestUnitFragment.Companion;
                TypeContextImpl.checkParameterNotNull(testUnitFragment, "this$0");
                testUnitFragment.requestCameraSnapshot();
                return;
            default:
                PelveToFragment pelveToFragment = (PelveToFragment) target;
                PelveToFragment.Factory videoCompanion = PelveToFragment.Companion;
                TypeContextImpl.checkParameterNotNull(pelveToFragment, "this$0");
                // Toggles fullscreen: leaving it passes true to exitFullscreen, entering takes no
                // argument.
                if (pelveToFragment.isFullscreen()) {
                    pelveToFragment.exitFullscreen(true);
                } else {
                    pelveToFragment.enterFullscreen();
                }
                return;
        }
    }
}
