/*
 * Builds a FillGapsQuestionHandler from the scope's ErrorReporter and a
 * ContentSource.ContentSourceFactory.
 */
package app.di3

import app.content3.FillGapsQuestionHandler
import app.core.util.ErrorReporter
import app.model3.ContentSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [FillGapsQuestionHandler]. */
object ProfileDefinition : (Scope, ParametersHolder) -> FillGapsQuestionHandler {
    /**
     * The factory is requested as the nested type, so it needs a definition under
     * ContentSource.ContentSourceFactory, not under ContentSource.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FillGapsQuestionHandler =
        FillGapsQuestionHandler(
            scope.get<ErrorReporter>(),
            scope.get<ContentSource.ContentSourceFactory>(),
        )
}
