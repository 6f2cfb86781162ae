/*
 * Builds a FileManager from the Android context registered with Koin and the scope's
 * ErrorReporter, in that order.
 */
package app.di3

import app.core.util.ErrorReporter
import app.util2.FileManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [FileManager]. */
object PreferencesDefinition2 : (Scope, ParametersHolder) -> FileManager {
    /**
     * The context is fetched first, so a missing context fails before ErrorReporter is looked up.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileManager =
        FileManager(
            scope.androidContext(),
            scope.get<ErrorReporter>(),
        )
}
