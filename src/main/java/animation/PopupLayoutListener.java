package animation;

import android.view.View;

public final class PopupLayoutListener implements View.OnLayoutChangeListener {
    public final androidx.media3.ui.d_2 controlView;

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        androidx.media3.ui.d_2 controlView = this.controlView;
        // Reposition the open popup when the view's size changes
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && controlView.u.isShowing()) {
            // s() runs first, so the offsets below use u's sizes as they are after it.
            controlView.s();
            // Example: width 1080, u width 400 and v 16 give xOffset 664. A u height of 300 gives
            // yOffset -316.
            int xOffset = controlView.getWidth() - controlView.u.getWidth() - controlView.v;
            int yOffset = -controlView.u.getHeight() - controlView.v;
            controlView.u.update(view, xOffset, yOffset, -1, -1);
        }
    }

    public PopupLayoutListener(androidx.media3.ui.d_2 controlView) {
        this.controlView = controlView;
    }
}
