/*
 * Creates a fresh MoshiJsonService on each call, using neither the scope nor the parameters.
 */
package app.di3

import json.MoshiJsonService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StorageDefinition : Function2<Scope, ParametersHolder, Any> by { _, _ ->
    MoshiJsonService()
}
