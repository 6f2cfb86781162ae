package app.di5

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import testreport.TestReportViewModel

/**
 * Three inferred lookups, then the Application from androidApplication(), matching the
 * constructor's parameter order.
 */
internal object AssignmentViewModelDefinition : Function2<Scope, ParametersHolder, TestReportViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): TestReportViewModel =
        TestReportViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.androidApplication(),
        )
}
