/*
 * Returns a new RxSchedulers on each call and needs nothing from the scope.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.RxSchedulers

object NetworkDefinition : Function2<Scope, ParametersHolder, Any> by { _, _ ->
    RxSchedulers()
}
