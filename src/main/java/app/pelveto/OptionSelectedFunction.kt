/*
 * Handles a picked subtitle option by passing it and an enabled flag to the fragment.
 */
package app.pelveto

import app.course2.Ranged
import app.media.DialogBuilder

class OptionSelectedFunction(
        private val owner: PelveToFragment
) : Function2<DialogBuilder.DialogHandle, Any, Unit> {

    override fun invoke(dialogHandle: DialogBuilder.DialogHandle, option: Any) {
        val subtitles = owner.subtitleEntries
        val ranged = option as? Ranged
        // The flag is true only at an index above 0, so the first entry, an unknown option or a
        // non-Ranged option passes false.
        owner.setSubtitleTrackEnabled(subtitles.indexOf(ranged) > 0, ranged)
    }
}
