/*
 * Animator update listener that, on every frame, asks the owner to reapply the slide to the sheet,
 * close button and sheet view, passing no overlay and no explicit slide value.
 */
package sheet;

import android.animation.ValueAnimator;
import android.view.View;

import app.media.Sheet;

public final class SheetFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DefaultSheetTouchListener owner;
    public final Sheet sheet;
    public final View closeButtonView;
    public final View sheetView;

    public SheetFadeUpdateListener(final DefaultSheetTouchListener owner, final Sheet sheet,
            final View closeButtonView, final View sheetView) {
        this.owner = owner;
        this.sheet = sheet;
        this.closeButtonView = closeButtonView;
        this.sheetView = sheetView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator it) {
        // The animator's own value is not read; both trailing arguments are null.
        owner.applySlide(sheet, closeButtonView, sheetView, null, null);
    }
}
