package app.mapping

import app.rx.SharedStream
import app.rx.observableWithDefault
import nullable.Nullable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import app.sharing.CreateOnceFirstSubscriber

internal class ElementMapper(
    private val unitViewModel: UnitViewModel,
) : (UnitViewModel.RefreshParams) -> SharedStream<CreateOnceFirstSubscriber, Nullable<java.net.URL?>> {
    // A finished unit is only refreshed again when a reload is requested.
    override fun invoke(params: UnitViewModel.RefreshParams): SharedStream<CreateOnceFirstSubscriber, Nullable<java.net.URL?>> =
        with(unitViewModel) {
            val isFinished = state.url != null
            // A finished unit without reload gets an empty stream and refreshFlow is never
            // called. Otherwise the refreshed stream gets a Nullable(null) default.
            if (isFinished && !params.reload) SharedStream(Observable.empty(), CreateOnceFirstSubscriber)
            else refreshFlow.run(SharedStream(ObservableJust(params.unitInfo), CreateOnceFirstSubscriber)).observableWithDefault(Nullable(null))
        }
}
