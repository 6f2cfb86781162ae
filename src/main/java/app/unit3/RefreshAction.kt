/*
 * Emits one Unit on the owner's refresh trigger subject per call.
 */
package app.unit3

class RefreshAction(private val owner: UnitEmptyFragment) : () -> Unit {
    override fun invoke() {
        owner.refreshTriggerSubject.onNext(Unit)
    }

}
