/*
 * Handles a pick in a gap's option dialog. The dialog id is the picker tag followed by the gap
 * index. The option's label is sent to the page, and its numeric id is stored as that gap's
 * answer.
 */
package app.question.fillgaps

import app.media.DialogBuilder
import util.postOnMainThread
import java.lang.ref.WeakReference

class GapSelectionHandler(
    private val fragment: QuestionFillTheGapsFragment,
    private val fragmentRef: WeakReference<QuestionFillTheGapsFragment>,
) : Function2<DialogBuilder.DialogHandle, Any?, Unit> {
    override fun invoke(
        dialog: DialogBuilder.DialogHandle,
        option: Any?,
    ) {
        (option as? Pair<*, *>)?.let {
            if (dialog.id.startsWith(fragment.buildPickerTag())) {
                // For example, the tag followed by "3" gives gap 3; a suffix that is not an
                // integer throws NumberFormatException. A gap index with no answer slot leaves the
                // answers unchanged.
                val index = dialog.id.substringAfter(fragment.buildPickerTag()).toInt()
                fragmentRef.get()?.let { frag ->
                    val gapInnerText = it.second as String
                    postOnMainThread(SetGapContentAction(frag, index, gapInnerText))
                    frag.answerController.answers.answers.getOrNull(index)?.value =
                        (it.first as Number).toInt().toString()
                }
            }
        }
    }
}
