package app.di5

import app.core.util.FileHelper
import app.proxy.StreamServer
import app.screen.TextFormatter
import app.unit.content.UnitContentFactory
import app.utils.AppUtils
import serialization.JsonParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Context goes through AppUtils.resolveContext; four typed scope lookups follow; userApi alone
 * comes from AppHolder.component.
 */
internal object SyncServiceDefinition : Function2<Scope, ParametersHolder, UnitContentFactory> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): UnitContentFactory =
        UnitContentFactory(
            AppUtils.resolveContext(scope),
            scope.get<JsonParser>(),
            scope.get<FileHelper>(),
            scope.get<StreamServer>(),
            scope.get<TextFormatter>(),
            AppHolder.component.userApi,
        )
}
