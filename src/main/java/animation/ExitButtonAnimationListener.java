/*
 * Drives two unrelated animations from one update listener chosen by a kind number. Kind 0 hands
 * each animated Float to PlayerControlViewLayoutManager.animateOverflow, matching
 * ScrubberAnimationListener. Any other kind spreads the parts of a DraggableExitButton apart by
 * the animated offset.
 */
package animation;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import androidx.media3.ui.PlayerControlViewLayoutManager;
import com.ixnolor.android.core.application.util.view.DraggableExitButton;

import util.Util;

public final class ExitButtonAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0: {
                PlayerControlViewLayoutManager controls = (PlayerControlViewLayoutManager) this.target;
                controls.animateOverflow((Float) valueAnimator.getAnimatedValue());
                return;
            }
            default: {
                DraggableExitButton button = (DraggableExitButton) this.target;
                Object animatedValue = valueAnimator.getAnimatedValue();
                // Non-Float values are ignored rather than cast, so this branch tolerates
                // animators of other types.
                Float f = animatedValue instanceof Float ? (Float) animatedValue : null;
                if (f != null) {
                    float floatValue = f;
                    // Move the parts apart; horizontal movement is mirrored for right-to-left locales
                    button.binding.topChip.setTranslationY(floatValue);
                    ImageView icon = button.binding.icon;
                    float negated = -floatValue;
                    icon.setTranslationY(negated);
                    // With a value of 10 in a left-to-right locale, the top chip moves down 10,
                    // the icon up 10, the start label right 10 and the end label left 10. In a
                    // right-to-left locale the two label shifts swap sign.
                    button.binding.startLabel.setTranslationX(floatValue * (Util.isRtlLocale() ? -1.0f : 1.0f));
                    button.binding.endLabel.setTranslationX(negated * (!Util.isRtlLocale() ? 1.0f : -1.0f));
                }
                return;
            }
        }
    }

    public ExitButtonAnimationListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
