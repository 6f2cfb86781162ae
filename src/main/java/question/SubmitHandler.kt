package question

import app.util5.TypeContextImpl

class SubmitHandler(
    private val fragment : DragAndDropQuestionFragment
) : (String) -> Unit {

    override fun invoke(data : String) {
        TypeContextImpl.postOnMainThread(DragDropHtmlRenderer(fragment, data))
    }
}
