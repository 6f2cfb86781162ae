package app.content3

import app.courses.util.VimeoVideo
import app.unit.UnitContent
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * This is the final callback for the retried fetch. It delivers whatever arrives and never fetches
 * again.
 */
class VimeoResultHandler(
    val source: VimeoVideoSource,
    val emitter: ObservableEmitter<UnitContent>
) : (VimeoVideo?, Throwable?) -> Unit {

    /**
     * Vimeo fetch result parser.
     *
     * @param video [VimeoVideo]
     * @param e [Throwable]
     */
    override fun invoke(video: VimeoVideo?, e: Throwable?) {
        VimeoVideoSource.notifyVimeoResult(source, video, e, emitter)
    }
}
