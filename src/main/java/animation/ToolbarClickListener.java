/*
 * Handles toolbar clicks by casting the stored target according to the stored kind and calling one
 * method on it. The targets are the player overflow button, the file viewer refresh, the
 * navigation show, the unit menu and the discussion reload.
 */
package animation;

import android.view.View;

import androidx.media3.ui.PlayerControlViewLayoutManager;
import app.discussion3.DiscussionFragment;
import app.task.BaseFragment;
import unit.UnitFragment;
import app.webviewer.FileViewerFragment;
import screen.ScreenNavigator;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PlayerControlViewLayoutManager) this.target).onOverflowButtonClick(view);
                return;
            case 1:
                ((FileViewerFragment) this.target).refresh(null);
                return;
            case 2:
                ScreenNavigator.DefaultImpls.show$default(((BaseFragment) this.target).getNavigationContainer(), null, 1, null);
                return;
            case 3:
                ((UnitFragment) this.target).openMenu();
                return;
            default:
                ((DiscussionFragment) this.target).getViewModel().reload();
                return;
        }
    }

    public ToolbarClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
