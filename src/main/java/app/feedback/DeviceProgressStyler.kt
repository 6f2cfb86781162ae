/*
 * Answers layout questions from resources and the current screen orientation, and tints a progress
 * bar by unit status. bind resolves two colors through the bar's own context and puts SRC color
 * filters on the progress and background layers of the bar's LayerDrawable.
 */
package app.feedback

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.LayerDrawable
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.course.progress.UnitStatus
import app.media.ProgressView
import com.ixnolor.android.application.R

class DeviceProgressStyler(private val context: Context) : ProgressView {

    /**
     * Comes from the R.bool.isTablet resource.
     */
    override fun isVisible(): Boolean = context.resources.getBoolean(R.bool.isTablet)
    /**
     * Orientation values other than portrait and landscape make both isCancelable and isEnabled
     * false.
     */
    override fun isCancelable(): Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    override fun isEnabled(): Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun bind(progressBar: ProgressBar, status: UnitStatus) {
        // The context passed to the constructor is used only when the bar gives no context.
        val ctx = progressBar.context ?: context
        // Map statuses to colors
        val progressColor = when (status) {
            UnitStatus.incomplete     -> R.color.progress_pending
            UnitStatus.completed      -> R.color.progress_completed
            UnitStatus.failed         -> R.color.progress_failed
            UnitStatus.not_attempted  -> R.color.progress_not_started
            UnitStatus.unknown        -> R.color.progress_not_started
        }
        val backgroundColor = R.color.progress_background

        val color = ContextCompat.getColor(ctx, progressColor)
        val backgroundColorResolved = ContextCompat.getColor(ctx, backgroundColor)

        val layerDrawable = progressBar.progressDrawable
        // Any other drawable type is left untinted.
        if (layerDrawable is LayerDrawable) {
            layerDrawable.findDrawableByLayerId(android.R.id.progress).apply {
                // SRC replaces the layer's own colors with the resolved color.
                colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC)
            }
            layerDrawable.findDrawableByLayerId(android.R.id.background).apply {
                colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    backgroundColorResolved,
                    BlendModeCompat.SRC
                )
            }
        }
    }
}
