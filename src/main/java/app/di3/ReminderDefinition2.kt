/*
 * Builds a QuestionScorer around the scope's QuestionAnswersValidator, the same type that
 * CertificateDefinition passes to AssessmentRepository.
 */
package app.di3

import app.platform.QuestionAnswersValidator
import app.util2.QuestionScorer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition for [QuestionScorer]. */
object ReminderDefinition2 : (Scope, ParametersHolder) -> QuestionScorer {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuestionScorer =
        QuestionScorer(scope.get<QuestionAnswersValidator>())
}
