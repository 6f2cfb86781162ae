package app.di5

import app.core.util.ErrorReporter
import app.feedback.UnitReporterFactory
import org.koin.core.scope.Scope

/**
 * Repository factory for UnitReporterFactory.
 */
object RepositoryFactory : Function2<Scope, cs.a_2, UnitReporterFactory> {
    override fun invoke(scope: Scope, parameters: cs.a_2): UnitReporterFactory {
        // The reporter is resolved first, so a missing ErrorReporter definition fails before
        // appComponent is read.
        val errorReporter: ErrorReporter = scope.get()
        return UnitReporterFactory(
            errorReporter = errorReporter,
            unitSyncApi = appComponent.unitSyncApi,
        )
    }
}
