/*
 * Emits Unit on the fragment's refresh subject to trigger a terms reload.
 */
package app.terms

internal class RefreshAction(
    private val owner: TermsFragment,
) : (() -> Unit) {
    override fun invoke() {
        owner.refreshTriggerSubject.onNext(Unit)
    }
}
