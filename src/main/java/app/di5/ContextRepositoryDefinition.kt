/*
 * Koin definition that creates a RecorderController from the scope's Android context via
 * androidContext(), once per invocation, ignoring parameters.
 */
package app.di5

import app.feedback.RecorderController
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextRepositoryDefinition : Function2<Scope, ParametersHolder, RecorderController> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): RecorderController =
        RecorderController(
            scope.androidContext(),
        )
}
