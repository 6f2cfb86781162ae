/*
 * Calls adjustScroll on the fragment whenever it is invoked, provided the weakly held fragment
 * still exists.
 */
package question

import java.lang.ref.WeakReference

class AnswerHeightListener(
    val fragmentRef: WeakReference<DragAndDropQuestionFragment>
) : ()->Unit {

    override fun invoke() {
        fragmentRef.get()?.adjustScroll()
    }
}
