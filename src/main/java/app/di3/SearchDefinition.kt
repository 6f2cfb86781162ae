/*
 * Builds a UnitRepository from the scope's ErrorReporter, SchedulerProvider, JsonParser and
 * StringTransformer, in that order.
 */
package app.di3

import app.core.util.ErrorReporter
import app.courses.UnitRepository
import serialization.JsonParser
import app.transform.StringTransformer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [UnitRepository]. */
object SearchDefinition : (Scope, ParametersHolder) -> UnitRepository {
    /**
     * StringTransformer here is the app.transform type, not the app.core.util.StringTransformer
     * used by LessonPlayerDefinition, so each type needs its own definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnitRepository =
        UnitRepository(
            scope.get<ErrorReporter>(),
            scope.get<SchedulerProvider>(),
            scope.get<JsonParser>(),
            scope.get<StringTransformer>(),
        )
}
