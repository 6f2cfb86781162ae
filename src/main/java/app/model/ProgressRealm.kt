package app.model

import app.course.progress.UnitCounters
import io.realm.RealmObject

/**
 * Exposes four nullable counts read-only; null means the count was never stored.
 */
open class ProgressRealm : RealmObject(), UnitCounters {
    override val completed get() = startScoreValue
    override val inProgress get() = endScoreValue
    override val notStarted get() = passScoreValue
    override val failed get() = maxScoreValue
    private var startScoreValue: Int? = null
    private var endScoreValue: Int? = null
    private var passScoreValue: Int? = null
    private var maxScoreValue: Int? = null
}
