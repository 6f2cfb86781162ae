package app.di5

import app.feedback.RecorderController
import app.utils.AppUtils
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * Builds a RecorderController from the resolved context; the parameter holder is not used.
 */
internal object ContextRepositoryDefinition : Function2<Scope, ParameterHolder, RecorderController> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): RecorderController =
        RecorderController(
            AppUtils.resolveContext(scope),
        )
}
