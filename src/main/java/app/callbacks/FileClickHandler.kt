package app.callbacks

import app.assignment.UnitAssignmentFragment
import kotlin.jvm.internal.Lambda

/**
 * The assignment page's File button: opens the document picker. The picked file comes back on the
 * view model's bus key, which uploads it.
 *
 * @property kind The callback's case; the File button is case 9.
 */
class FileClickHandler(private val owner: UnitAssignmentFragment, private val kind: Int) :
    Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(click: Unit) {
        owner.captureController.shareFiles(owner.state.eventKey)
    }
}
