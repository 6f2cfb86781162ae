package statistics

import app.course.progress.ProgressStatus
import app.course.progress.UnitCounters

/**
 * Each status's share of all counted units, in whole percent; null counters count as 0, and with
 * nothing counted every share is 0.
 */
fun percentages(counters: UnitCounters): Map<ProgressStatus, Int> {
    val counts = mapOf(
        ProgressStatus.COMPLETED to (counters.completed ?: 0),
        ProgressStatus.IN_PROGRESS to (counters.inProgress ?: 0),
        ProgressStatus.NOT_STARTED to (counters.notStarted ?: 0),
        ProgressStatus.FAILED to (counters.failed ?: 0),
    )
    val total = counts.values.sum()
    return counts.mapValues { if (total > 0) it.value * 100 / total else 0 }
}
