/*
 * Koin definition that returns a new QuestionViewFactoryImpl on each call; it needs no
 * dependencies and reads neither the scope nor the parameters.
 */
package app.di5

import app.questions.QuestionViewFactoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResourceProviderDefinition : Function2<Scope, ParametersHolder, QuestionViewFactoryImpl> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder,
    ): QuestionViewFactoryImpl = QuestionViewFactoryImpl()
}
