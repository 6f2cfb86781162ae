package app.di5

import app.injection.ServiceRegistry
import serialization.JsonParser
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * Builds nothing; hands back the JsonParser held by ServiceRegistry when invoked.
 */
internal object JsonSerializationDefinition : Function2<Scope, ParameterHolder, JsonParser> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): JsonParser =
        ServiceRegistry.jsonParser
}
