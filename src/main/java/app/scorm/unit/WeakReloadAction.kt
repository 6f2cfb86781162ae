/*
 * Publishes a reload request on the view model while it is still reachable.
 */
package app.scorm.unit

import java.lang.ref.WeakReference

internal class WeakReloadAction(private val viewModelRef: WeakReference<ScormUnitViewModel>) : () -> Unit {
    override fun invoke() {
        viewModelRef.get()?.reloadRequests?.onNext(Unit)
    }
}
