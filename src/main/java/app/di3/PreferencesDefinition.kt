package app.di3

import app.preferences.PreferenceStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * PreferenceStore's context comes from scope.androidContext(); the second argument is ignored.
 */
object PreferencesDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    PreferenceStore(
        context = scope.androidContext()
    )
}
