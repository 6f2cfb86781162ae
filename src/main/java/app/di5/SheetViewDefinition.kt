package app.di5

import com.ixnolor.android.core.application.util.impl.DefaultSheetView
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * SheetFactory needs nothing from the scope; each call returns a new factory.
 */
internal object SheetViewDefinition : Function2<Scope, ParameterHolder, DefaultSheetView.Factory> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): DefaultSheetView.Factory = DefaultSheetView.Factory()
}
