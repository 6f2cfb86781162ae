/*
 * Keeps the player settings popup aligned with its anchor when the anchor changes size during
 * layout. Layout passes that keep the same width and height are ignored, and nothing is done while
 * the popup is hidden.
 */
package animation;

import android.view.View;
import androidx.media3.ui.PlayerControlView;

public final class PopupLayoutListener implements View.OnLayoutChangeListener {
    public final PlayerControlView controlView;

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PlayerControlView controlView = this.controlView;
        // Reposition the open popup when the view's size changes
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && controlView.settingsWindow.isShowing()) {
            controlView.updateSettingsWindowSize();
            // The popup is resized first so that the offsets use its new size. With a view 1080
            // wide, a 600 by 400 popup and a margin of 24, this gives x 456 and y -424. The -1
            // arguments keep the popup's current width and height.
            int xOffset = controlView.getWidth() - controlView.settingsWindow.getWidth() - controlView.settingsWindowMargin;
            int yOffset = -controlView.settingsWindow.getHeight() - controlView.settingsWindowMargin;
            controlView.settingsWindow.update(view, xOffset, yOffset, -1, -1);
        }
    }

    public PopupLayoutListener(PlayerControlView controlView) {
        this.controlView = controlView;
    }
}
