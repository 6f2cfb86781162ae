/*
 * Koin definition that assembles a UnitContentFactory from six collaborators, building a new one
 * each time it is resolved.
 */
package app.di5

import app.core.util.FileHelper
import app.proxy.StreamServer
import app.screen.TextFormatter
import app.unit.content.UnitContentFactory
import org.koin.android.ext.koin.androidContext
import serialization.JsonParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Context goes through androidContext(); four typed scope lookups follow; userApi alone
 * comes from AppHolder.component.
 */
internal object SyncServiceDefinition : Function2<Scope, ParametersHolder, UnitContentFactory> {
    /**
     * Arguments are evaluated in order, so the first missing registration among JsonParser,
     * FileHelper, StreamServer and TextFormatter stops construction; the parameter holder is never
     * read.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): UnitContentFactory =
        UnitContentFactory(
            scope.androidContext(),
            scope.get<JsonParser>(),
            scope.get<FileHelper>(),
            scope.get<StreamServer>(),
            scope.get<TextFormatter>(),
            AppHolder.component.userApi,
        )
}
