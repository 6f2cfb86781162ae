/*
 * Applies a map of unit results, keyed by unit id as text, to the stored units inside a write
 * transaction (updateUnitResponses runs it through realmWrite). Each matching unit takes its
 * status, score, completion time and date, and an attempt count from its result. Failed tests also
 * have their children normalized.
 */
package app.courses

import app.injection.AppConfigHolder
import app.core.util.DateTimeClock
import app.content2.ContentClassifier
import app.course2.CompletionStatus
import app.course2.ContentKind
import app.course2.Result
import io.realm.Realm
import app.util4.AppUtils.currentTimeSeconds

class UnitResultApplier(
    val results: Map<String, Result>,
    val repository: UnitRepository
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        val unitIds = ArrayList<Int>()
        // Keys that aren't integers are skipped. If none parse, the id list is empty and the query
        // loads every unit, but none of them is matched below.
        for (entry in results.entries) {
            val unitId = entry.key.toIntOrNull()
            if (unitId != null) {
                unitIds.add(unitId)
            }
        }

        val unitsFromRealm = with(repository) { realm.unitQueryByIds(unitIds) }.findAll()

        for ((key, unitResult) in results) {
            val unitId = key.toIntOrNull() ?: continue

            for (unit in unitsFromRealm) {
                if (unit.id != unitId) continue

                unit.status = unitResult.completionStatus
                if (unit.status == CompletionStatus.unknown &&
                    ContentClassifier.getContentType(unit) == ContentKind.scorm
                ) {
                    unit.status = CompletionStatus.incomplete
                }

                unit.score = unitResult.score

                // Missing values default to now, and to now formatted by DateTimeClock.
                val completionTime = unitResult.timeSpent ?: currentTimeSeconds().toLong()
                val completionDate = unitResult.reason
                    ?: DateTimeClock().formatTime(completionTime)

                var attempts = unitResult.retries
                // With no retries given, the count is derived only for tests that are finished:
                // failed, or completed while the app config is offline. Example: a failed test
                // with 2 stored attempts becomes 3; with the exact attempts-limit message and a
                // maxLength of 3, it becomes 3 from maxLength. In every other case attempts stays
                // null and is written as null.
                if (attempts == null) {
                    val finished = if (unit.status != CompletionStatus.failed) {
                        unit.status == CompletionStatus.completed && AppConfigHolder.instance.config.isOffline()
                    } else {
                        true
                    }
                    if (ContentClassifier.getContentType(unit) == ContentKind.test && finished) {
                        attempts = unit.settings?.maxLength
                        if (unitResult.message != "You have reached the attempts limit" || attempts == null) {
                            attempts = if (unit.attempts == null) 1 else (unit.attempts ?: 0) + 1
                        }
                    }
                }

                unit.completionTime = completionTime
                unit.completionDate = completionDate
                unit.attempts = attempts

                if (ContentClassifier.getContentType(unit) == ContentKind.test &&
                    unit.status == CompletionStatus.failed
                ) {
                    ContentClassifier.normalizeChildren(unit)
                }
            }
        }
    }
}
