/*
 * Turns a refresh request into a shared stream of the unit URL. It first re-derives the completion
 * status from the unit. In compatibility mode with a known server base URL, it emits that URL at
 * once. With no URL loaded yet, or when a reload is requested, it runs the view model's reload
 * task with an error consumer that ignores errors. Otherwise the stream is empty.
 */
package app.scorm.unit

import nullable.Nullable
import app.rx.SharedStream
import app.rx.observableWithErrorFallback
import app.sharing.CreateOnceFirstSubscriber
import io.reactivex.rxjava3.core.Observable
import java.net.URL

internal class RefreshHandler(private val viewModel: ScormUnitViewModel) : (ScormUnitViewModel.RefreshParams) -> SharedStream<CreateOnceFirstSubscriber, Nullable<URL>> {
    override fun invoke(it: ScormUnitViewModel.RefreshParams): SharedStream<CreateOnceFirstSubscriber, Nullable<URL>> {
        viewModel.refreshCompletionStatus()

        val state = viewModel.state
        val unitInfo = state.unitInfo
        if (unitInfo != null && unitInfo.compatibilityMode) {
            val serverBaseUrl = unitInfo.serverBaseUrl
            if (serverBaseUrl != null) {
                return SharedStream(Observable.just(Nullable(serverBaseUrl)), CreateOnceFirstSubscriber)
            }
        }

        return if (state.url == null || it.reload) {
            viewModel.reloadTask.run(SharedStream(Observable.just(it.unitInfo), CreateOnceFirstSubscriber)).observableWithErrorFallback(ErrorIgnoreConsumer())
        } else {
            SharedStream(Observable.empty<Nullable<URL>>(), CreateOnceFirstSubscriber)
        }
    }
}
