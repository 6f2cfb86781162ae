/*
 * Calls adjustScroll on the fragment whenever it is invoked, provided the weakly held fragment
 * still exists.
 */
package question

import java.lang.ref.WeakReference

class QuestionHeightListener(
    val fragmentRef: WeakReference<DragAndDropQuestionFragment>
) : ()->Unit {

    override fun invoke() {
        fragmentRef.get()?.adjustScroll()
    }
}
