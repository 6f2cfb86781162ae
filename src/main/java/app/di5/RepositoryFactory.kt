/*
 * Builds a UnitReporterFactory from an ErrorReporter resolved in the scope and the unitSyncApi
 * property of AppHolder.component.
 */
package app.di5

import app.core.util.ErrorReporter
import app.feedback.UnitProgressReporter.UnitReporterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Repository factory for UnitReporterFactory.
 */
object RepositoryFactory : Function2<Scope, ParametersHolder, UnitReporterFactory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnitReporterFactory {
        // The explicit local type tells scope.get to look up the ErrorReporter definition.
        val errorReporter: ErrorReporter = scope.get()
        return UnitReporterFactory(
            log = errorReporter,
            unitUseCase = AppHolder.component.unitSyncApi,
        )
    }
}
