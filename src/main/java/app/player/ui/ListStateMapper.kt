/*
 * Ignores the screen argument and reads recorderService.sizeSteps, returning EmptyState when that
 * value == MediaSource.placeholderIds and a ReadyState wrapping it otherwise.
 */
package app.player.ui

import app.media.MediaSource

// Maps a screen state to the amplitude state of [PlayerRecorderViewModel].
class ListStateMapper(
    private val viewModel: PlayerRecorderViewModel
) : (PlayerRecorderViewModel.ScreenState) -> PlayerRecorderViewModel.AmplitudeState {

    override fun invoke(screen: PlayerRecorderViewModel.ScreenState): PlayerRecorderViewModel.AmplitudeState {
        val ids = viewModel.recorderService.sizeSteps
        return if (ids == MediaSource.placeholderIds) {
            PlayerRecorderViewModel.AmplitudeState.EmptyState
        } else {
            PlayerRecorderViewModel.AmplitudeState.ReadyState(ids)
        }
    }
}
