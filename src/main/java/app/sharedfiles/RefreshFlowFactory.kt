/*
 * Builds the file stream for one refresh request. With reload set, files for the state's courseId
 * are fetched from the UnitApi, errors are routed to the ErrorRelay, and each result becomes a
 * SharedFileViewModel. The list is cached in viewModel.sharedFiles, failures are reported, and the
 * load goes through the NonZeroCounterFlow the fragment also reads as its loading state. Without
 * reload, the cached list is emitted once.
 */
package app.sharedfiles

import app.rx.withErrorTracking
import app.rx.withTransformer
import app.rx.ErrorRelay
import app.rx.NonZeroCounterFlow
import app.rx.observableWithDefault
import app.sharedfiles.SharedFilesViewModel.RefreshParams
import app.sharedfile.SharedFileViewModel
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable

class RefreshFlowFactory

constructor(

    val viewModel: SharedFilesViewModel,
    val signal: ErrorRelay,
    val refreshSubject: NonZeroCounterFlow,
) : (RefreshParams) -> Flowable<List<SharedFileViewModel>> {

    override fun invoke(params: RefreshParams): Flowable<List<SharedFileViewModel>> {

        val flow = if (params.reload) {

            val loadedData = viewModel.useCase.getUnitCourses(viewModel.state.courseId)
                .withErrorTracking(signal)
                .map { files -> files.map { SharedFileViewModel(it) } }

            // The list is cached before downstream subscribers see it, so a later non-reload
            // request and FileOpenHandler's index lookup read this newest list.
            val stored = loadedData.doOnNext(
                { files -> viewModel.sharedFiles = files }
            )

            val consumed = stored.doOnError(
                { error -> viewModel.log.reportException(error) }
            )

            consumed.withTransformer(refreshSubject)
        } else {

            // Emits whatever is cached, which is an empty list if no load has succeeded yet.
            Observable.just(viewModel.sharedFiles)
        }

        // Both branches go through observableWithDefault with an empty list, and .source gives the
        // Flowable that the fragment's flatMap expects.
        return flow.observableWithDefault(emptyList()).source
    }
}
