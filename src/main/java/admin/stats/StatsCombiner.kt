/*
 * Each call builds a new stream from the two request observables, so every reload replays the
 * empty seed before fresh results.
 */
package admin.stats

import app.sharing.CreateOnceFirstSubscriber

import app.rx.withErrorTracking
import app.rx.ErrorRelay
import app.rx.SharedStream
import app.rx.asSafeFlow
import io.reactivex.rxjava3.core.Observable

/** Merges the profile and statistics updates into one stream that starts with an empty [AdminViewModel.ProfileAndStats]. */
class StatsCombiner(private val firstStats: Observable<AdminViewModel.ProfileAndStats>, private val secondStats: Observable<AdminViewModel.ProfileAndStats>, private val trigger: ErrorRelay) : (Unit) -> SharedStream<CreateOnceFirstSubscriber, AdminViewModel.ProfileAndStats> {
    override fun invoke(input: Unit): SharedStream<CreateOnceFirstSubscriber, AdminViewModel.ProfileAndStats> {
        // Items are interleaved as they arrive, not paired, so each keeps only the half its source
        // filled; errors go through withErrorTracking with the given relay.
        val combinedObservable = Observable.merge(firstStats, secondStats)
            .withErrorTracking(trigger)
            .startWithItem(AdminViewModel.ProfileAndStats(null, null))
            .asSafeFlow()
        return combinedObservable
    }
}
