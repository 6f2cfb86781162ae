/*
 * Posts each answers HTML string to the main thread, wrapped in a DragDropHtmlRenderer for the
 * fragment.
 */
package question

import util.postOnMainThread

class SubmitHandler(
    private val fragment : DragAndDropQuestionFragment
) : (String) -> Unit {

    override fun invoke(data : String) {
        postOnMainThread(DragDropHtmlRenderer(fragment, data))
    }
}
