/*
 * Runs the ticker repeatedly while its job is active, checking before each run. A null or inactive
 * job ends the loop at once.
 */
package app.player.ui

import kotlinx.coroutines.CoroutineScope

class SpinnerTimerTickJob(
    private val timer: TickerViewModel.Ticker
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (
            timer.job?.isActive == true
        ) {
            timer.run()
        }
    }
}
