/*
 * Koin definition for TestStartViewModel: three scope lookups typed by the constructor, then
 * unitSyncApi taken from AppHolder.component rather than the scope; parameters are unused.
 */
package app.di5

import app.test.TestStartViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EnrollmentViewModelDefinition : Function2<Scope, ParametersHolder, TestStartViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): TestStartViewModel =
        TestStartViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            AppHolder.component.unitSyncApi,
        )
}
