package app.rx

import app.widget.editoraction.TextViewEditorActionEvent

/**
 * Predicate function for input events whose [actionId][TextViewEditorActionEvent.actionId]
 * is one of the given [ids].
 */
class ArrayContainsPredicate(
    val ids: IntArray,
) : (TextViewEditorActionEvent) -> Boolean {

    override fun invoke(event: TextViewEditorActionEvent): Boolean {
        // An empty ids array rejects every event, and duplicate ids change nothing.
        return event.actionId in ids
    }
}
