/*
 * Sets the visibility of the playback speed and subtitle controllers from a requested visibility
 * and the fragment's state.
 */
package app.pelveto

import android.view.View

class ControlsVisibilityFunction(
        private val owner: PelveToFragment
) : Function1<Int?, Unit> {
    override fun invoke(visibility: Int?) {
        with(owner.binding) {
            // In fullscreen, both controllers follow the requested visibility: a null or any
            // non-VISIBLE value hides them with GONE.
            if (owner.isFullscreen()) {
                val showPlaybackSpeed = owner.hasPlaybackSpeedOptions()
                        && visibility == View.VISIBLE
                playbackSpeedController.root
                        .visibility = if (showPlaybackSpeed) View.VISIBLE else View.GONE
                subtitleController.root
                        .visibility = if (owner.hasSubtitles() && visibility == View.VISIBLE) View.VISIBLE else View.GONE
            } else {
                // Outside fullscreen, the argument is ignored and each controller shows whenever
                // its feature is available.
                playbackSpeedController.root.visibility =
                        if (owner.hasPlaybackSpeedOptions())
                            View.VISIBLE
                        else
                            View.GONE
                subtitleController.root.visibility =
                        if (!owner.hasSubtitles())
                            View.GONE
                        else
                            View.VISIBLE
            }
        }
    }
}
