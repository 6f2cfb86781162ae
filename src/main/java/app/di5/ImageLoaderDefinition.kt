/*
 * Koin definition that supplies AccessMessages; each invocation constructs a separate instance.
 */
package app.di5

import app.ui.access.AccessMessages
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds AccessMessages around scope.androidContext(); the parameter holder is unused.
 */
internal object ImageLoaderDefinition : Function2<Scope, ParametersHolder, AccessMessages> {
    /**
     * Resolution fails here if no Android context was given to the Koin application.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): AccessMessages =
        AccessMessages(
            scope.androidContext(),
        )
}
