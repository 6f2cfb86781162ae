/*
 * Forwards a tapped item into the fragment's selectionSubject, which starts the selection
 * pipeline.
 */
package app.brivilix

import recipients.RecipientItem

class SelectionEmitter(
    private val fragment: BriviLixFragment
) : (RecipientItem) -> Unit {
    override fun invoke(item: RecipientItem) {
        fragment.selectionSubject.onNext(item)
    }
}
