package app.di5

import com.ixnolor.android.core.application.util.impl.floating_notification.DefaultBriroRixPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * No dependencies are resolved; every call creates a separate
 * DefaultBriroRixPresenter, ignoring both scope and parameters.
 */
internal object BriroRixDefinition : Function2<Scope, ParametersHolder, DefaultBriroRixPresenter> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): DefaultBriroRixPresenter = DefaultBriroRixPresenter()
}
