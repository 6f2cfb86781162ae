/*
 * Positions a view's constraint layout params by whether the speed controller's total height, plus
 * its bottom margin, fits inside the controller's parent. When it fits, the view is centered
 * horizontally at the bottom with the given bottom margin. Otherwise it sits at the right,
 * vertically centered, with the given right margin. Any exception is caught and ignored.
 */
package app.pelveto

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnolor.android.application.R

class PlaybackSpeedLayoutUpdater(
        private val owner: PelveToFragment
) : Function2<View?, Int, Unit> {

    override fun invoke(playerView: View?, margins: Int) {
        try {
            val speedLayoutParams = playerView?.layoutParams as? ConstraintLayout.LayoutParams
            if (speedLayoutParams != null) {
                val speedView: View? = owner.binding.playbackSpeedController.root
                // A missing controller or parent gives height 0, so the check fails unless the
                // dimension plus the margin is 0 or less.
                val speedParentHeight = (speedView?.parent as? View)?.height ?: 0
                val speedBottomMargin = (speedView?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin
                        ?: 0
                // the speed controller fits above the options when its full height stays inside the parent
                val inlineSpeedControls: Boolean = owner.resources
                        .getDimensionPixelSize(R.dimen.playback_speed_controller_total_height) + speedBottomMargin <= speedParentHeight
                // Example: height 120 plus margin 16 inside a parent of 200 fits, so right margin
                // 0, bottom margin = margins, horizontal bias 0.5, vertical bias 1.
                speedLayoutParams.rightMargin = if (inlineSpeedControls) 0 else margins
                speedLayoutParams.bottomMargin = if (!inlineSpeedControls) 0 else margins
                speedLayoutParams.horizontalBias = if (inlineSpeedControls) 0.5f else 1f
                speedLayoutParams.verticalBias = if (!inlineSpeedControls) 0.5f else 1f
                // Setting the params again makes the view apply the changed margins and biases.
                playerView?.layoutParams = speedLayoutParams
            }
        } catch (exception: Throwable) {
        }
    }
}
