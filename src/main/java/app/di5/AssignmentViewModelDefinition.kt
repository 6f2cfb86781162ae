package app.di5

import app.utils.AppUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import testreport.TestReportViewModel

/**
 * Three inferred lookups, then the Application from AppUtils.resolveApplication, matching the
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
            AppUtils.resolveApplication(scope),
        )
}
