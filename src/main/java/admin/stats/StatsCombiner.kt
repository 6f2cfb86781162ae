package admin.stats

import app.errors.trackErrors
import app.rx.ErrorRelay
import app.stream.EventStream
import app.stream.toEventStreamStartingWith
import io.reactivex.rxjava3.core.Observable

/** Merges the profile and statistics updates into one stream that starts with an empty [AdminViewModel.ProfileAndStats]. */
class StatsCombiner(private val firstStats: Observable<AdminViewModel.ProfileAndStats>, private val secondStats: Observable<AdminViewModel.ProfileAndStats>, private val trigger: ErrorRelay) : (Unit) -> EventStream<AdminViewModel.ProfileAndStats> {
    /**
     * Called once per reload through switchMap. Errors from the merged updates are reported to
     * trigger.
     */
    override fun invoke(input: Unit): EventStream<AdminViewModel.ProfileAndStats> {
        val combinedObservable = Observable.merge(firstStats, secondStats)
            .trackErrors(trigger)
            .toEventStreamStartingWith(AdminViewModel.ProfileAndStats(null, null))
        return combinedObservable
    }
}
