/*
 * Returns a new ProfileRepository built with no arguments; nothing is taken from the scope or the
 * parameters holder.
 */
package app.di3

import app.courses.ProfileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [ProfileRepository]. */
object SettingsDefinition2 : (Scope, ParametersHolder) -> ProfileRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileRepository =
        ProfileRepository()
}
