/*
 * Wraps the scope-resolved courses repository in a CourseGateway; the parameters argument is
 * ignored.
 */
package app.di3

import app.course.CourseGateway
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DownloadDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    CourseGateway(
        coursesRepository = scope.get()
    )
}
