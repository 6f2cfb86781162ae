/*
 * Dynamic-animation update listener that, on each frame, shows or hides the overlay by the current
 * value. It then passes that value and the overlay to the owner's applySlide.
 */
package sheet;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import app.media.Sheet;

public final class SheetSlideListener implements DynamicAnimation.OnAnimationUpdateListener {

    public final View overlayView;
    public final DefaultSheetTouchListener owner;
    public final Sheet sheet;
    public final View closeButtonView;
    public final View sheetView;

    public SheetSlideListener(
            final View overlayView,
            final DefaultSheetTouchListener owner,
            final Sheet sheet,
            final View closeButtonView,
            final View sheetView
    ) {
        this.overlayView = overlayView;
        this.owner = owner;
        this.sheet = sheet;
        this.closeButtonView = closeButtonView;
        this.sheetView = sheetView;
    }

    @Override
    public void onAnimationUpdate(final DynamicAnimation animation, final float currentSlide,
            final float prevSlide) {
        // the overlay is visible only while the value is below zero
        overlayView.setVisibility(currentSlide < 0.0F ? View.VISIBLE : View.GONE);
        // Visibility is set first, so applySlide sees the updated overlay. For example, a value of
        // -0.3 makes the overlay visible and passes -0.3, while 0 hides it. The previous value is
        // not used.
        owner.applySlide(sheet, closeButtonView, sheetView, overlayView, currentSlide);
    }
}
