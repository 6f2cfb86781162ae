/*
 * Builds a FileUploadRepository over the scope's ServerApi, its single argument; the parameters
 * holder is not read.
 */
package app.di3

import app.course.FileUploadRepository
import server.ServerApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [FileUploadRepository]. */
object ThemeDefinition : (Scope, ParametersHolder) -> FileUploadRepository {
    /**
     * Throws if ServerApi has no definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileUploadRepository =
        FileUploadRepository(scope.get<ServerApi>())
}
