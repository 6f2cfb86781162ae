package app.di5

import app.utils.AppUtils
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope
import testreport.TestReportViewModel

/**
 * Three inferred lookups, then the Application from AppUtils.resolveApplication, matching the
 * constructor's parameter order.
 */
internal object AssignmentViewModelDefinition : Function2<Scope, ParameterHolder, TestReportViewModel> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): TestReportViewModel =
        TestReportViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            AppUtils.resolveApplication(scope),
        )
}
