/*
 * Turns a track into a stream of amplitude states: LoadingState first, then a ReadyState for each
 * id list the extractor emits.
 */
package app.player.ui

import app.sharing.CreateOnceFirstSubscriber

import app.rx.SharedStream
import app.rx.observableWithDefault
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import io.reactivex.rxjava3.core.Observable

// Loads the amplitudes of a track for [PlayerRecorderViewModel].
class PlayerStateMapper(
    private val viewModel: PlayerRecorderViewModel
) : (PlayerRecorderView.Track) -> SharedStream<CreateOnceFirstSubscriber, PlayerRecorderViewModel.AmplitudeState> {

    override fun invoke(track: PlayerRecorderView.Track): SharedStream<CreateOnceFirstSubscriber, PlayerRecorderViewModel.AmplitudeState> {
        // File and URI tracks are read by the extractor together with the track length. NoTrack
        // needs no extraction and yields one empty list, so it ends as ReadyState(emptyList())
        // rather than EmptyState.
        val source = when (track) {
            is PlayerRecorderView.Track.FileTrack -> {
                viewModel.amplitudeExtractor.fetchIdsByFile(
                    track.file,
                    track.length
                )
            }
            is PlayerRecorderView.Track.UriTrack -> {
                viewModel.amplitudeExtractor.fetchIdsByUri(
                    track.url,
                    track.length
                )
            }
            is PlayerRecorderView.Track.NoTrack -> Observable.just(emptyList<Int>())
        }

        // startWithItem puts LoadingState ahead of every result; a file track, for example, emits
        // LoadingState and then ReadyState(ids). The built Observable is then wrapped with
        // EmptyState as its default.
        return (source
                .map<PlayerRecorderViewModel.AmplitudeState> { PlayerRecorderViewModel.AmplitudeState.ReadyState(it) }
                .startWithItem(PlayerRecorderViewModel.AmplitudeState.LoadingState)).observableWithDefault(PlayerRecorderViewModel.AmplitudeState.EmptyState)
    }
}
