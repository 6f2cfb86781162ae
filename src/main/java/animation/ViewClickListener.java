/*
 * Routes clicks for the player full screen button, course list headers, file viewer errors, test
 * restarts, search and expandable HTML through one listener, with the stored kind choosing how the
 * target is cast and called. Kinds 0 to 8 have their own branches, and any other value runs an
 * optional Function0. A target whose type does not match its kind throws ClassCastException when
 * clicked.
 */
package animation;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import androidx.media3.ui.PlayerControlView;
import app.fileviewer.UnifiedFileViewerFragment;
import app.task.BaseFragment;
import app.test.TestUnitFragment;
import unit.UnitFragment;
import app.viewer.error.ViewerErrorFragment;
import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView;
import com.ixnolor.android.core.application.util.view.SearchBar;
import courses.adapter.CoursesListFragment;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import screen.ScreenNavigator;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PlayerControlView) this.target).onFullScreenButtonClicked(view);
                return;
            case 1:
                ((CoursesListFragment) this.target).onHeaderActionClicked();
                return;
            case 2:
                ((BaseFragment) this.target).dismissKeyboard();
                return;
            case 3:
                ExpandableHtmlView.onExpandClicked((ExpandableHtmlView) this.target, view);
                return;
            case 4:
                ScreenNavigator.DefaultImpls.show$default(((BaseFragment) this.target).getNavigationContainer(), null, 1, null);
                return;
            case 5: {
                Fragment fragment = (ViewerErrorFragment) this.target;
                Fragment parentFragment = fragment.getParentFragment();
                UnifiedFileViewerFragment unifiedFileViewerFragment = parentFragment instanceof UnifiedFileViewerFragment ? (UnifiedFileViewerFragment) parentFragment : null;
                if (unifiedFileViewerFragment != null) {
                    // Only a UnifiedFileViewerFragment parent can retry. With any other parent, or
                    // none, the click does nothing.
                    unifiedFileViewerFragment.retryLoading();
                }
                return;
            }
            case 6:
                ((UnitFragment) this.target).navigateBack();
                return;
            case 7: {
                TestUnitFragment fragment = (TestUnitFragment) this.target;
                // passwordRequired is checked before retakeAvailable, so when both are true the
                // password path wins. Both restart paths set restartRequested before refreshing
                // the start button, and they show the retry button only when canRetry() is true.
                if (fragment.passwordRequired) {
                    fragment.getViewModel().testState.restartRequested = true;
                    Group groupPassword = fragment.getBinding().groupPassword;
                    groupPassword.setVisibility(View.VISIBLE);
                    View buttonRetry = fragment.getBinding().buttonRetry;
                    buttonRetry.setVisibility(fragment.canRetry() ? View.VISIBLE : View.GONE);
                    fragment.refreshStartButton();
                    // The password field is cleared last, after the start button has been
                    // refreshed.
                    fragment.setPassword("");
                } else if (fragment.retakeAvailable) {
                    fragment.getViewModel().testState.restartRequested = true;
                    View buttonRetry = fragment.getBinding().buttonRetry;
                    buttonRetry.setVisibility(fragment.canRetry() ? View.VISIBLE : View.GONE);
                    // Previous results are cleared before refreshStartButton runs, so the refresh
                    // sees the emptied results.
                    fragment.clearResults();
                    fragment.refreshStartButton();
                } else {
                    // With neither passwordRequired nor retakeAvailable set, the test state is
                    // left untouched and only a close event is emitted.
                    fragment.closeEvents.onNext(Unit.INSTANCE);
                }
                return;
            }
            case 8:
                SearchBar.onSearchClicked((SearchBar) this.target, view);
                return;
            default: {
                Function0 function0 = (Function0) this.target;
                // A null target is allowed here and makes the click do nothing. Kinds 9 and above,
                // and negatives, reach this branch.
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            }
        }
    }

    public ViewClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
