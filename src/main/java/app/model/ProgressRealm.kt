package app.model

import app.course.progress.UnitCounters
import io.realm.RealmObject

/**
 * Exposes four nullable scores read-only; null means the score was never stored.
 */
open class ProgressRealm : RealmObject(), UnitCounters {
    override val startScore get() = startScoreValue
    override val endScore get() = endScoreValue
    override val passScore get() = passScoreValue
    override val maxScore get() = maxScoreValue
    private var startScoreValue: Int? = null
    private var endScoreValue: Int? = null
    private var passScoreValue: Int? = null
    private var maxScoreValue: Int? = null
}
