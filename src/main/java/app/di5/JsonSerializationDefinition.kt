package app.di5

import app.injection.ServiceRegistry
import serialization.JsonParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds nothing; hands back the JsonParser held by ServiceRegistry when invoked.
 */
internal object JsonSerializationDefinition : Function2<Scope, ParametersHolder, JsonParser> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): JsonParser =
        ServiceRegistry.jsonParser
}
