/*
 * Emits on the fragment's refresh subject, starting a terms load.
 */
package app.terms

internal class RetryTrigger(
    private val owner: TermsFragment,
) : (() -> Unit) {
    override fun invoke() {
        val f = owner
        f.refreshTriggerSubject.onNext(Unit)
    }
}
