/*
 * Koin definition that constructs a CoroutineHtmlLoader from an ImageLoader and an ErrorReporter,
 * each looked up in the scope by explicit type; parameters are unused.
 */
package app.di5

import app.core.util.ErrorReporter
import app.feedback.CoroutineHtmlLoader
import app.media.ImageLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionRepositoryDefinition : Function2<Scope, ParametersHolder, CoroutineHtmlLoader> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): CoroutineHtmlLoader =
        CoroutineHtmlLoader(
            scope.get<ImageLoader>(),
            scope.get<ErrorReporter>(),
        )
}
