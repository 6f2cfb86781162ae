/*
 * Builds a ZipExtractor whose only dependency is the scope's ErrorReporter; the parameters holder
 * is not read.
 */
package app.di3

import app.core.util.ErrorReporter
import app.util2.ZipExtractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [ZipExtractor]. */
object LoggerDefinition : (Scope, ParametersHolder) -> ZipExtractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ZipExtractor =
        ZipExtractor(scope.get<ErrorReporter>())
}
