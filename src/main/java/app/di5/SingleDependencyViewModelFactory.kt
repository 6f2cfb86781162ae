/*
 * Creates a QuestionWebViewController whose only dependency, webViewUtil, is a WebViewHost looked
 * up in the Koin scope with an explicit type argument.
 */
package app.di5

import app.questions.QuestionWebViewController
import app.media.WebViewHost
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for QuestionWebViewController.
 */
object SingleDependencyViewModelFactory : Function2<Scope, ParametersHolder, QuestionWebViewController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuestionWebViewController {
        return QuestionWebViewController(
            webViewUtil = scope.get<WebViewHost>(),
        )
    }
}
