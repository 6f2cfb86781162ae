/*
 * Animator update listener that reapplies the owner's slide on each frame to the sheet, close
 * button and sheet view, without an overlay or slide value.
 */
package sheet;

import android.animation.ValueAnimator;
import android.view.View;

import app.media.Sheet;

public final class SheetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DefaultSheetTouchListener owner;

    public final Sheet sheet;

    public final View closeButtonView;

    public final View sheetView;

    public SheetUpdateListener(final DefaultSheetTouchListener owner, final Sheet sheet, final View closeButtonView,
            final View sheetView) {
        this.owner = owner;
        this.sheet = sheet;
        this.closeButtonView = closeButtonView;
        this.sheetView = sheetView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator it) {
        // The frame's animated value is ignored; the owner works from its own state.
        owner.applySlide(sheet, closeButtonView, sheetView, null, null);
    }
}
