/*
 * Koin definition that returns a new DefaultSheetView.Factory per call; the factory takes no
 * arguments, so the scope and parameters go unused.
 */
package app.di5

import com.ixnolor.android.core.application.util.impl.DefaultSheetView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SheetViewDefinition : Function2<Scope, ParametersHolder, DefaultSheetView.Factory> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): DefaultSheetView.Factory = DefaultSheetView.Factory()
}
