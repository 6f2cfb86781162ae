package app.di5

import app.questions.QuestionViewFactoryImpl
import app.parameters.ParameterHolder
import org.koin.core.scope.Scope

/**
 * QuestionViewFactoryImpl takes no arguments; a new one is built per call.
 */
internal object ResourceProviderDefinition : Function2<Scope, ParameterHolder, QuestionViewFactoryImpl> {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParameterHolder,
    ): QuestionViewFactoryImpl = QuestionViewFactoryImpl()
}
