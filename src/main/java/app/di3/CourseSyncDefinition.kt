/*
 * Builds a VimeoVideoSource from the log, network parameters and audio stream utility, all
 * resolved from the scope.
 */
package app.di3

import app.content3.VimeoVideoSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CourseSyncDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    VimeoVideoSource(
        log = scope.get(),
        networkParameters = scope.get(),
        audioUnitStreamUtil = scope.get()
    )
}
