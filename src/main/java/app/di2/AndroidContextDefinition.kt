/*
 * Koin definition that ignores scope and parameters and returns the captured Context, used for
 * Application contexts.
 */
package app.di2

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AndroidContextDefinition(val context: Context) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = context
}
