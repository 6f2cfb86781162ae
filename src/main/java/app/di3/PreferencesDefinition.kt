package app.di3

import app.preferences.PreferenceStore
import org.koin.core.scope.Scope

/**
 * PreferenceStore's context comes from d0.b_2.f(scope); the second argument is ignored.
 */
object PreferencesDefinition : Function2<Scope, cs.a_2, Any> by { scope, _ ->
    PreferenceStore(
        context = d0.b_2.f(scope)
    )
}
