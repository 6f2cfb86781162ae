package app.di5

import app.questions.QuestionWebViewController
import app.media.WebViewHost
import org.koin.core.scope.Scope

/**
 * ViewModel factory for QuestionWebViewController.
 */
object SingleDependencyViewModelFactory : Function2<Scope, cs.a_2, QuestionWebViewController> {
    /**
     * Builds a new controller per call, resolving the WebViewHost explicitly by type.
     */
    override fun invoke(scope: Scope, parameters: cs.a_2): QuestionWebViewController {
        return QuestionWebViewController(
            webViewHost = scope.get<WebViewHost>(),
        )
    }
}
