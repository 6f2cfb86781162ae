/*
 * Routes view clicks for several screens through one listener. The constructor stores a target
 * object and a kind number, and onClick casts the target to the type that kind expects and calls
 * into it. Kinds 0 to 6 have their own branches, and every other value runs the search bar clear
 * action. A target whose type does not match its kind throws ClassCastException at click time, so
 * the two constructor arguments must be chosen together.
 */
package animation;

import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.media3.ui.PlayerControlView;
import app.fileviewer.UnifiedFileViewerFragment;
import app.listing.ViewMode;
import app.task.BaseFragment;
import app.unit.BottomBarView;
import unit.UnitFragment;
import app.viewer.error.ViewerErrorFragment;
import com.ixnolor.android.core.application.util.view.SearchBar;
import courses.adapter.CoursesAdapter;
import courses.adapter.CoursesListFragment;
import kotlin.jvm.functions.Function1;
import screen.ScreenNavigator;

public final class ControlClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PlayerControlView) this.target).onFullScreenButtonClicked(view);
                return;
            case 1:
                ScreenNavigator.DefaultImpls.show$default(((BaseFragment) this.target).getNavigationContainer(), null, 1, null);
                return;
            case 2: {
                CoursesListFragment fragment = (CoursesListFragment) this.target;
                // Switch between list and grid layouts
                ViewMode viewMode = fragment.getSettings().getViewMode();
                ViewMode list = ViewMode.LIST;
                // The toggle only tells LIST apart from everything else: LIST becomes GRID, and
                // any other mode, GRID included, becomes LIST.
                if (viewMode == list) {
                    fragment.getSettings().setViewMode(ViewMode.GRID);
                } else {
                    fragment.getSettings().setViewMode(list);
                }
                fragment.refreshList();
                CoursesAdapter adapter = fragment.adapter;
                int itemCount = adapter.getItemCount();
                // After refreshList, rebinding the whole range makes the existing items redraw in
                // the new layout. With 5 items this notifies positions 0 to 4, and with none it
                // notifies an empty range.
                adapter.notifyItemRangeChanged(0, itemCount);
                return;
            }
            case 3:
                ((BaseFragment) this.target).navigateBack();
                return;
            case 4:
                ((Function1) this.target).invoke(view);
                return;
            case 5: {
                Fragment fragment = (ViewerErrorFragment) this.target;
                Fragment parentFragment = fragment.getParentFragment();
                UnifiedFileViewerFragment unifiedFileViewerFragment = parentFragment instanceof UnifiedFileViewerFragment ? (UnifiedFileViewerFragment) parentFragment : null;
                if (unifiedFileViewerFragment != null) {
                    // Only an error screen whose parent is a UnifiedFileViewerFragment starts the
                    // download. With any other parent, or none, the click does nothing.
                    unifiedFileViewerFragment.checkPermissionsAndDownload();
                }
                return;
            }
            case 6: {
                UnitFragment fragment = (UnitFragment) this.target;
                // Go back one page; failures are ignored
                try {
                    fragment.dismissKeyboard();
                    BottomBarView bottomBarView = fragment.bottomBar;
                    if (bottomBarView != null) {
                        bottomBarView.setProgressVisible(false);
                    }
                    // The keyboard and progress indicator are cleared even on the first page, but
                    // paging happens only from page 1 up. From page 3 the content fragment is
                    // removed before the pager scrolls smoothly to page 2, while page 0 stays put.
                    if (fragment.getBinding().viewPager.getCurrentItem() >= 1) {
                        fragment.removeContentFragment();
                        fragment.getBinding().viewPager.setCurrentItem(fragment.getBinding().viewPager.getCurrentItem() - 1, true);
                    }
                } catch (Throwable unused) {
                }
                return;
            }
            default:
                // Kinds 7 and above, and negative kinds, all land here.
                SearchBar.onClearClicked((SearchBar) this.target, view);
                return;
        }
    }

    public ControlClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
