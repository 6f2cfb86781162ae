/*
 * A no-argument function that does nothing, with one shared instance held in its companion object.
 */
package app.assignment

import kotlin.jvm.internal.Lambda

/**
 * An action that does nothing.
 */
class EmptyAction : Lambda<Unit>(0),
    Function0<Unit> {
    companion object {
        @JvmField
        val instance: EmptyAction = EmptyAction()
    }

    override fun invoke() {}
}
