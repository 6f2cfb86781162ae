/*
 * Returns a new HtmlSrcsetStripper built with no arguments; it takes nothing from the scope or the
 * parameters holder.
 */
package app.di3

import app.util2.HtmlSrcsetStripper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [HtmlSrcsetStripper]. */
object DeviceInfoDefinition : (Scope, ParametersHolder) -> HtmlSrcsetStripper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HtmlSrcsetStripper =
        HtmlSrcsetStripper()
}
